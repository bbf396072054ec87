package app.provider;

import com.common.route.givengift.GivenGiftProvider;

/**
 * The app's GivenGiftProvider (registered by CoreProviderRegistrar). The interface has no member, so neither has this class.
 */
public class GivenGiftProviderImpl implements GivenGiftProvider {
}
