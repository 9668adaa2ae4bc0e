package layout;

/**
 * A node's time bounds: start is when it comes on screen, in milliseconds.
 */
public final class Bounds {
    /**
     * Passed with layoutParams.anchor to PlacementRules.isCompatible.
     */
    public long start;
}
