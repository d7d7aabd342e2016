/*
 * Reacts to the repeat switch: on shows the day panel, off hides it and clears the timer's days.
 * It then redraws the day marks and stores the new state in repeatEnabled.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;

class WeekSwitchListener implements OnToggleListener {
    final SecurityTimeWeekActivity activity;
    
    WeekSwitchListener(SecurityTimeWeekActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onToggle(boolean on) {
		if (on) {
			activity.llm2s.setVisibility(View.VISIBLE);
		}else{
			activity.llm2s.setVisibility(View.GONE);
			// Clearing happens before updateData, so all day marks are hidden when repeat is
			// turned off.
			activity.subInsTime.clearDays();
		}
		activity.updateData();
		activity.subInsTime.repeatEnabled = on;
    }
}
