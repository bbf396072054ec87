// Stand-in for the framework's app environment: the application context.
package com.common.common.utils;

import android.content.Context;

public class AppEnv {
    private final Context appContext;

    private AppEnv(Context appContext) {
        this.appContext = appContext;
    }

    public static AppEnv getInstance(Context context) {
        return new AppEnv(context.getApplicationContext());
    }

    public Context getAppContext() {
        return appContext;
    }
}
