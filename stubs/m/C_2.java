// Stand-in for the appcompat submenu: its parent menu z and its item A.
package m;

import android.content.Context;

public class C_2 extends l_2 {
    public final l_2 z;
    public final Object A;

    public C_2(Context context, l_2 parent, Object item) {
        super(context);
        z = parent;
        A = item;
    }

    @Override
    public l_2 k() {
        return z.k();
    }
}
