/*
 * Backs many unrelated interfaces with one class whose role is set by the int kind and the single
 * untyped target field. Each method casts target to the type its role needs, such as a HashMap of
 * cache entries, a Set of bitmaps, an InputStream, a ByteBuffer, a pool deque or a converter list.
 * A method only works on an instance whose target holds that type; otherwise the cast throws
 * ClassCastException. The kind-only constructor picks the container for several roles,
 * readManifest builds an instance from a file, and the synchronized methods share this object's
 * lock with one another.
 */
package app.image.codec;

import subscription.Subscriber;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MenuItem;

import androidx.appcompat.widget.S0_2;
import androidx.appcompat.widget.V_2;
import androidx.appcompat.widget.p0_2;

import com.facebook.soloader.p_2;

import app.download.GifDownloadManager;

import logging.Logger;

import references.CloseableReference;

import stream.SeekableStream;

import resource.ResourceLoader;
import resource.UriScheme;

import decoding.PipelineHolder;

import encode.Serializer;
import encode.WriteOptions;
import encode.ResourceEncoder;

import fetch.ImageFetcher;
import fetch.FetchSource;
import fetch.AssetUriFetcher;
import fetch.UriFetcher;

import format.ImageFormat;
import format.ImageKind;

import pipeline.PipelineBuilder;
import pipeline.DrawableTransformer;

import bytes.ByteArrayPool;

import reuse.ReusableBuffer;

import memory.MemoryPool;

import buffer.BufferRef;

import tasks.TaskQueue;

import loader.AssetLoaderFactory;
import loader.NetworkLoaderFactory;
import loader.DataSourceFactory;
import loader.AssetFetcher;
import loader.ResourceFetcher;
import loader.SizeLimitedCache;
import model.DataFetcher;
import loader.BitmapSource;
import model.RequestContext;

import options.DecodeOptions;

import progress.ProgressReporter;

import menu.MenuBuilder;
import menu.MenuPresenter;

import decoder.DecodeException;
import decoder.ImageDecoder;

import image.CloseableResult;
import image.CloseableStaticBitmap;
import image.SharedReference;
import image.ResizeOptions;

import fragment.Fragment;
import fragment.FragmentCallback;

import request.ImageRequestListener;

import registry.ConverterEntry;

import cache.CacheKey;
import cache.CloseableResource;

import toolbar.MenuHost;

