package app.provider;

import com.common.route.statistic.af.AppsFlyerProvider;

/**
 * The app's AppsFlyerProvider (registered by CoreProviderRegistrar). The interface has no member, so neither has this class.
 */
public class AppsFlyerProviderImpl implements AppsFlyerProvider {
}
