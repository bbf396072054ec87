// Stand-in for the SDK framework's privacy provider interface (com.common.route.privacy.PrivacyBaseProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.privacy;

public interface PrivacyBaseProvider {
}
