// Stand-in for the framework's server URL table: URLs by key from framework.properties ("url.<key>").
package com.common.common.net;

import com.common.common.utils.FrameworkSettings;

public class ServerUrlManager {
    private static final ServerUrlManager instance = new ServerUrlManager();

    public static ServerUrlManager getInstance() {
        return instance;
    }

    /**
     * The URL stored under key, or "" when the settings don't have it.
     */
    public String getUrl(String key) {
        return FrameworkSettings.get("url." + key, "");
    }
}
