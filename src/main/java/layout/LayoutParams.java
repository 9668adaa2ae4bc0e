package layout;

/**
 * A node's layout parameters: anchor is how long it stays on screen, in milliseconds.
 */
public final class LayoutParams {
    /**
     * Passed with bounds.start to PlacementRules.isCompatible.
     */
    public long anchor;
}
