// Stand-in for the framework's locale utility: the language of the current configuration.
package com.common.common.utils;

import android.content.Context;

public class LocaleUtils {
    private static final LocaleUtils instance = new LocaleUtils();

    public static LocaleUtils getInstance() {
        return instance;
    }

    public String getLanguage(Context context) {
        return DevicesUtils.locale(context).getLanguage();
    }
}
