/*
 * Starts one screen from another, optionally passing a bundle of extras, and finishes a screen;
 * one shared instance serves all callers.
 */
package com.garritia.smarthomeapi.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens and closes screens.
 */
public class ActivityNavigator {
    private static final ActivityNavigator instance = new ActivityNavigator();

    public static ActivityNavigator getInstance() {
        return instance;
    }

    public void openActivity(Activity from, Class<?> target, Bundle extras) {
        Intent intent = new Intent(from, target);
        // A null bundle starts the screen with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }
}
