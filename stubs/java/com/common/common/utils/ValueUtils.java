// Stand-in for the framework's value utility: strings and numbers with defaults.
package com.common.common.utils;

public class ValueUtils {

    public static String getString(String value, String def) {
        return value == null ? def : value;
    }

    public static int getInt(String value, int def) {
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
