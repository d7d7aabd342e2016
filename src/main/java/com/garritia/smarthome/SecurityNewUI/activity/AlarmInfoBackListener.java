/*
 * Back-button click handler that closes the alarm info screen by finishing the activity it was
 * given.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

/** 返回*/
class AlarmInfoBackListener implements View.OnClickListener {
	AlarmInfoBackListener(final AlarmInfoActivity activity) {
		this.activity= activity;
	}
	
	final AlarmInfoActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
