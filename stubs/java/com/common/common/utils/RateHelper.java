// Stand-in for the framework's rating helper: opens the store page of the package so the user can
// rate it (channel and the last flag are only logged).
package com.common.common.utils;

import android.app.Activity;

public class RateHelper {

    public static void showRate(Activity act, String pkg, String channel, boolean fromGame) {
        LogUtil.log("RateHelper", "showRate pkg:" + pkg + " channel:" + channel + " fromGame:" + fromGame);
        StoreUtil.openStorePage(act, pkg);
    }
}
