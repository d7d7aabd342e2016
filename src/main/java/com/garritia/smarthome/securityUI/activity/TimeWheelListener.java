/*
 * Scroll listener for the hour and minute wheels of SecurityTimeSetActivity. It raises the
 * activity's isScroll flag while a wheel moves. When the wheel stops, it clears the flag, marks
 * the timer modified and stores the chosen value in it.
 */
package com.garritia.smarthome.securityUI.activity;

import com.garritia.smarthome.R;
import com.garritia.smarthome.tongfangUI.widget.WheelScrollListener;
import com.garritia.smarthome.tongfangUI.widget.wheelview.WheelView;

class TimeWheelListener implements WheelScrollListener {
    final SecurityTimeSetActivity activity;
    
    TimeWheelListener(SecurityTimeSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onScrollingStarted(WheelView wheel) {
    	activity.isScroll = true;
    }
    
    @Override
    public void onScrollingFinished(WheelView wheel) {
    	activity.newSubInsTime.modified = true;
    	activity.isScroll = false;
    	switch (wheel.getId()) {
		case R.id.hour:{
			// The value is parsed from the wheel's item text, so text "07" gives 7; text that is
			// not a number would make Integer.valueOf throw NumberFormatException.
			int value = Integer.valueOf(activity.timesetview.getHourText(wheel.getCurrentItem()));
			activity.newSubInsTime.hour = value;
			break;
		}
		case R.id.mins:{
			int value = Integer.valueOf(activity.timesetview.getMinuteText(wheel.getCurrentItem()));
			activity.newSubInsTime.minute = value;
			break;
		}
		default:
			break;
		}
    }
}
