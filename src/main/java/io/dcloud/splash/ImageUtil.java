package io.dcloud.splash;

/**
 * Checks for the image loader.
 */
public final class ImageUtil {
    public static final class Preconditions {
        /** Throws NullPointerException with message when object is null. */
        public static <T> T checkNotNull(T object, String message) {
            if (object == null) {
                throw new NullPointerException(message);
            }
            return object;
        }
    }
}
