package common;

/**
 * A requested target size in pixels.
 */
public final class SizeLimit {
    /**
     * Width and height in pixels; no range is checked.
     */
    public final int width;
    public final int height;

    public SizeLimit(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
