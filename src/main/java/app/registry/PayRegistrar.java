/*
 * Binds PayProvider to a new PayProviderImpl in the ProviderRegistry instance on register.
 */
package app.registry;

import app.pay.PayProviderImpl;
import app.route.ProviderRegistry;
import com.common.route.pay.PayProvider;

public final class PayRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(PayProvider.class, new PayProviderImpl());
    }
}
