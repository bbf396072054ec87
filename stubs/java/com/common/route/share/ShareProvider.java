// Stand-in for the SDK framework's share provider interface (com.common.route.share.ShareProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.share;

public interface ShareProvider {
}
