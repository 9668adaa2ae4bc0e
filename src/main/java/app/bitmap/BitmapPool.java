/*
 * Serves as a bitmap recycler, a digest updater, a stream-fetcher factory and a video retriever
 * initializer in one object, with a lazily created shared instance. Every obtain call allocates a
 * fresh bitmap and every release recycles it, so nothing is actually pooled. Digest updates,
 * memory trimming and memory clearing do nothing.
 */
package app.bitmap;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import option.DigestUpdater;

import recycle.BitmapRecycler;

import model.BitmapSource;
import model.DataFetcher;
import model.RequestContext;
import model.StreamModel;

import java.io.InputStream;
import java.security.MessageDigest;

import stream.StreamFetcher;

import video.RetrieverInitializer;

public class BitmapPool implements DigestUpdater, BitmapRecycler, BitmapSource, RetrieverInitializer {
    public static BitmapPool instance;

    public BitmapPool() {}

    /**
     * Synchronized so that concurrent first callers create only one instance; later calls return
     * the stored object.
     */
    public static synchronized BitmapPool getInstance() {
        if (instance == null) {
            instance = new BitmapPool();
        }
        return instance;
    }

    @Override
    public void updateDigest(byte[] data, Object key, MessageDigest digest) {}

    @Override
    public Bitmap obtain(int width, int height, Bitmap.Config config) {
        // A new bitmap is created on each call, so obtain and obtainDirty behave the same and the
        // result is never a reused bitmap.
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public Bitmap obtainDirty(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void releaseBitmap(Bitmap bitmap) {
        // After recycle the bitmap's pixels are released, so the caller must not draw or reuse it;
        // a null argument throws NullPointerException.
        bitmap.recycle();
    }

    @Override
    public void trimMemory(int level) {}

    @Override
    public void clearMemory() {}

    @Override
    public DataFetcher newStreamDecoder(RequestContext context) {
        return new StreamFetcher(context.build(StreamModel.class, java.io.InputStream.class));
    }

    @Override
    public void setDataSource(MediaMetadataRetriever retriever, Object dataSource) {
        // dataSource must be an AssetFileDescriptor, or the cast throws ClassCastException; the
        // offset and length restrict the retriever to that asset's slice of the underlying file.
        AssetFileDescriptor afd = (AssetFileDescriptor) dataSource;
        retriever.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }
}
