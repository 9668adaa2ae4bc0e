// Stand-in for the image library's clock: milliseconds since boot.
package com.facebook.common.time;

import android.os.SystemClock;

import throttle.ThrottleConfig;

public class RealtimeSinceBootClock implements ThrottleConfig {
    @Override
    public long now() {
        return SystemClock.elapsedRealtime();
    }
}
