// Stand-in for a fragment transaction: ops run together by its manager.
package androidx.fragment.app;

import java.util.ArrayList;

public class a_2 {
    public final s_2 q;
    /** Added to the back stack (never, here). */
    public boolean h;
    public final ArrayList<w_2> ops = new ArrayList<>();

    public a_2(s_2 q) {
        this.q = q;
    }

    public a_2 a(w_2 op) {
        ops.add(op);
        return this;
    }

    /** Adds the fragment's view to the container with that id. */
    public a_2 c(int containerId, Fragment fragment, String tag) {
        // The tag is ignored here, while androidx stores it on the fragment.
        fragment.containerId = containerId;
        return a(new w_2(1, fragment));
    }

    /** Queues this transaction on the manager's pending lists. */
    public boolean f(ArrayList<a_2> records, ArrayList<Boolean> isPop) {
        records.add(this);
        isPop.add(false);
        return true;
    }
}
