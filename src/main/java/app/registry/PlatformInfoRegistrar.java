/*
 * Registers a PlatformInfoImpl as PlatformInfo through registerDefault rather than register.
 */
package app.registry;

import app.ads3.PlatformInfo;
import app.route.ProviderRegistry;

public final class PlatformInfoRegistrar {
    public void register() {
        ProviderRegistry.getInstance().registerDefault(PlatformInfo.class, new PlatformInfoImpl());
    }
}
