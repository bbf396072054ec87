/*
 * Reads and writes string, int and boolean values in one private SharedPreferences file named
 * "xshApp". The file is opened from the first Context passed in and then cached in a static field.
 * Each put uses apply(), so the value is visible to later reads at once and is written to disk in
 * the background.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            // Later calls reuse the cached instance and ignore whatever Context they pass.
            prefs = context.getSharedPreferences("xshApp", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    /**
     * value is unboxed, so it must not be null. The same holds for getBoolean's default.
     */
    public static void putBoolean(Context context, String key, Boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }
}
