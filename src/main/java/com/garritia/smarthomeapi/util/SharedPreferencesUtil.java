/*
 * Reads and writes strings in the private preferences file named smarthome; getInstance builds a
 * new wrapper on each call, all over the same file.
 */
package com.garritia.smarthomeapi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings file.
 */
public class SharedPreferencesUtil {
    private final SharedPreferences preferences;

    private SharedPreferencesUtil(Context context) {
        preferences = context.getSharedPreferences("smarthome", Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply() saves in the background and reports no failure.
        preferences.edit().putString(key, value).apply();
    }
}
