/*
 * Close click handler that, like the back handler, only finishes the timer-setting screen and adds
 * nothing.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class TimeSetCloseListener implements View.OnClickListener {

	TimeSetCloseListener(final TimeSetActivity activity) {
		this.activity= activity;
	}
	
	final TimeSetActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
