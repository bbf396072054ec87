/*
 * Static wrappers over android.util.Log with one fixed tag; LogD and LogE always write, and none
 * of them keeps state.
 */
package app.ads3;

import android.util.Log;

/**
 * Log lines of the ad glue (AdsNetController, ErrorMsgManager, AdmobBannerAdapter) under one tag.
 * The "Debug" variants are written only while the tag is loggable at DEBUG
 * (adb shell setprop log.tag.AdsGlue DEBUG).
 */
public class LogUtil {
    private static final String TAG = "AdsGlue";

    public static void LogD(String msg) {
        Log.d(TAG, msg);
    }

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }

    public static void LogDByDebug(String msg) {
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Has no timer-specific behaviour; it goes through the same loggable check as LogDByDebug.
     */
    public static void LogDByTimerDebug(String msg) {
        LogDByDebug(msg);
    }
}
