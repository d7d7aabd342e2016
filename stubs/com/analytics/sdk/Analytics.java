package com.analytics.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the analytics SDK, which is not served. It sends nothing anywhere: it only writes
 * the page and screen events to the log.
 */
public class Analytics {
    private static final String TAG = "Analytics";

    public static void startPage(String page) {
        Log.d(TAG, "start page " + page);
    }

    public static void endPage(String page) {
        Log.d(TAG, "end page " + page);
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "resume " + activity);
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "pause " + activity);
    }
}
