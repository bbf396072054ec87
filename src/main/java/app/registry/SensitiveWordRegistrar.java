/*
 * Binds SensitiveWordProvider to a new SensitiveWordChecker through register, while
 * SdkProviderRegistrar sets a default for the same interface.
 */
package app.registry;

import app.route.ProviderRegistry;
import app.social.SensitiveWordChecker;
import com.common.route.sensitiveword.SensitiveWordProvider;

public final class SensitiveWordRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(SensitiveWordProvider.class, new SensitiveWordChecker());
    }
}
