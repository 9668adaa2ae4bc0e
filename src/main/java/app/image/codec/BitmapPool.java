package app.image.codec;

/**
 * Hands out bitmaps and takes them back.
 */
public interface BitmapPool {
    /** A bitmap holding at least size bytes. */
    Object get(int size);

    /**
     * Takes back a bitmap that get handed out.
     */
    void recycle(Object bitmap);
}
