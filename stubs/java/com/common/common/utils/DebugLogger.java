// Stand-in for the framework's debug logger (Android's log).
package com.common.common.utils;

import android.util.Log;

public class DebugLogger {
    private static final String TAG = "COM-Debug";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logWithTag(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
