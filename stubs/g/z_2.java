// Stand-in for the appcompat toolbar action bar: its window callback c and toolbar wrapper a.
package g;

import android.view.Window;

public class z_2 {
    public final ToolbarWrapper a;
    public final Window.Callback c;

    public z_2(ToolbarWrapper a, Window.Callback c) {
        this.a = a;
        this.c = c;
    }
}
