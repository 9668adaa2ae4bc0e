/*
 * Checks how two layout policies give LayoutNode instances vertical offsets inside a 1000-high
 * viewport: ReleasePolicy stacks nodes upward from the bottom edge and ExpiryPolicy stacks them
 * downward from the top. Each test passes nodes through update in order. Some calls pass a
 * callback that receives the node, a slot number and a follow flag; in the cases shown, a true
 * return leaves the node unplaced. Afterwards the tests check the offsets and the policy's tracked
 * node list.
 */
package app.layout.policy;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import layout.LayoutNode;
import org.junit.Test;
import viewport.ViewportState;

public class PolicyTest {
    /**
     * One viewport is shared by all tests; the expected offsets are measured from its 1000, e.g.
     * 1000 - 200 = 800 for the first bottom-up node.
     */
    final ViewportState viewport = new ViewportState(1000);

    @Test
    public void releasePolicyStacksBottomUpAndRestartsOnExpiry() {
        ReleasePolicy policy = new ReleasePolicy(0);
        LayoutNode first = new LayoutNode(200, 0, 1000), second = new LayoutNode(200, 0, 1000);
        List<String> asked = new ArrayList<>();
        policy.update(first, viewport, null);
        // The second node lands at 800 - 200 = 600. The callback records slot 1 with follow true
        // and returns false (add returns true, negated), so the placement goes ahead.
        policy.update(second, viewport, (node, slot, follow) -> !asked.add(slot + " " + follow));
        assertEquals(800, first.getOffset(), 0f);
        assertEquals(600, second.getOffset(), 0f);
        assertEquals(List.of("1 true"), asked);
        // Updating a node that is already placed leaves its offset unchanged.
        policy.update(second, viewport, null);
        assertEquals(600, second.getOffset(), 0f);

        // A node whose second argument is 5000 instead of 0 restarts the stack: it is placed at
        // 1000 - 200 = 800 again, not above 600.
        LayoutNode later = new LayoutNode(200, 5000, 1000);
        policy.update(later, viewport, null);
        assertEquals(800, later.getOffset(), 0f);

        LayoutNode tall = new LayoutNode(700, 500, 5000);
        asked.clear();
        // The callback returns true, so the 700-high node gets no offset, and the policy now
        // tracks two nodes.
        policy.update(tall, viewport, (node, slot, follow) -> asked.add(slot + " " + follow));
        assertEquals(List.of("1 true"), asked);
        assertFalse(tall.hasOffset());
        assertEquals(2, policy.nodes.nodes.size());

        // Once the callback returns false, the node is placed at 1000 - 700 = 300 and becomes the
        // only tracked node.
        policy.update(tall, viewport, (node, slot, follow) -> false);
        assertEquals(300, tall.getOffset(), 0f);
        assertEquals(List.of(tall), policy.nodes.nodes);
        // release empties the tracked list.
        policy.release();
        assertTrue(policy.nodes.isEmpty());
    }

    @Test
    public void expiryPolicyPlacesTopDownUntilTheBottomEdgePasses() {
        ExpiryPolicy policy = new ExpiryPolicy(0);
        // With three 400-high nodes, a goes at 0 and b at 400. c would need 800 to 1200, past the
        // 1000 edge, so the policy restarts from the top: c lands at 0 and is the only node
        // tracked.
        LayoutNode a = new LayoutNode(400, 0, 1000), b = new LayoutNode(400, 0, 1000), c = new LayoutNode(400, 0, 1000);
        policy.update(a, viewport, null);
        policy.update(b, viewport, null);
        assertEquals(400, b.getOffset(), 0f);
        assertFalse(policy.isExpired(c, viewport, 600, null));
        policy.update(c, viewport, null);
        assertEquals(0, c.getOffset(), 0f);
        assertEquals(List.of(c), policy.tracked.nodes);
    }

    @Test
    public void aReLaidOutNodeKeepsItsSlotInBothPolicies() {
        ReleasePolicy bottomUp = new ReleasePolicy(0);
        ExpiryPolicy topDown = new ExpiryPolicy(0);
        // Both policies run the same sequence, with b reset and updated again between c and d. d's
        // offset shows that b kept its old slot. Bottom-up gives a 900, b 800, c 700, d 600;
        // top-down gives a 0, b 100, c 200, d 300.
        for (pipeline.BasePolicy policy : List.of(bottomUp, topDown)) {
            LayoutNode a = new LayoutNode(100, 0, 1000), b = new LayoutNode(100, 0, 1000), c = new LayoutNode(100, 0, 1000);
            LayoutNode d = new LayoutNode(100, 0, 1000);
            policy.update(a, viewport, null);
            policy.update(b, viewport, null);
            policy.update(c, viewport, null);
            b.reset();
            policy.update(b, viewport, null);
            policy.update(d, viewport, null);
            assertEquals(policy == bottomUp ? 600 : 300, d.getOffset(), 0f);
        }
    }
}
