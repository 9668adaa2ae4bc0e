// Stand-in for the fragment host: the activity whose views hold the fragments.
package androidx.fragment.app;

import android.app.Activity;

public class g_2 {
    public final Activity activity;

    public g_2(Activity activity) {
        this.activity = activity;
    }
}
