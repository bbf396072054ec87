// Stand-in for SafeDK's instrumentation logger (lines a build tool inserted before startActivity).
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
