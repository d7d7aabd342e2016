package com.garritia.smarthomeapi.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /**
     * "yyyy-MM-dd HH:mm:ss": the date and the time, split by one space.
     */
    public static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    /**
     * The same for a time in seconds since 1970.
     */
    public static String format(long seconds) {
        return format(new Date(seconds * 1000L));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
