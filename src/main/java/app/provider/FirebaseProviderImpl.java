package app.provider;

import com.common.route.statistic.firebase.FirebaseProvider;

/**
 * The app's FirebaseProvider (registered by CoreProviderRegistrar). The interface has no member, so neither has this class.
 */
public class FirebaseProviderImpl implements FirebaseProvider {
}
