// Stand-in for the framework's default permission-request provider (registered by the app).
package com.common.common.permission;

import com.common.route.permission.PermissionRequestProvider;

public class PermissionRequestProviderImp implements PermissionRequestProvider {
}
