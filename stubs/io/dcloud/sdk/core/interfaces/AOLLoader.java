// Stand-in for the ad SDK's loader listeners: the splash listener that takes the red-bag overlay.
package io.dcloud.sdk.core.interfaces;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public interface AOLLoader {
    interface SplashAOLLoadListener {
        void redBag(RelativeLayout layout, FrameLayout.LayoutParams params);
    }
}
