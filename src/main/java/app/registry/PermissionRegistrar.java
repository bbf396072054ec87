/*
 * Binds PermissionRequestProvider to a new PermissionRequestProviderImp in the ProviderRegistry
 * instance when register is called, keyed by the interface class.
 */
package app.registry;

import app.route.ProviderRegistry;
import com.common.common.permission.PermissionRequestProviderImp;
import com.common.route.permission.PermissionRequestProvider;

public final class PermissionRegistrar {
    public void register() {
        ProviderRegistry.getInstance().register(PermissionRequestProvider.class, new PermissionRequestProviderImp());
    }
}
