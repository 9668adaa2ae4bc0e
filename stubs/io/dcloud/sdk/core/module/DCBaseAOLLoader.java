// Stand-in for the ad SDK's loader: holds a loaded ad's view and shows it.
package io.dcloud.sdk.core.module;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class DCBaseAOLLoader {
    public final Activity activity;
    public final int posId;
    /** The loaded ad's view, or null. */
    public View adView;

    public DCBaseAOLLoader(Activity activity, int posId) {
        this.activity = activity;
        this.posId = posId;
    }

    /** Adds the loaded ad's view to the group. */
    public void showIn(ViewGroup viewGroup) {
        if (adView != null) {
            viewGroup.addView(adView);
        }
    }
}
