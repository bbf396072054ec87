// Stand-in for the framework's permission requester: asks the main activity for the callback's
// permissions and calls it back once all are granted (the main activity hands the answer back).
package com.common.common.permission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import com.common.common.UserApp;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    private static final int BASE_CODE = 0x5000;
    private static final SparseArray<PermissionCallback> pending = new SparseArray<>();
    private static int nextCode = BASE_CODE;

    public static void request(PermissionCallback callback) {
        Activity act = UserApp.curApp() == null ? null : UserApp.curApp().getMainAct();
        String[] permissions = callback.getPermissions();
        if (act == null || permissions == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!PermissionHelper.hasPermission(act, p)) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            callback.onPermissionGranted(permissions);
            return;
        }
        int code = nextCode++;
        pending.put(code, callback);
        PermissionHelper.requestPermissions(act, missing.toArray(new String[0]), code);
    }

    /**
     * The activity's answer to a request made here; other request codes are left alone.
     */
    public static void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = pending.get(requestCode);
        if (callback == null) {
            return;
        }
        pending.remove(requestCode);
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionGranted(callback.getPermissions());
        }
    }
}
