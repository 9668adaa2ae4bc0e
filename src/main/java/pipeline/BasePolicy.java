/*
 * Each update call places one node. A pinned node is left alone, and a node that is already laid
 * out keeps its offset. A new node walks the tracked nodes in order, stacking below each one whose
 * screen time PlacementRules accepts, and stops at the first one it rejects, which becomes
 * refNode. The subclass's isExpired decides whether that offset stands or the node restarts at the
 * top. An UpdateCallback may defer the whole placement, and only a placement that is not deferred
 * releases, lays out and tracks the node.
 */
package pipeline;

import callback.UpdateCallback;
import iteration.NodeIterator;
import layout.LayoutContext;
import layout.LayoutNode;
import viewport.NodeRegistry;

/**
 * Places nodes top-down: a node starts at the top and moves below each tracked node it shares
 * screen time with; past the expiry test it restarts at the top and the tracked nodes are released.
 */
public abstract class BasePolicy {
    public final int key;
    /**
     * Cleared before each walk; release sets it, which ends the walk loop.
     */
    public boolean released;
    public final NodeRegistry tracked = new NodeRegistry();

    public BasePolicy(int key) {
        this.key = key;
    }

    public abstract boolean isExpired(LayoutNode node, LayoutContext layoutContext, float offset, LayoutNode refNode);

    public void release() {
        released = true;
        tracked.release();
    }

    public void update(LayoutNode node, LayoutContext layoutContext, UpdateCallback updateCallback) {
        if (node.isPinned()) {
            return;
        }
        boolean own = node.hasOffset();
        float next = own ? node.getOffset() : 0.0f;
        LayoutNode refNode = null;
        boolean expired = false;
        // With tracked node A (offset 0, height 10) accepted and B rejected, the walk ends with
        // next 10, refNode B and idx 1.
        int idx = 0;
        if (!own) {
            released = false;
            NodeIterator it = tracked.iterator();
            while (!released && it.hasNext()) {
                idx++;
                LayoutNode current = it.next();
                if (current == node) {
                    break;
                }
                if (!placement.PlacementRules.isCompatible(layoutContext, current, node, node.layoutParams.anchor, node.bounds.start)) {
                    refNode = current;
                    idx--;
                    break;
                }
                // next becomes the bottom edge of the last accepted node, taken from that node's
                // own applied offset.
                next = current.getOffset() + current.height;
            }
            expired = isExpired(node, layoutContext, next, refNode);
            if (expired) {
                next = 0.0f;
                idx = 1;
            }
        }
        // With no callback the placement always happens. When shouldDefer returns true, this call
        // changes nothing: no release, no layout and no tracking.
        if (updateCallback == null || !updateCallback.shouldDefer(node, idx, expired)) {
            if (expired) {
                release();
            }
            node.reset();
            node.applyLayout(layoutContext, next);
            if (!own) {
                // refNode stays null when the walk was not stopped by a rejected node.
                tracked.setFlag(refNode);
                tracked.track(node);
            }
        }
    }
}
