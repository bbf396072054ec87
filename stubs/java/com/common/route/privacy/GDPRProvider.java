// Stand-in for the SDK framework's GDPR consent provider interface (com.common.route.privacy.GDPRProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.privacy;

public interface GDPRProvider {
}
