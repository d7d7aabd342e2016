/*
 * Base activity that ties lifecycle callbacks to the shared AppController and to Analytics page
 * tracking. onStart records the visible activity, onStop sets the background state when the
 * controller reports the app is in the background, and onResume switches a background state back
 * to active. Unless a subclass sets isShow, onStop closes the dialogs shown through DialogUtils.
 */
package com.garritia.smarthome.securityUI.activity;

import android.app.Activity;
import android.os.Bundle;

import com.analytics.sdk.Analytics;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.AppState;
import com.garritia.smarthomeapi.util.Logger;

public class BaseActivity extends Activity {

    private AppController controller;
	/**
	 * Public flag. When true, onStop leaves DialogUtils dialogs open. Each onCreate resets it to
	 * false.
	 */
	public boolean isShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = AppController.getInstance();
        this.isShow = false;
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
        // Every subclass reports this same page name, paired with endPage in onPause.
        Analytics.startPage("SplashScreen");
        Analytics.onResume(this);
        if (controller.appState == AppState.ApplicationBackground){                
                Logger.log("回调测试", "------------------>Base --- > onResume");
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
        if (!this.isShow){
        	 DialogUtils.dismissProgressDialog();
             DialogUtils.dismissDialog();
        }
    }
}
