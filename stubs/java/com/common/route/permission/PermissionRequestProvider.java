// Stand-in for the SDK framework's permission request provider interface (com.common.route.permission.PermissionRequestProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.permission;

public interface PermissionRequestProvider {
}
