// Stand-in for com.taobao.weex.utils.WXLogUtils: error logging through android.util.Log.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static final String TAG = "weex";

    public static void e(String msg, Throwable throwable) {
        Log.e(TAG, msg, throwable);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static String getStackTrace(Throwable throwable) {
        return throwable == null ? "" : Log.getStackTraceString(throwable);
    }
}
