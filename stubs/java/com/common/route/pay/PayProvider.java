// Stand-in for the SDK framework's payment provider interface (com.common.route.pay.PayProvider).
// The app registers an implementation under this type in app.route.ProviderRegistry; the code shows
// no member of it, so it has none.
package com.common.route.pay;

public interface PayProvider {
}
