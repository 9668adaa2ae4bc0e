package recycle;

import android.graphics.Bitmap;

/**
 * Hands out bitmaps and takes them back.
 */
public interface BitmapRecycler {
    Bitmap obtain(int width, int height, Bitmap.Config config);

    /** A bitmap whose pixels may hold old content. */
    Bitmap obtainDirty(int width, int height, Bitmap.Config config);

    /**
     * A released bitmap may be recycled, so the caller doesn't draw it again.
     */
    void releaseBitmap(Bitmap bitmap);

    void trimMemory(int level);

    void clearMemory();
}
