package com.garritia.smarthome.SecurityNewUI.activity;

import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;
import com.garritia.smarthomeapi.util.Logger;

class TimeSetSlideListener implements OnToggleListener {

	TimeSetSlideListener(final TimeSetActivity activity) {
		this.activity= activity;
	}
	
	final TimeSetActivity activity;
	@Override
	public void onToggle(boolean on) {
	
		// Only the pending time changes. It reaches addDevice only when confirm passes
		// newSubInsTime on.
		activity.newSubInsTime.powerOn = on;
		Logger.log( "定时返回", "滑动定时->通电状态");
	}
}
