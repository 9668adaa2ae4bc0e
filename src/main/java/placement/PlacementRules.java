package placement;

import layout.LayoutContext;
import layout.LayoutNode;

public final class PlacementRules {
    /**
     * True when the existing node is still on screen while the incoming one (shown from start for
     * duration milliseconds) is, so the two must stack; false when the incoming node can take the
     * existing node's slot.
     */
    public static boolean isCompatible(LayoutContext layoutContext, LayoutNode existing, LayoutNode incoming, long duration, long start) {
        long existingStart = existing.bounds.start;
        // Half-open ranges: existing [0, 100) and incoming [100, 150) don't overlap, so touching
        // ends give false.
        return existingStart < start + duration && start < existingStart + existing.layoutParams.anchor;
    }
}
