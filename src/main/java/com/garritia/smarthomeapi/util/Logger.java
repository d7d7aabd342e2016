/*
 * Writes debug lines under one log tag and shows user messages as short toasts. Each one-argument
 * method forwards to toast(), which logs the text at info level. When AppController has a context,
 * toast() posts the toast to the main looper, so any thread may call it.
 */
package com.garritia.smarthomeapi.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.garritia.smarthomeapi.bll.AppController;

/**
 * log(tag, msg) writes to the log; the one-argument methods show a message to the user as a toast.
 */
public class Logger {
    private static final String TAG = "smarthome";

    public static void log(String tag, String msg) {
        Log.d(TAG, tag + ": " + msg);
    }

    public static void log(String msg) {
        toast(msg);
    }

    public static void logMessage(String msg) {
        toast(msg);
    }

    public static void print(String msg) {
        toast(msg);
    }

    public static void showMessage(String msg) {
        toast(msg);
    }

    public static void showToast(String msg) {
        toast(msg);
    }

    public static void toast(final String msg) {
        Log.i(TAG, msg);
        // With no context yet, the message is only logged.
        if (AppController.getContext() == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppController.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
