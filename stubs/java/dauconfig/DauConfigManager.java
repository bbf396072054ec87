// Stand-in for the framework's config manager: holds the online-config requester.
package dauconfig;

import netconfig.DauNetConfig;

public class DauConfigManager {
    private static final DauConfigManager instance = new DauConfigManager();
    private final DauNetConfig netConfig = new DauNetConfig();

    public static DauConfigManager getInstance() {
        return instance;
    }

    public DauNetConfig getDAUNetConfig() {
        return netConfig;
    }
}
