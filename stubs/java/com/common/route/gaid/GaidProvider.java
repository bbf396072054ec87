// Stand-in for the SDK framework's Google advertising id provider interface (com.common.route.gaid.GaidProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.gaid;

public interface GaidProvider {
}
