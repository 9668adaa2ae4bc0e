package options;

import android.graphics.Bitmap;

/**
 * How to decode: the bitmap config.
 */
public final class DecodeOptions {
    /**
     * ARGB_8888 by default, which is four bytes per pixel.
     */
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
}
