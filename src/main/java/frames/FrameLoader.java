/*
 * Turns an animated GIF's frames into bitmaps of one fixed config and caches each result in the
 * holder's memory, so a cached frame is served without being drawn again. render checks that cache
 * first; otherwise it takes the GIF image from the memory's owner, draws the frame onto a new
 * bitmap of the same size in the chosen config, and stores it. prepare runs render on the executor
 * and returns its future.
 */
package frames;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.facebook.animated.gif.GifImage;

import holder.PipelineHolder;
import store.CacheStore;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Renders an animated image's frames in the given config, into its memory, on the executor.
 */
public final class FrameLoader {
    public final CacheStore store;
    public final PipelineHolder holder;
    public final Bitmap.Config config;
    public final ExecutorService executor;

    public FrameLoader(CacheStore store, PipelineHolder holder, Bitmap.Config config, ExecutorService executor) {
        this.store = store;
        this.holder = holder;
        this.config = config;
        this.executor = executor;
    }

    /** Renders frame index now. */
    public Bitmap render(int index) {
        Bitmap rendered = holder.memory.counter.get(index);
        if (rendered == null) {
            // The cast requires the owner's image to be a GifImage; any other type throws
            // ClassCastException.
            GifImage image = (GifImage) holder.memory.owner.image;
            Bitmap frame = image.getFrame(index);
            rendered = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), config);
            // Drawing at 0,0 with no paint copies the frame's pixels into the bitmap of the target
            // config.
            new Canvas(rendered).drawBitmap(frame, 0, 0, null);
            holder.memory.counter.put(index, rendered);
        }
        return rendered;
    }

    /** Renders frame index on the executor. */
    public Future<Bitmap> prepare(int index) {
        return executor.submit(() -> render(index));
    }
}
