// Stand-in for the appcompat menu builder: a framework menu with its root and close.
package m;

import android.content.Context;

public class l_2 extends com.android.internal.view.menu.MenuBuilder {
    public l_2(Context context) {
        super(context);
    }

    /** The root menu: this one. */
    public l_2 k() {
        return this;
    }

    /** Closes the menu; allMenusAreClosing closes every menu above it too. */
    public void c(boolean allMenusAreClosing) {
        close(allMenusAreClosing);
    }
}
