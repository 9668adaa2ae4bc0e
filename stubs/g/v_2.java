// Stand-in for the appcompat delegate: its window, and closing the action menu.
package g;

import android.view.Window;

import m.l_2;

public class v_2 {
    public final Window f_3;

    public v_2(Window window) {
        f_3 = window;
    }

    /** Closes the action menu: the window callback hears the panel close. */
    public void n(l_2 menu) {
        Window.Callback callback = f_3.getCallback();
        if (callback != null) {
            callback.onPanelClosed(108, menu);
        }
    }
}
