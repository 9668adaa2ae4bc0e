package callback;

import layout.LayoutNode;

/**
 * Lets the caller hold back a placement, node by node, during a layout walk.
 */
public interface UpdateCallback {
    /**
     * True to skip applying this placement: slot is the node's place in the walk, follow whether
     * it follows its neighbour.
     */
    boolean shouldDefer(LayoutNode node, int slot, boolean follow);
}
