// Stand-in for the fragment manager: runs transactions' add and remove ops on containers, moves
// fragments through states and saves their state.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

public class s_2 extends k_2 {
    public static final int CREATED = 1;
    public static final int STARTED = 4;
    public static final int RESUMED = 5;

    public g_2 p;
    /** Active fragments by key. */
    public final HashMap<String, Fragment> g = new HashMap<>();
    public boolean w;
    public final ArrayList<a_2> y = new ArrayList<>();
    public final ArrayList<Boolean> z = new ArrayList<>();
    /** Executing transactions. */
    public boolean d;
    /** A deferred start is pending. */
    public boolean x;
    /** The state added fragments move to. */
    public int o = RESUMED;
    public int nextKey;

    public s_2(g_2 host) {
        this.p = host;
    }

    public void k0(IllegalStateException e) {
        throw e;
    }

    /** Saves the fragment's state into a new Bundle. */
    public Bundle e0(Fragment fragment) {
        Bundle bundle = new Bundle();
        fragment.onSaveInstanceState(bundle);
        return bundle.isEmpty() ? null : bundle;
    }

    /** Gets ready to execute the pending transactions. */
    public void J() {
        y.clear();
        z.clear();
    }

    /** Runs the ops of each record. */
    public void b0(ArrayList<a_2> records, ArrayList<Boolean> isPop) {
        for (a_2 record : records) {
            for (w_2 op : record.ops) {
                if (op.cmd == 1) {
                    add(op.fragment);
                } else if (op.cmd == 3) {
                    remove(op.fragment);
                }
            }
        }
    }

    public void h() {
        d = false;
        y.clear();
        z.clear();
    }

    /** Notes whether any active fragment still waits for its start. */
    public void l0() {
        for (Fragment fragment : g.values()) {
            if (fragment != null && fragment.H) {
                x = true;
            }
        }
    }

    /** Moves the fragment to state. */
    public void X(Fragment fragment, int state, int transit, int transitStyle, boolean keepActive) {
        // This only records the state, while androidx would also run the fragment's lifecycle
        // callbacks.
        fragment.a = state;
    }

    public void add(Fragment fragment) {
        if (fragment.who == null) {
            fragment.who = "f" + nextKey++;
        }
        ViewGroup container = p.activity.findViewById(fragment.containerId);
        fragment.r = this;
        fragment.s = p;
        fragment.k = true;
        fragment.a = CREATED;
        fragment.F = fragment.onCreateView(LayoutInflater.from(p.activity), container, fragment.b);
        fragment.b = null;
        if (fragment.F != null && container != null) {
            container.addView(fragment.F);
        }
        g.put(fragment.who, fragment);
        X(fragment, fragment.H ? STARTED - 1 : o, 0, 0, false);
    }

    public void remove(Fragment fragment) {
        if (fragment.F != null && fragment.F.getParent() != null) {
            ((ViewGroup) fragment.F.getParent()).removeView(fragment.F);
        }
        g.put(fragment.who, null);
        fragment.F = null;
        fragment.k = false;
        fragment.r = null;
        fragment.s = null;
        fragment.a = 0;
    }

    @Override
    public Fragment b(String key, Bundle bundle) {
        // A stored key whose fragment is gone gives null here, while androidx throws.
        String who = bundle.getString(key);
        return who == null ? null : g.get(who);
    }

    @Override
    public void d(Bundle bundle, String key, Fragment fragment) {
        if (fragment.r != this) {
            k0(new IllegalStateException("Fragment " + fragment + " is not currently in the FragmentManager"));
        }
        bundle.putString(key, fragment.who);
    }
}
