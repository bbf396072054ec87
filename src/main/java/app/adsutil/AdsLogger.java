/*
 * Static debug-level logging under a caller-given tag; keeps no state.
 */
package app.adsutil;

import android.util.Log;

/**
 * Debug log of the ad config code.
 */
public class AdsLogger {
    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }
}
