package io.dcloud.splash;

import android.graphics.drawable.Drawable;

/**
 * Where loaded images go.
 */
public final class ImageTargets {
    /** Receives a loaded resource, or hears that the one it had is cleared. */
    public abstract static class CustomTarget {
        /**
         * Called on the executor the request named. From ImageLoader, resource is a Bitmap.
         */
        public abstract void onResourceReady(Object resource, ImageTransitions.Transition transition);

        public abstract void onLoadCleared(Drawable drawable);
    }
}
