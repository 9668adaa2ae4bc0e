/*
 * Tests GifDownloadManager in two roles: as the maker of animated drawables and as the pool of
 * per-request PipelineBuilders. The first test encodes a two-frame GIF in memory with ImageIO and
 * decodes it. It then draws the manager's AnimatedDrawable as the main looper's clock is moved,
 * checking that the frame shown follows the frame durations and loops. The second test uses
 * executors that run tasks at once and checks that a released builder is handed out again with its
 * request and flags reset.
 */
package app.download;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import animated.AnimatedDrawable;
import com.facebook.animated.gif.GifImage;
import com.facebook.common.time.RealtimeSinceBootClock;
import executors.TaskExecutor;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import memory.MemoryPool;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import owner.MenuOwner;
import pipeline.PipelineBuilder;
import request.ImageRequest;
import request.RequestListener;
import result.ImageResult;
import runner.ScheduledTaskRunner;
import runner.TaskRunner;
import tasks.TaskQueue;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimatedGifTest {
    /**
     * One single-threaded scheduled executor serves as both the scheduler and the frame-rendering
     * executor, so the manager gets the same pool twice.
     */
    static class Pool extends ScheduledThreadPoolExecutor implements ScheduledTaskRunner, TaskRunner {
        Pool() { super(1); }
    }

    /** A 4x4 GIF: a red frame for 100 ms, then a blue one for 200 ms. */
    public static byte[] twoFrameGif() throws Exception {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("gif").next();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.prepareWriteSequence(null);
            // Each pair is an RGB colour and a GIF delay in hundredths of a second, so 10 and 20
            // give the 100 ms red and 200 ms blue frames.
            int[][] frames = {{0xFF0000, 10}, {0x0000FF, 20}};
            for (int[] frame : frames) {
                BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 4; x++) for (int y = 0; y < 4; y++) image.setRGB(x, y, frame[0]);
                IIOMetadata metadata = writer.getDefaultImageMetadata(ImageTypeSpecifier.createFromRenderedImage(image), null);
                IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree("javax_imageio_gif_image_1.0");
                IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
                // No disposal and no transparency make each frame cover the whole image, so one
                // pixel's colour tells which frame was drawn.
                control.setAttribute("disposalMethod", "none");
                control.setAttribute("userInputFlag", "FALSE");
                control.setAttribute("transparentColorFlag", "FALSE");
                control.setAttribute("delayTime", String.valueOf(frame[1]));
                control.setAttribute("transparentColorIndex", "0");
                root.appendChild(control);
                // The new control extension only takes effect once the changed tree is written
                // back into the metadata.
                metadata.setFromTree("javax_imageio_gif_image_1.0", root);
                writer.writeToSequence(new IIOImage(image, null, metadata), null);
            }
            writer.endWriteSequence();
        }
        return bytes.toByteArray();
    }

    @Test
    public void drawsTheFrameDueByTheClock() throws Exception {
        GifImage gif = GifImage.a(ByteBuffer.wrap(twoFrameGif()), new k2.b_2());
        Pool pool = new Pool();
        // This clock reads the system uptime, which under Robolectric moves only when the looper
        // is idled, so the idleFor calls below advance the animation.
        GifDownloadManager manager = new GifDownloadManager(MemoryPool::new, pool, pool, new RealtimeSinceBootClock(),
                new store.CacheStore() {}, new codec.PoolAdapter() {}, null, null);
        ImageResult result = new ImageResult(new MenuOwner(gif));
        assertTrue(manager.supports(result));
        // A result that is not an ImageResult is not supported.
        assertFalse(manager.supports(new result.CloseableResult() {}));

        AnimatedDrawable drawable = (AnimatedDrawable) manager.createDrawable(result);
        assertEquals(4, drawable.getIntrinsicWidth());
        assertEquals(4, drawable.getIntrinsicHeight());
        drawable.setBounds(0, 0, 4, 4);
        Bitmap target = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        drawable.draw(new Canvas(target));
        // The loop starts at the first draw, so position 0 falls in frame 0 and the pixel is red.
        assertEquals(Color.RED, target.getPixel(2, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        drawable.draw(new Canvas(target));
        // At 150 ms, taking frame 0's 100 ms leaves 50, which is under frame 1's 200, so the blue
        // frame is due.
        assertEquals(Color.BLUE, target.getPixel(2, 2));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        drawable.draw(new Canvas(target));
        // At 350 ms the loop of 300 ms has wrapped: 350 mod 300 is 50, under 100, so frame 0 is
        // due again.
        assertEquals(Color.RED, target.getPixel(1, 1));
        // Drawing leaves frame 0 cached, and the bitmap it was rendered into is ARGB_8888.
        assertNotNull(drawable.chain.backend.cache.get(0));
        assertEquals(Bitmap.Config.ARGB_8888, drawable.chain.backend.holder.memory.counter.get(0).getConfig());

        drawable.start();
        assertTrue(drawable.isRunning());
        drawable.stop();
        assertFalse(drawable.isRunning());
        // Stops the executor's thread so it does not outlive the test.
        pool.shutdownNow();
    }

    @Test
    public void pooledBuilderIsSetAndHandedOutAgain() {
        // Each executor runs a task on the calling thread.
        TaskExecutor io = Runnable::run, decode = Runnable::run, background = Runnable::run, light = Runnable::run;
        RequestListener listener = new RequestListener() {};
        GifDownloadManager manager = new GifDownloadManager(io, decode, background, light, listener);
        ImageRequest first = new ImageRequest(Uri.parse("file:///a.png"));
        PipelineBuilder builder = manager.acquireRequest(first, true, false);
        assertSame(first, builder.request);
        assertTrue(builder.cacheable);
        assertSame(decode, builder.decodeExecutor);
        assertSame(listener, builder.listener);
        assertSame(manager.pool, builder.pool);
        // The first builder is still out and the pool is empty, so the pool's factory builds a
        // second builder.
        assertNotSame(builder, manager.acquireRequest(first, false, false));
        // Release succeeds because the pool has room and the builder is not already in it.
        assertTrue(((TaskQueue) manager.pool).release(builder));
        PipelineBuilder again = manager.acquireRequest(null, false, true);
        // Acquire returns the last released builder; its request and flags are overwritten, so
        // cacheable goes from true to false even with a null request.
        assertSame(builder, again);
        assertTrue(again.progressive);
        assertFalse(again.cacheable);
    }
}
