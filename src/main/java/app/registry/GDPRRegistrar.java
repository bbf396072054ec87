/*
 * Binds GDPRProvider to a new GdprProviderImpl in the ProviderRegistry instance when register is
 * called.
 */
package app.registry;

import app.gdpr.GdprProviderImpl;
import app.route.ProviderRegistry;
import com.common.route.privacy.GDPRProvider;

public final class GDPRRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(GDPRProvider.class, new GdprProviderImpl());
    }
}
