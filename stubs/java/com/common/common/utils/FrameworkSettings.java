// Stand-in for the framework's server-side configuration: reads the plain asset framework.properties
// (keys "online.<name>", "url.<key>", "channel") in place of the values the framework fetches online.
package com.common.common.utils;

import android.content.Context;
import android.util.Log;

import com.common.common.UserApp;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class FrameworkSettings {
    private static final String TAG = "FrameworkSettings";
    private static final String ASSET = "framework.properties";
    private static Properties props;

    private FrameworkSettings() {
    }

    /**
     * The value stored under key, or def when the asset or the key is missing.
     */
    public static synchronized String get(String key, String def) {
        if (props == null) {
            if (UserApp.curApp() == null) {
                return def;
            }
            props = load(UserApp.curApp());
        }
        return props.getProperty(key, def);
    }

    /**
     * Sets one value until the next reload, as a configuration pushed by the server would
     * (tests switch online parameters with it).
     */
    public static synchronized void set(String key, String value) {
        if (props == null) {
            props = load(UserApp.curApp());
        }
        props.setProperty(key, value);
    }

    /**
     * Reads the asset again, as the framework re-requests its configuration.
     */
    public static synchronized void reload() {
        props = load(UserApp.curApp());
    }

    private static Properties load(Context context) {
        if (context == null) {
            return null;
        }
        Properties p = new Properties();
        try (InputStream in = context.getAssets().open(ASSET);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            p.load(reader);
        } catch (Exception e) {
            Log.w(TAG, "no " + ASSET + ": " + e);
        }
        return p;
    }
}
