// Stand-in for the framework's type utility: converts loosely typed values (numbers, strings).
package com.common.common.utils;

public class TypeUtil {

    public static int asInt(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        return ValueUtils.getInt(value == null ? null : value.toString(), 0);
    }

    public static String asString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static boolean asBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return value != null && ("true".equalsIgnoreCase(value.toString().trim()) || asInt(value) != 0);
    }
}
