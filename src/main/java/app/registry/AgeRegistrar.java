/*
 * Binds AgeProvider to a new AgeVerifier in the ProviderRegistry instance when register is called.
 */
package app.registry;

import app.dialogs.AgeVerifier;
import app.route.ProviderRegistry;
import com.common.route.age.AgeProvider;

public final class AgeRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(AgeProvider.class, new AgeVerifier());
    }
}
