/*
 * Saves the pending timer entry when a day choice exists and the picker has stopped scrolling.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.util.Logger;

class TimeSetConfirmListener implements View.OnClickListener {

	TimeSetConfirmListener(final TimeSetActivity activity) {
		this.activity= activity;
	}
	
	final TimeSetActivity activity;
	
	@Override
	public void onClick(View v) {
		if (activity.newSubInsTime.getWeek() == -1) {
			Logger.showMessage( "请选择定时执行日期");
		} else {
			if (!activity.isScroll) {
				// Both flags are set before addDevice so the added entry carries them, and the
				// screen closes only after the entry is added.
				activity.newSubInsTime.enabled =true;
				activity.newSubInsTime.modified = true;
				activity.iDeviceTime.addDevice(activity.newSubInsTime);
				activity.finish();
			} else {
				Logger.showMessage( "请等待时间选择器停止");
			}
		}
	}
}
