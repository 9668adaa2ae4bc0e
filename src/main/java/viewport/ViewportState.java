package viewport;

import layout.LayoutContext;

/**
 * The viewport: size is its vertical extent.
 */
public final class ViewportState implements LayoutContext {
    /**
     * Can change after construction.
     */
    public float size;

    public ViewportState(float size) {
        this.size = size;
    }
}
