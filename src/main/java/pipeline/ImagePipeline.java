/*
 * The frame count and durations come straight from the GifImage that the holder's memory owner
 * holds. getFrame tries the FrameCache first. On a miss it renders through the FrameLoader, or
 * decodes from the GifImage when there is no loader, then stores the frame and has the loader
 * prepare the next index.
 */
package pipeline;

import android.graphics.Bitmap;

import app.image.codec.TaggedDelegate;
import com.facebook.animated.gif.GifImage;
import frames.FrameCache;
import frames.FrameLoader;
import holder.PipelineHolder;
import store.CacheStore;

/**
 * An animated image's backend: its frames and their durations, a frame taken from the cache or
 * rendered through the loader (the next one prepared ahead).
 */
public final class ImagePipeline {
    public final CacheStore store;
    public final Decoder decoder;
    public final TaggedDelegate counter;
    public final PipelineHolder holder;
    public final FrameCache cache;
    public final FrameLoader loader;

    public ImagePipeline(CacheStore store, Decoder decoder, TaggedDelegate counter, PipelineHolder holder, FrameCache cache, FrameLoader loader) {
        this.store = store;
        this.decoder = decoder;
        this.counter = counter;
        this.holder = holder;
        this.cache = cache;
        this.loader = loader;
    }

    public GifImage image() {
        // The owner's image must be a GifImage, or this cast throws ClassCastException.
        return (GifImage) holder.memory.owner.image;
    }

    public int getFrameCount() {
        return image().getFrameCount();
    }

    public int getDuration(int index) {
        return image().getDuration(index);
    }

    public Bitmap getFrame(int index) {
        Bitmap frame = cache != null ? cache.get(index) : null;
        if (frame == null) {
            frame = loader != null ? loader.render(index) : image().getFrame(index);
            if (cache != null) {
                cache.put(index, frame);
                // The index wraps around, so with 10 frames a miss on frame 9 prepares frame 0.
                // Because this runs whenever a cache is set, a cache must come with a loader.
                loader.prepare((index + 1) % getFrameCount());
            }
        }
        return frame;
    }
}
