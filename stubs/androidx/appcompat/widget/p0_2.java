// Stand-in for the appcompat toolbar's menu-item click listener.
package androidx.appcompat.widget;

import android.view.MenuItem;

public interface p0_2 {
    boolean onMenuItemClick(MenuItem item);
}
