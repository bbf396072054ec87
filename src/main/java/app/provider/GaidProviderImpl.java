package app.provider;

import com.common.route.gaid.GaidProvider;

/**
 * The app's GaidProvider (registered by CoreProviderRegistrar). The interface has no member, so neither has this class.
 */
public class GaidProviderImpl implements GaidProvider {
}
