// Stand-in for the framework's version utility: the app's version code from Android.
package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

public class AppVersionUtil {
    private static final AppVersionUtil instance = new AppVersionUtil();

    public static AppVersionUtil getInstance() {
        return instance;
    }

    public int getVersionCode(Context context) {
        PackageInfo info = AppInstallInfo.packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }
}
