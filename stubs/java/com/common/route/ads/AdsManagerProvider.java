// Stand-in for the SDK framework's ads manager provider interface (com.common.route.ads.AdsManagerProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.ads;

public interface AdsManagerProvider {
}
