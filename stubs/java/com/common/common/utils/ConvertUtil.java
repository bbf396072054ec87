// Stand-in for the framework's conversion utility.
package com.common.common.utils;

public class ConvertUtil {

    public static String asString(String value, String def) {
        return value == null ? def : value;
    }
}
