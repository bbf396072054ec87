// Stand-in for the SDK framework's AppsFlyer statistics provider interface (com.common.route.statistic.af.AppsFlyerProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.statistic.af;

public interface AppsFlyerProvider {
}
