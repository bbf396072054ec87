/*
 * Binds ForceUpdateProvider to a new ForceUpgradeChecker in the ProviderRegistry instance whenever
 * register is invoked.
 */
package app.registry;

import app.dialogs.ForceUpgradeChecker;
import app.route.ProviderRegistry;
import com.common.route.upgrade.ForceUpdateProvider;

public final class ForceUpdateRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(ForceUpdateProvider.class, new ForceUpgradeChecker());
    }
}
