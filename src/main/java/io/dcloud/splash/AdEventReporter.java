package io.dcloud.splash;

import android.content.Context;
import android.util.Log;

/**
 * Records ad events (type 10 is a click) in the log; nothing is sent off this device.
 */
public final class AdEventReporter {
    public static void report(Context context, String appId, String tid, String adId, int type, String extra) {
        // Concatenation prints null ids as the text null. extra is appended as given.
        Log.i("AdEventReporter", "type=" + type + " appid=" + appId + " tid=" + tid + " adid=" + adId + " " + extra);
    }
}
