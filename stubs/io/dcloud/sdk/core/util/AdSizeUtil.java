// Stand-in for the ad SDK's size helper: dp to px; negative values (unset or wrap) pass unchanged.
package io.dcloud.sdk.core.util;

import android.util.DisplayMetrics;

public class AdSizeUtil {
    public static int pxFromDp(int dp, DisplayMetrics metrics) {
        return dp < 0 ? dp : Math.round(dp * metrics.density);
    }
}
