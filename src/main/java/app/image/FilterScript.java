package app.image;

import android.graphics.Bitmap;

/**
 * A filter script: gives the image that the named filter makes of an image.
 */
public interface FilterScript {
    /**
     * The image that the filter named filterName makes of image.
     */
    Bitmap filter(String filterName, Bitmap image);
}
