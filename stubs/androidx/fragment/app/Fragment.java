// Stand-in for androidx.fragment.app.Fragment: a page with a view, a state and saved state.
package androidx.fragment.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The host while added. */
    public g_2 s;
    /** Added to a manager. */
    public boolean k;
    /** The owning manager. */
    public s_2 r;
    /** Lifecycle state: 0 not created, higher is further on. */
    public int a;
    /** Primary (menu visible). */
    public boolean C;
    /** Root view. */
    public View F;
    /** State to create from. */
    public Bundle b;
    /** Start deferred until shown. */
    public boolean H;
    /** The container the view was added to. */
    public int containerId;
    public boolean userVisible = true;
    /** The key the manager knows it by. */
    public String who;

    /** User-visible hint; a page that is not visible defers its start. */
    public void x(boolean visible) {
        // Unlike androidx, becoming visible here never runs a pending deferred start.
        userVisible = visible;
        H = !visible && a < s_2.STARTED;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + Integer.toHexString(System.identityHashCode(this)) + (who != null ? " " + who : "") + "}";
    }
}
