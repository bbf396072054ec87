// Stand-in for the framework's main game activity: the app's main activity, the target of the
// framework's callbacks (commonCallbackByMap/List), the force-update check at its start (the registered
// ForceUpdateProvider), the exit confirmation and the permission answers.
package com.common.game;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.permission.PermissionRequester;
import com.common.route.upgrade.ForceUpdateProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.route.ProviderRegistry;

public class MainGameAct extends AppCompatActivity {
    private static final String TAG = "MainGameAct";
    /** Whether the game handles the back key itself. */
    public static boolean isGameManageBackKey = true;

    public Activity getAct() {
        return this;
    }

    /**
     * Called once the content view is set: this activity becomes the app's main activity, and the
     * registered ForceUpdateProvider checks whether this version must be updated.
     */
    public void initAfterContentView() {
        if (UserApp.curApp() != null) {
            UserApp.curApp().setMainAct(this);
        }
        UserAppHelper.getInstance().setMainAct(this);
        ForceUpdateProvider update = ProviderRegistry.getInstance().get(ForceUpdateProvider.class);
        if (update != null) {
            update.startCheck(this);
        }
    }

    /**
     * A framework callback (e.g. "afterVideo") with its values; the answer is "" (nothing to answer).
     */
    public String commonCallbackByMap(String callBackName, HashMap<String, Object> result) {
        Log.d(TAG, "commonCallbackByMap " + callBackName + " " + result);
        return "";
    }

    public String commonCallbackByList(String callBackName, List<Map<String, String>> result) {
        Log.d(TAG, "commonCallbackByList " + callBackName + " " + result);
        return "";
    }

    /**
     * The app is closing this activity: it stops being the main activity.
     */
    public void finishAct() {
        if (UserApp.curApp() != null && UserApp.curApp().getMainAct() == this) {
            UserApp.curApp().setMainAct(null);
        }
        if (UserAppHelper.getInstance().getMainAct() == this) {
            UserAppHelper.getInstance().setMainAct(null);
        }
    }

    /**
     * Asks whether to leave; yes ends the app through the application's doAppExit.
     */
    public void showExitGame() {
        new AlertDialog.Builder(this)
                .setMessage("Exit?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Application app = getApplication();
                        if (app instanceof UserApp) {
                            ((UserApp) app).doAppExit();
                        } else {
                            finish();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
