/*
 * Positions unpinned layout nodes by scanning tracked nodes and stacking each new node one height
 * before a compatible neighbour. The first position is the viewport size minus the node's height.
 * isExpired is replaced so that a negative position or a tracked node whose width differs from the
 * viewport size forces a restart at size minus height, after release(). The nodes registry and the
 * inherited released flag are shared: release() sets the flag, and update clears it before
 * walking, so a release stops any walk in progress.
 */
package app.layout.policy;

import placement.PlacementRules;

import layout.LayoutContext;
import layout.LayoutNode;

import viewport.NodeRegistry;
import viewport.ViewportState;

import callback.UpdateCallback;

import iteration.NodeIterator;

public final class ReleasePolicy extends ExpiryPolicy {

    /**
     * Holds nodes placed without their own offset, in the order the iterator returns them.
     */
    public NodeRegistry nodes = new NodeRegistry();

    public ReleasePolicy(int expiryGap) {
        super(expiryGap);
    }

    @Override
    public final boolean isExpired(LayoutNode releaseNode, LayoutContext layoutContext, float scanExpiry, LayoutNode refNode) {
        // The refNode argument is the first tracked node passed from update; for example, a width
        // of 320 against a size of 360 expires.
        return scanExpiry < 0.0f || refNode != null && refNode.width() != ((ViewportState) layoutContext).size;
    }

    @Override
    public final void release() {
        this.released = true;
        this.nodes.release();
    }

    @Override
    public final void update(LayoutNode node, LayoutContext layoutContext, UpdateCallback updateCallback) {
        if (!node.isPinned()) {
            boolean hasOffset = node.hasOffset();
            // -1 marks "no offset", and any negative value is replaced below: size 800 and height
            // 100 give 700.
            float next = hasOffset ? node.getOffset() : -1.0f;
            boolean follow = false;
            // Starts true only for a node without its own offset while other nodes are tracked.
            boolean followNeighbor = !hasOffset && !nodes.isEmpty();
            if (next < 0.0f) {
                next = ((ViewportState) layoutContext).size - node.height;
            }
            LayoutNode refNode = null;
            boolean expired;
            int idx;
            if (!hasOffset) {
                this.released = false;
                NodeIterator it = nodes.iterator();
                LayoutNode pivotNode = null;
                idx = 0;
                // Walks the tracked nodes for as long as each one accepts this node placed after it
                while (!this.released && it.hasNext()) {
                    idx++;
                    LayoutNode current = it.next();
                    // A node that is already tracked ends the walk and cannot follow a neighbour.
                    if (current == node) {
                        followNeighbor = false;
                        break;
                    }
                    if (pivotNode == null) {
                        pivotNode = current;
                        // A width mismatch on the first tracked node ends the walk, and isExpired
                        // then reports expiry.
                        if (current.width() != ((ViewportState) layoutContext).size) {
                            break;
                        }
                    }
                    if (next < 0.0f) {
                        break;
                    }
                    followNeighbor = PlacementRules.isCompatible(layoutContext, current, node, node.layoutParams.anchor, node.bounds.start);
                    if (!followNeighbor) {
                        refNode = current;
                        break;
                    }
                    // This stacks the node just before the compatible neighbour: an offset of 500
                    // and a height of 100 give 400.
                    next = current.getOffset() - node.height;
                }
                expired = isExpired(node, layoutContext, next, pivotNode);
                if (expired) {
                    next = ((ViewportState) layoutContext).size - node.height;
                    idx = 1;
                    follow = true;
                } else {
                    if (next >= 0.0f) {
                        follow = followNeighbor;
                    }
                    if (refNode != null) {
                        // idx then counts only the nodes passed before the incompatible one.
                        idx--;
                    }
                }
            } else {
                follow = followNeighbor;
                expired = false;
                idx = 0;
            }
            // When the callback defers, nothing changes, not even the release.
            if (updateCallback == null || !updateCallback.shouldDefer(node, idx, follow)) {
                if (expired) {
                    release();
                }
                node.reset();
                node.applyLayout(layoutContext, next);
                if (!hasOffset) {
                    // Only nodes without their own offset are tracked; refNode may be null here.
                    nodes.setFlag(refNode);
                    nodes.track(node);
                }
            }
        }
    }
}
