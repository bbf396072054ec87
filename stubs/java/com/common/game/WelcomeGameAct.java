// Stand-in for the framework's launcher activity: opens the app's main activity (the manifest's
// activity that extends MainGameAct) and finishes.
package com.common.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class WelcomeGameAct extends Activity {
    private static final String TAG = "WelcomeGameAct";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> main = findMainActivity();
        if (main != null) {
            startActivity(new Intent(this, main));
        } else {
            Log.e(TAG, "the manifest has no activity extending MainGameAct");
        }
        finish();
    }

    private Class<?> findMainActivity() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return null;
            }
            for (ActivityInfo act : info.activities) {
                try {
                    Class<?> cls = Class.forName(act.name);
                    if (MainGameAct.class.isAssignableFrom(cls)) {
                        return cls;
                    }
                } catch (ClassNotFoundException ignored) {
                    // an activity of another module: not the main one
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no package info", e);
        }
        return null;
    }
}
