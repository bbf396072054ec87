// Stand-in for the SDK framework's Firebase statistics provider interface (com.common.route.statistic.firebase.FirebaseProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.statistic.firebase;

public interface FirebaseProvider {
}
