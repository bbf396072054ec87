// Stand-in for the framework's app helper: the app context, the main activity, the app type and the
// framework's debug log.
package com.common.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import java.lang.ref.WeakReference;

public class UserAppHelper {
    private static final UserAppHelper instance = new UserAppHelper();
    private static AppType appType;
    private WeakReference<Activity> mainAct = new WeakReference<>(null);
    private boolean gameApp;

    public static UserAppHelper getInstance() {
        return instance;
    }

    public static Context curApp() {
        return UserApp.curApp();
    }

    public static void setAppType(AppType type) {
        appType = type;
    }

    public static AppType getAppType() {
        return appType;
    }

    public static boolean isDebugVersion() {
        Context context = curApp();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void LogD(String tag, String msg) {
        Log.d(tag, msg);
    }

    public Activity getMainAct() {
        return mainAct.get();
    }

    public void setMainAct(Activity act) {
        mainAct = new WeakReference<>(act);
    }

    public void setGameApp(boolean gameApp) {
        this.gameApp = gameApp;
    }
}
