/*
 * Tracks the hour and minute wheels of the time screen. isScroll is raised while a wheel moves.
 * When the wheel stops, the chosen value is written into newSubInsTime and the entry is marked
 * modified.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import com.garritia.smarthome.R;
import com.garritia.smarthome.tongfangUI.widget.WheelScrollListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

class TimeWheelScrollListener implements WheelScrollListener {
	final TimeSetActivity activity;
	
	TimeWheelScrollListener(TimeSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
		activity.isScroll = true;
		
	}
	@Override
	public void onScrollingFinished(WheelView wheel) {
		// modified is set for any wheel, even one whose id matches neither case.
		activity.newSubInsTime.modified = true;
		activity.isScroll = false;
		
		int val = 0;
		switch (wheel.getId()) {
			case R.id.hour:
				 // The wheel text is parsed as a number, so "08" becomes 8. Non-numeric text would
				 // throw NumberFormatException.
				 val = Integer.valueOf(activity.timesetview.getHourText(wheel.getCurrentItem()));
				activity.newSubInsTime.hour = val;
			
				break;
			case R.id.mins:
				 val = Integer.valueOf(activity.timesetview.getMinuteText(wheel.getCurrentItem()));
				activity.newSubInsTime.minute = val;
				break;
		}


	}
}
