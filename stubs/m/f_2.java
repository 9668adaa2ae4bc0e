// Stand-in for the cascading popup: its hover handler f and shown menus h.
package m;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class f_2 {
    public final Handler f = new Handler(Looper.getMainLooper());
    public final ArrayList<e_2> h = new ArrayList<>();
}
