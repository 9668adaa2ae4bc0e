/*
 * Wraps a decoded still bitmap together with its rotation and EXIF orientation, and owns its own
 * clone of the reference it is given. Because the constructor clones, the caller may close its own
 * reference afterwards, and close releases only this object's clone.
 */
package image;

import android.graphics.Bitmap;

import references.CloseableReference;

/**
 * A decoded still bitmap, with its rotation and EXIF orientation; it holds its own reference.
 */
public final class CloseableStaticBitmap extends CloseableResult {
    public final CloseableReference bitmapReference;
    public final ResizeOptions resizeOptions;
    public final int rotation;
    public final int orientation;

    public CloseableStaticBitmap(CloseableReference bitmapReference, ResizeOptions resizeOptions, int rotation, int orientation) {
        this.bitmapReference = CloseableReference.cloneOrNull(bitmapReference);
        this.resizeOptions = resizeOptions;
        this.rotation = rotation;
        this.orientation = orientation;
    }

    public Bitmap getBitmap() {
        return (Bitmap) bitmapReference.get();
    }

    @Override
    public void close() {
        CloseableReference.closeQuietly(bitmapReference);
    }
}
