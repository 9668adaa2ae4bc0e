package viewport;

import iteration.NodeIterator;
import layout.LayoutNode;

import java.util.ArrayList;

/**
 * The placed nodes in the order of their slots, starting where placement starts.
 */
public final class NodeRegistry {
    public final ArrayList<LayoutNode> nodes = new ArrayList<>();
    /** The node whose slot the next tracked node takes, or null. */
    public LayoutNode flagged;

    public boolean isEmpty() {
        return nodes.isEmpty();
    }

    public NodeIterator iterator() {
        java.util.Iterator<LayoutNode> it = nodes.iterator();
        return new NodeIterator() {
            public boolean hasNext() { return it.hasNext(); }
            public LayoutNode next() { return it.next(); }
        };
    }

    /**
     * Marks the node (or none) that the next tracked node replaces.
     */
    public void setFlag(LayoutNode node) {
        flagged = node;
    }

    /**
     * Puts the node in the flagged node's slot, or after the others; a tracked node with none
     * flagged keeps its slot.
     */
    public void track(LayoutNode node) {
        // With nothing flagged, a node already present keeps its slot instead of moving to the
        // end.
        if (flagged == null && nodes.contains(node)) {
            return;
        }
        // Removed first so the node is never held twice, for example when it moves to the end.
        nodes.remove(node);
        // A flagged node that is absent, or is this node itself and so was just removed, falls
        // back to adding at the end.
        int slot = flagged == null ? -1 : nodes.indexOf(flagged);
        if (slot >= 0) {
            nodes.set(slot, node);
        } else {
            nodes.add(node);
        }
        // A flag applies to one track call only.
        flagged = null;
    }

    public void release() {
        nodes.clear();
        flagged = null;
    }
}
