// Stand-in for the framework's base Application: the current app, its main activity, its preference
// flags and the app exit.
package com.common.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.utils.ActivityStack;
import com.common.common.utils.LaunchStats;
import com.common.game.MainGameAct;

import java.lang.ref.WeakReference;

public class UserApp extends Application {
    private static final String PREFS = "common_user_app";
    private static UserApp instance;
    private WeakReference<Activity> mainAct = new WeakReference<>(null);

    public static UserApp curApp() {
        return instance;
    }

    public static String getAppPkgName(Context context) {
        return context.getPackageName();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Starts tracking the live activities before the first one is created.
        ActivityStack.getInstance(this);
        LaunchStats.getInstance().recordLaunch(this);
    }

    public Activity getMainAct() {
        return mainAct.get();
    }

    public void setMainAct(Activity act) {
        mainAct = new WeakReference<>(act);
    }

    public boolean getSharePrefParamBooleanValue(String key, boolean def) {
        return getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(key, def);
    }

    public void setSharePrefParamBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = getSharedPreferences(PREFS, MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * Ends the app: the main activity is closed through finishAct, then every live activity is
     * finished.
     */
    public void doAppExit() {
        Activity main = getMainAct();
        if (main instanceof MainGameAct) {
            ((MainGameAct) main).finishAct();
        }
        for (Activity act : ActivityStack.getInstance(this).getActivityList()) {
            if (!act.isFinishing()) {
                act.finish();
            }
        }
    }
}
