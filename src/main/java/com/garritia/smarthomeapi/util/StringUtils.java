package com.garritia.smarthomeapi.util;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * A value as shown, trimmed; none shows as empty.
     */
    public static String formatValue(String value) {
        return value == null ? "" : value.trim();
    }
}
