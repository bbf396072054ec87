// Stand-in for the SDK framework's device information provider interface (com.common.route.deviceinfo.DeviceInfoProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.deviceinfo;

public interface DeviceInfoProvider {
}