import transform.Transformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public final class TaggedDelegate implements ResourceLoader, MenuPresenter, Transformer, V_2, S0_2, BitmapSource, DataSourceFactory, Serializer, AssetLoaderFactory, BitmapPool, ProgressReporter, FetchSource, ImageDecoder, FragmentCallback, ImageRequestListener {
    /**
     * Fixed at construction; it selects branches in createFetcher, toString and the kind-only
     * constructor.
     */
    public final int kind;
    /**
     * Holds the state for the chosen role; nothing checks that its type matches kind, so a
     * mismatch shows up only when a method casts it.
     */
    public Object target;

    public TaggedDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Reads from the file's current position: a version byte that must be 1, a signed int count,
     * then count pairs of UTF strings, each pair wrapped in a p_2 whose first argument is 0. The
     * result has kind 7 and the array as target.
     */
    public static final TaggedDelegate readManifest(RandomAccessFile randomAccessFile) throws IOException {
        if (randomAccessFile.readByte() != 1) {
            throw new RuntimeException("wrong dso manifest version");
        }
        int count = randomAccessFile.readInt();
        // A count of zero gives an empty array; a negative count skips this block and throws
        // below.
        if (count >= 0) {
            p_2[] entries = new p_2[count];
            for (int i = 0; i < count; i++) {
                entries[i] = new p_2(0, randomAccessFile.readUTF(), randomAccessFile.readUTF());
            }
            return new TaggedDelegate(7, entries);
        }
        throw new RuntimeException("illegal number of shared libraries");
    }

    /**
     * Looks up the entry for the key and removes it only when it wraps the very same object as the
     * given reference. The stored entry is closed on every path once it is found, and nothing
     * happens when the key is absent.
     */
    public synchronized void replaceEntry(CacheKey cacheKey, SharedReference sharedReference) {
        // getClass() serves as a null check, so a null argument throws NullPointerException before
        // the validity test.
        sharedReference.getClass();
        if (!SharedReference.isValid(sharedReference)) {
            throw new IllegalArgumentException();
        }
        SharedReference existing = (SharedReference) ((HashMap) this.target).get(cacheKey);
        if (existing == null) {
            return;
        }
        // Each side is cloned so both objects can be compared while held; every path below closes
        // both clones.
        CloseableReference existingRef = CloseableReference.cloneOrNull(existing.reference);
        CloseableReference newRef = CloseableReference.cloneOrNull(sharedReference.reference);
        if (existingRef != null && newRef != null) {
            boolean same;
            try {
                // This compares identity with ==, not equals, so two equal but distinct objects
                // keep the entry in the map.
                same = existingRef.get() == newRef.get();
                if (same) {
                    ((HashMap) this.target).remove(cacheKey);
                }
            } catch (Throwable e) {
                newRef.close();
                existingRef.close();
                existing.close();
                throw e;
            }
            if (same) {
                newRef.close();
                existingRef.close();
                existing.close();
                logCount();
                return;
            }
        }
        // Reached when either clone is null or the two objects differ; the map is left unchanged.
        CloseableReference.closeQuietly(newRef);
        CloseableReference.closeQuietly(existingRef);
        existing.close();
    }

    @Override
    public void recycle(Object object) {
        // The target is the set of bitmaps handed out by get; removing first stops tracking the
        // bitmap before it is recycled. A null argument throws NullPointerException through
        // getClass().
        Bitmap bitmap = (Bitmap) object;
        bitmap.getClass();
        Set set = (Set) this.target;
        set.remove(bitmap);
        bitmap.recycle();
    }

    @Override
    public void clearState() {
    }

    @Override
    public Object buildPipelineState() {
        // The target must be a GifDownloadManager; its six fields are cast to the builder's
        // parameter types in this order, and any field of another type throws ClassCastException.
        GifDownloadManager gifDownloadManager = (GifDownloadManager) this.target;
        return new PipelineBuilder((BufferRef) gifDownloadManager.executor, (BufferRef) gifDownloadManager.taskMap, (BufferRef) gifDownloadManager.taskList, (BufferRef) gifDownloadManager.dispatcher, (DrawableTransformer) gifDownloadManager.dbHelper, (TaskQueue) gifDownloadManager.pool);
    }

    @Override
    public int readUnsignedShort() throws IOException {
        InputStream inputStream = (InputStream) this.target;
        // Combines two bytes big-endian: 0x12 then 0x34 gives 0x1234 = 4660. At end of stream both
        // reads return -1, and the masks turn that into 0xFF00 | 0xFF = 65535.
        return ((inputStream.read() << 8) & 65280) | (inputStream.read() & 255);
    }

    @Override
    public void onCancel(MenuBuilder menuBuilder) {
    }

    @Override
    public Object rewind() {
        // Only the position is reset; limit and contents stay as they were, and the same buffer is
        // returned.
        ByteBuffer byteBuffer = (ByteBuffer) this.target;
        ((Buffer) byteBuffer).position(0);
        return byteBuffer;
    }

    @Override
    public boolean writeStreamToFile(Object data, File file, WriteOptions writeOptions) {
        // Copies the stream into the file through a 65536-byte buffer borrowed from the pool. The
        // result is false on IOException, including failure to open the file, and other throwables
        // are rethrown. The buffer goes back to the pool on every path, and the input stream is
        // not closed here.
        InputStream inputStream = (InputStream) data;
        ByteArrayPool byteArrayPool = (ByteArrayPool) this.target;
        byte[] buffer = (byte[]) byteArrayPool.get(65536, byte[].class);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            while (true) {
                // The loop ends only on -1; a read of zero bytes writes nothing and loops again.
                int read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            outputStream.close();
        } catch (IOException e) {
            // The file may already be created or truncated and partly written when this path is
            // taken.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                }
            }
            byteArrayPool.release(buffer);
            return false;
        } catch (Throwable e) {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e1) {
                }
            }
            byteArrayPool.release(buffer);
            throw e;
        }
        try {
            outputStream.close();
        } catch (IOException e) {
        }
        byteArrayPool.release(buffer);
        return true;
    }

    @Override
    public Object get(int size) {
        // RGB_565 uses 2 bytes per pixel, so a 1 x ceil(size/2) bitmap holds at least size bytes.
        // For example, size = 7 gives height 4, which is 8 bytes.
        Bitmap bitmap = Bitmap.createBitmap(1, (int) Math.ceil(size / 2.0d), Bitmap.Config.RGB_565);
        // Each bitmap handed out is recorded in the target set so recycle can later remove it. A
        // size of 0 or less gives a height of 0 or less, and Bitmap.createBitmap rejects that with
        // IllegalArgumentException.
        Set set = (Set) this.target;
        set.add(bitmap);
        return bitmap;
    }

    @Override
    public void onRelease(Object resource) {
        // Only the casts and the null check on target happen here; a resource of another type
        // throws ClassCastException.
        CloseableResource closeableResource = (CloseableResource) resource;
        ((CacheTracker) this.target).getClass();
    }

    @Override
    public InputStream openStream(String path) throws IOException {
        // The stream is opened before the path is parsed. Only paths whose UriScheme ordinal is 1
        // or 2 get the SeekableStream wrapper; every other scheme gets the raw stream.
        InputStream stream = ((ResourceLoader) this.target).openStream(path);
        int ordinal = UriScheme.parse(path).ordinal();
        if (!(ordinal == 1 || ordinal == 2)) {
            return stream;
        }
        return new SeekableStream(stream);
    }

    @Override
    public void onDetach(Object resource) {
        // Like onRelease, this only casts the resource and null-checks the target.
        CloseableResource closeableResource = (CloseableResource) resource;
        ((CacheTracker) this.target).getClass();
    }

    @Override
    public boolean onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Forwards the click to the host's listener and returns false when none is set.
        p0_2 listener = (p0_2) ((MenuHost) this.target).listener;
        return listener != null && listener.onMenuItemClick(menuItem);
    }

    @Override
    public DataFetcher createFetcher(RequestContext requestContext) {
        // Kind 13 treats target as an AssetManager and kind 16 ignores target. Every other kind
        // casts target to Context, so an instance of another role fails there.
        switch (this.kind) {
            case 13:
                return new AssetFetcher((AssetManager) this.target, this, 0);
            case 16:
                return new NetworkLoaderFactory(this);
            default:
                return new ResourceFetcher((Context) this.target, 1);
        }
    }

    @Override
    public ImageFetcher createUriFetcher(Uri uri) {
        // The target must be a ContentResolver.
        return new UriFetcher(1, uri, (ContentResolver) this.target);
    }

    /**
     * Picks a decoder by the parsed format. Each metadata read is preceded by ensureMetadata so the
     * header is parsed before its fields are used.
     */
    @Override
    public CloseableResult decodeImage(SharedReference sharedReference, int length, ResizeOptions resizeOptions, DecodeOptions decodeOptions) {
        // Formats are compared by identity with ==, in the order STANDARD, RASTER, ANIMATED,
        // UNKNOWN; any other format goes to decodeGeneric.
        PipelineHolder pipelineHolder = (PipelineHolder) this.target;
        sharedReference.ensureMetadata();
        ImageKind format = sharedReference.format;
        if (format == ImageFormat.STANDARD) {
            // The bitmap config comes from the decode options; the returned reference is closed in
            // the finally block whether or not wrapping succeeds.
            CloseableReference bitmapRef = ((com.facebook.imagepipeline.platform.b_2) pipelineHolder.platformDecoder).a(sharedReference, decodeOptions.bitmapConfig, length);
            CloseableResult result;
            try {
                sharedReference.ensureMetadata();
                int rotation = sharedReference.rotation;
                sharedReference.ensureMetadata();
                int orientation = sharedReference.orientation;
                result = new CloseableStaticBitmap(bitmapRef, resizeOptions, rotation, orientation);
                Boolean isRounded = Boolean.FALSE;
                // The extra is written only when the allowed key set contains it, and its value is
                // always FALSE.
                if (CloseableResult.KEYS.contains("is_rounded")) {
                    result.extras.put("is_rounded", isRounded);
                }
            } finally {
                bitmapRef.close();
            }
            return result;
        }
        if (format == ImageFormat.RASTER) {
            sharedReference.ensureMetadata();
            // Both dimensions must be set; a width or height of -1 skips decoding and throws the
            // DecodeException below.
            if (sharedReference.width != -1) {
                sharedReference.ensureMetadata();
                if (sharedReference.height != -1) {
                    // getClass() null-checks the options before they are handed on.
                    decodeOptions.getClass();
                    ImageDecoder jpegDecoder = (ImageDecoder) pipelineHolder.jpegDecoder;
                    // A configured jpegDecoder takes precedence; without one, the generic decoder
                    // handles the image.
                    if (jpegDecoder != null) {
                        return jpegDecoder.decodeImage(sharedReference, length, resizeOptions, decodeOptions);
                    }
                    return pipelineHolder.decodeGeneric(sharedReference, decodeOptions);
                }
            }
            throw new DecodeException("image width or height is incorrect", sharedReference);
        }
        if (format == ImageFormat.ANIMATED) {
            ImageDecoder animatedDecoder = (ImageDecoder) pipelineHolder.animatedDecoder;
            // Without an animated decoder this format cannot be decoded, so it throws instead of
            // falling back to the generic path.
            if (animatedDecoder == null) {
                throw new DecodeException("Animated WebP support not set up!", sharedReference);
            }
            return animatedDecoder.decodeImage(sharedReference, length, resizeOptions, decodeOptions);
        }
        if (format == ImageKind.UNKNOWN) {
            throw new DecodeException("unknown image format", sharedReference);
        }
        return pipelineHolder.decodeGeneric(sharedReference, decodeOptions);
    }

    @Override
    public ImageFetcher createAssetFetcher(AssetManager assetManager, String path) {
        // The trailing 1 is passed through unchanged to the fetcher.
        return new AssetUriFetcher(assetManager, path, 1);
    }

    @Override
    public void onRemove(CloseableResource closeableResource) {
        ((CacheTracker) this.target).getClass();
    }

    @Override
    public int readByte() throws IOException {
        // Returns 0 to 255 for a byte, or -1 at end of stream.
        return ((InputStream) this.target).read();
    }

    /**
     * Runs under this object's lock; removing an absent subscriber changes nothing.
     */
    public synchronized void removeListener(Subscriber subscriber) {
        ((LinkedHashSet) this.target).remove(subscriber);
    }

    /**
     * A negative count skips nothing. The result is the number of bytes actually passed, which is
     * less than count only at end of stream. For example, count = 10 with 4 bytes left returns 4.
     */
    @Override
    public long skip(long count) throws IOException {
        InputStream inputStream = (InputStream) this.target;
        if (count < 0) {
            return 0;
        }
        long remaining = count;
        while (remaining > 0) {
            // skip() may move fewer bytes than asked, so the loop repeats until remaining reaches
            // zero.
            long skip = inputStream.skip(remaining);
            if (skip <= 0) {
                // skip() may stall before the end; a single read tells whether data is left
                if (inputStream.read() == -1) {
                    return count - remaining;
                }
                // The byte consumed by read() counts as one skipped, so each pass makes progress
                // even when skip() keeps returning 0.
                skip = 1;
            }
            remaining -= skip;
        }
        return count - remaining;
    }

    /**
     * Scans entries in list order and returns the first encoder whose handled type is cls or a
     * supertype of it, or null when none matches. With an Object entry listed before a Bitmap
     * entry, Bitmap gets the Object encoder, so insertion order decides.
     */
    public synchronized ResourceEncoder findByClass(Class<?> cls) {
        int size = ((ArrayList) this.target).size();
        for (int i = 0; i < size; i++) {
            ConverterEntry converterEntry = (ConverterEntry) ((ArrayList) this.target).get(i);
            if (converterEntry.handledType.isAssignableFrom(cls)) {
                return converterEntry.encoder;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Only kind 23 appends the fragment; every other kind uses Object's format.
        switch (this.kind) {
            case 23:
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(super.toString());
                stringBuilder.append("{fragment=");
                stringBuilder.append((Fragment) this.target);
                stringBuilder.append("}");
                return stringBuilder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Returns an acquired reference for the key, or null. A stored reference that is no longer
     * valid is removed and logged, and null is returned. The lock order is this object first, then
     * the reference.
     */
    public synchronized SharedReference getReference(CacheKey cacheKey) {
        SharedReference sharedReference = (SharedReference) ((HashMap) this.target).get(cacheKey);
        if (sharedReference != null) {
            synchronized (sharedReference) {
                if (!SharedReference.isValid(sharedReference)) {
                    ((HashMap) this.target).remove(cacheKey);
                    Logger.log(TaggedDelegate.class, "Found closed reference %d for key %s (%d)", Integer.valueOf(System.identityHashCode(sharedReference)), cacheKey.name, Integer.valueOf(System.identityHashCode(cacheKey)));
                    return null;
                }
                return SharedReference.acquire(sharedReference);
            }
        }
        return sharedReference;
    }

    public int getCount() {
        // The target must be a MemoryPool; the result is the size of its counter collection.
        return ((MemoryPool) this.target).counter.size();
    }

    public synchronized void logCount() {
        // Logs the size of the cache map under the same lock as the map's other users.
        Logger.logValue(TaggedDelegate.class, ((HashMap) this.target).size(), "Count = %d");
    }

    /**
     * Pops a pooled buffer under the deque's own lock and creates a new one when the pool is
     * empty; a reused buffer is returned as it was released.
     */
    public ReusableBuffer obtainHelper() {
        ReusableBuffer reusableBuffer;
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        synchronized (arrayDeque) {
            reusableBuffer = (ReusableBuffer) arrayDeque.poll();
        }
        return reusableBuffer == null ? new ReusableBuffer() : reusableBuffer;
    }

    public void releaseHelper(ReusableBuffer reusableBuffer) {
        ArrayDeque arrayDeque = (ArrayDeque) this.target;
        synchronized (arrayDeque) {
            // At most 10 buffers are kept: with 10 already pooled, an 11th is dropped. ArrayDeque
            // rejects a null buffer with NullPointerException.
            if (arrayDeque.size() < 10) {
                arrayDeque.offer(reusableBuffer);
            }
        }
    }

    /**
     * The boolean is ignored and target stays null.
     */
    public TaggedDelegate(int kind, boolean unused) {
        this.kind = kind;
    }

    public TaggedDelegate(int kind) {
        this.kind = kind;
        // Kind 11 gives the buffer pool deque, 14 a SizeLimitedCache with 500L, 24 the bitmap set,
        // 25 the converter list, and any other kind the listener set.
        switch (kind) {
            case 11:
                this.target = new ArrayDeque();
                return;
            case 14:
                this.target = new SizeLimitedCache(500L);
                return;
            case 24:
                // Membership here uses == instead of equals and hashCode, so distinct bitmaps are
                // always tracked separately.
                this.target = Collections.newSetFromMap(new IdentityHashMap());
                return;
            case 25:
                this.target = new ArrayList();
                return;
            default:
                this.target = new LinkedHashSet();
                return;
        }
    }

    public TaggedDelegate(Context context, GestureDetector.OnGestureListener onGestureListener) {
        this.kind = 26;
        // Always kind 26, with the detector as target and a null Handler.
        this.target = new GestureDetector(context, onGestureListener, null);
    }
}
