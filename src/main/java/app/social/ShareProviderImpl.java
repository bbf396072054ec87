package app.social;

import com.common.route.share.ShareProvider;

/**
 * The app's ShareProvider (registered by ShareRegistrar). The interface has no member, so neither has this class.
 */
public class ShareProviderImpl implements ShareProvider {
}
