/*
 * Base for the activities that records the app's foreground and background state in the shared
 * AppController and reports page analytics. onStart registers the activity as current, onStop
 * marks the app as in the background when the controller reports it, and onResume switches it back
 * to active. Every subclass reports the same page name, "SplashScreen". Unless a subclass sets
 * isShow to true, onStop also closes any dialog or popup opened through DialogUtils.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;

import com.analytics.sdk.Analytics;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.AppState;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

public abstract class  BaseActivity extends Activity {
    private AppController controller;
    public boolean isShow;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = AppController.getInstance();
        // Reset on each creation, so keeping dialogs across onStop needs isShow set to true after
        // super.onCreate.
        isShow=false;
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.endPage("SplashScreen");
        Analytics.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Analytics.startPage("SplashScreen");
        Analytics.onResume(this);

        // Only a background state is changed here; any other state is left as it is.
        if (controller.appState == AppState.ApplicationBackground) {
            Logger.log("回调测试","------------------>Base --- > onResume");
            controller.setAppState(AppState.ApplicationActivate);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        controller.setCurrentActivity(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (controller.isAppInBackground()) {
            controller.setAppState(AppState.ApplicationBackground);
        }
        if(!isShow)
        {
            DialogUtils.dismissDialog();
            DialogUtils.dismissPopup();
        }
    }


}
