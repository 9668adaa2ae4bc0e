// Stand-in for the appcompat menu-item hover listener.
package androidx.appcompat.widget;

import android.view.MenuItem;

import m.l_2;
import m.n_2;

public interface p_2 {
    void b(l_2 menu, n_2 item);

    void g(l_2 menu, MenuItem item);
}
