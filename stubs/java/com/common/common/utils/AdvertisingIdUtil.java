// Stand-in for the framework's advertising-id utility: without Google Play services the id is a
// random one made once per install.
package com.common.common.utils;

import com.common.common.UserApp;

public class AdvertisingIdUtil {
    private static final AdvertisingIdUtil instance = new AdvertisingIdUtil();

    public static AdvertisingIdUtil getInstance() {
        return instance;
    }

    public String getGaid() {
        return UserApp.curApp() == null ? "" : Prefs.randomId(UserApp.curApp(), "gaid");
    }
}
