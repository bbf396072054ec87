// Stand-in helper: the preference file in which the framework stand-ins keep their own values.
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

final class Prefs {
    private Prefs() {
    }

    static SharedPreferences of(Context context) {
        return context.getSharedPreferences("common_framework", Context.MODE_PRIVATE);
    }

    /** The id stored under key, made as a random UUID the first time. */
    static synchronized String randomId(Context context, String key) {
        SharedPreferences prefs = of(context);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString(key, id).apply();
        }
        return id;
    }
}
