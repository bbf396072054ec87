// Stand-in for the SDK framework's given-gift provider interface (com.common.route.givengift.GivenGiftProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.givengift;

public interface GivenGiftProvider {
}
