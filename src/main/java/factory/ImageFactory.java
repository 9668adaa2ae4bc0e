package factory;

import android.graphics.drawable.Drawable;

import result.CloseableResult;

/**
 * Makes a drawable from a decoded result it supports.
 */
public interface ImageFactory {
    /**
     * result must be a kind this factory supports.
     */
    Drawable createDrawable(CloseableResult result);
}
