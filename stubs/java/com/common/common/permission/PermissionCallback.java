// Stand-in for the framework's permission request callback.
package com.common.common.permission;

public interface PermissionCallback {

    String[] getPermissions();

    void onPermissionGranted(String[] permissions);

    String[] getRationale();
}
