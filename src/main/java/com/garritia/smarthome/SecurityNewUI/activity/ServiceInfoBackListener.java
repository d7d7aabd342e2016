/*
 * Back-button click handler that closes the service info screen by finishing the activity passed
 * in.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

/** 返回*/
class ServiceInfoBackListener implements View.OnClickListener {
	ServiceInfoBackListener(final ServiceInfoActivity activity) {
		this.activity= activity;
	}
	
	final ServiceInfoActivity activity;
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
