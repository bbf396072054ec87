package app.privacy;

import com.common.route.privacy.PrivacyBaseProvider;

/**
 * The app's PrivacyBaseProvider (registered by PrivacyRegistrar). The interface has no member, so neither has this class.
 */
public class PrivacyProviderImpl implements PrivacyBaseProvider {
}
