/*
 * Checks the shared BitmapPool under Robolectric in three ways. It hands out bitmaps of the asked
 * size and config and recycles the ones released to it. Its stream-decoder factory builds a
 * StreamFetcher around whatever loader the caller's factory returns. It points a
 * MediaMetadataRetriever at the offset and length slice of an AssetFileDescriptor.
 */
package app.bitmap;

import static org.junit.Assert.*;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.ParcelFileDescriptor;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import model.StreamModel;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import stream.StreamFetcher;

@RunWith(RobolectricTestRunner.class)
public class BitmapPoolTest {
    /**
     * Gives each test its own empty files, which are deleted after the test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void givesNewBitmapsAndRecyclesReleasedOnes() {
        BitmapPool pool = BitmapPool.getInstance();
        assertSame(pool, BitmapPool.getInstance());
        Bitmap bitmap = pool.obtainDirty(4, 3, Bitmap.Config.RGB_565);
        assertEquals(4, bitmap.getWidth());
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
        // The first bitmap is still out, so asking again with the same size and config must give a
        // different bitmap.
        assertNotSame(bitmap, pool.obtain(4, 3, Bitmap.Config.RGB_565));
        pool.releaseBitmap(bitmap);
        // Releasing recycles the bitmap, so a caller must not draw a bitmap after handing it back.
        assertTrue(bitmap.isRecycled());
    }

    @Test
    public void streamDecoderWrapsTheCallersStreamLoader() {
        List<Class<?>> asked = new ArrayList<>();
        Object loader = new Object();
        // The lambda records the model and data classes it is asked about and returns a marker
        // object, so the test can check that the fetcher wraps exactly that loader and asked once,
        // for StreamModel to InputStream.
        StreamFetcher fetcher = (StreamFetcher) BitmapPool.getInstance().newStreamDecoder((model, data) -> {
            asked.add(model);
            asked.add(data);
            return loader;
        });
        assertSame(loader, fetcher.loader);
        assertEquals(List.of(StreamModel.class, java.io.InputStream.class), asked);
    }

    @Test
    public void retrieverReadsTheAssetsSlice() throws Exception {
        File file = folder.newFile("clip.mp4");
        ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        AssetFileDescriptor afd = new AssetFileDescriptor(pfd, 16, 64);
        // The metadata is registered only for this descriptor with offset 16 and length 64, so the
        // duration below comes back as 1500 only if setDataSource passes the same descriptor,
        // offset and length.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(afd.getFileDescriptor(), 16, 64),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "1500");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        BitmapPool.getInstance().setDataSource(retriever, afd);
        assertEquals("1500", retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
    }
}
