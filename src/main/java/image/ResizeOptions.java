package image;

/**
 * The size a decoded image is wanted at.
 */
public final class ResizeOptions {
    /**
     * Wanted size in pixels; no range is enforced.
     */
    public final int width;
    public final int height;

    public ResizeOptions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
