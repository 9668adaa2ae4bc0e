/*
 * Treats a layout node as expired when the scan position plus the node's height exceeds the
 * viewport size, so size 100, position 70 and height 40 expire.
 */
package app.layout.policy;

import pipeline.BasePolicy;

import layout.LayoutContext;
import layout.LayoutNode;

import viewport.ViewportState;

public class ExpiryPolicy extends BasePolicy {
    @Override
    public boolean isExpired(LayoutNode laidNode, LayoutContext layoutContext, float scanExpiry, LayoutNode refNode) {
        return scanExpiry + laidNode.height > ((ViewportState) layoutContext).size;
    }

    public ExpiryPolicy(int capKey) {
        super(capKey);
    }
}
