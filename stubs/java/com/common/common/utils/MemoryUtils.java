// Stand-in for the framework's memory utility: Android's low-memory state.
package com.common.common.utils;

import android.content.Context;

public class MemoryUtils {

    public static boolean isLowMemory(Context context) {
        return DevicesUtils.memoryInfo(context).lowMemory;
    }
}
