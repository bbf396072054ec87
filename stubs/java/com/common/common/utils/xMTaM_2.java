// Stand-in for the framework's (obfuscated-name) logger used by SdkConstantReader: NFPf logs an
// error, rrbUI a debug line (Android's log).
package com.common.common.utils;

import android.util.Log;

public class xMTaM_2 {

    public static void NFPf(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void rrbUI(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
