package iteration;

import layout.LayoutNode;

import java.util.Iterator;

/**
 * Walks tracked nodes.
 */
public interface NodeIterator extends Iterator<LayoutNode> {
}
