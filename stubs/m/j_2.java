// Stand-in for the appcompat menu builder callback.
package m;

import android.view.MenuItem;

public interface j_2 {
    boolean k(l_2 menu, MenuItem item);

    void e(l_2 menu);
}
