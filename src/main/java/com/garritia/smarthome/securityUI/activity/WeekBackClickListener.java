/*
 * Title back button of the repeat-day screen. It takes the same exit path as the system back key
 * and reopens the time-setting screen for the timer.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

class WeekBackClickListener implements View.OnClickListener {
    final SecurityTimeWeekActivity activity;
    
    WeekBackClickListener(SecurityTimeWeekActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.startActivity(activity.subInsTime);
    }
}
