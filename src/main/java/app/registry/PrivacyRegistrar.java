/*
 * Binds PrivacyBaseProvider to a new PrivacyProviderImpl in the ProviderRegistry instance when
 * register is called.
 */
package app.registry;

import app.privacy.PrivacyProviderImpl;
import app.route.ProviderRegistry;
import com.common.route.privacy.PrivacyBaseProvider;

public final class PrivacyRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(PrivacyBaseProvider.class, new PrivacyProviderImpl());
    }
}
