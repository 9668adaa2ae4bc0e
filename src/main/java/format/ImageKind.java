/*
 * Names an image format with a string. equals is not overridden, so two kinds are equal only when
 * they are the same shared instance.
 */
package format;

/**
 * An encoded image's format.
 */
public final class ImageKind {
    public static final ImageKind UNKNOWN = new ImageKind("UNKNOWN");

    public final String name;

    public ImageKind(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
