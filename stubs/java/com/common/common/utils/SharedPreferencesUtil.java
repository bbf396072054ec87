// Stand-in for the framework's shared-preferences utility (the app's preferences).
package com.common.common.utils;

import com.common.common.UserApp;

public class SharedPreferencesUtil {
    private static final SharedPreferencesUtil instance = new SharedPreferencesUtil();

    public static SharedPreferencesUtil getInstance() {
        return instance;
    }

    public String getString(String key, String def) {
        return Prefs.of(UserApp.curApp()).getString(key, def);
    }

    public void setString(String key, String value) {
        Prefs.of(UserApp.curApp()).edit().putString(key, value).apply();
    }
}
