package com.garritia.smarthomeapi.util;

import java.util.regex.Pattern;

/**
 * Input rules, as the screens' messages state them.
 */
public class InputFormatValidator {
    private static final Pattern PHONE = Pattern.compile("1\\d{10}");
    private static final Pattern ACCOUNT_NAME = Pattern.compile("[A-Za-z0-9]{1,20}");
    private static final Pattern CODE = Pattern.compile("\\d{4,6}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    /**
     * A login account: a phone number or a personal account name.
     */
    public static boolean isValidAccount(String s) {
        return isValidPhone(s) || isValidAccountName(s);
    }

    /**
     * Letters and digits only, at most 20.
     */
    public static boolean isValidAccountName(String s) {
        return s != null && ACCOUNT_NAME.matcher(s).matches();
    }

    /**
     * No spaces; 6 to 16 characters, and at least 9 when all are digits.
     */
    public static boolean isValidPassword(String s) {
        if (s == null || s.length() < 6 || s.length() > 16 || s.matches(".*\\s.*")) {
            return false;
        }
        return !s.matches("\\d+") || s.length() >= 9;
    }

    public static boolean isValidPhone(String s) {
        return s != null && PHONE.matcher(s).matches();
    }

    public static boolean isValidCode(String s) {
        return s != null && CODE.matcher(s).matches();
    }

    public static boolean isValidEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}
