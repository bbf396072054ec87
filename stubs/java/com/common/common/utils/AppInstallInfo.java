// Stand-in for the framework's install info: install time from Android, the version first run kept in
// the preferences; a user is new on the day of the install.
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Calendar;

public class AppInstallInfo {
    private static final AppInstallInfo instance = new AppInstallInfo();

    public static AppInstallInfo getInstance() {
        return instance;
    }

    public boolean isNewUser(Context context) {
        Calendar installed = Calendar.getInstance();
        installed.setTimeInMillis(getInstallTime(context));
        Calendar now = Calendar.getInstance();
        return installed.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && installed.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public String getInstallVersion(Context context) {
        SharedPreferences prefs = Prefs.of(context);
        String version = prefs.getString("install_version", null);
        if (version == null) {
            PackageInfo info = packageInfo(context);
            version = info == null || info.versionName == null ? "" : info.versionName;
            prefs.edit().putString("install_version", version).apply();
        }
        return version;
    }

    public long getInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? System.currentTimeMillis() : info.firstInstallTime;
    }

    static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
