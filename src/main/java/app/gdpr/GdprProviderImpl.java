package app.gdpr;

import com.common.route.privacy.GDPRProvider;

/**
 * The app's GDPRProvider (registered by GDPRRegistrar). The interface has no member, so neither has this class.
 */
public class GdprProviderImpl implements GDPRProvider {
}
