/*
 * Back-button click handler that closes the forgotten-password screen by finishing the activity it
 * was constructed with.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

/** 返回 */
class ForgetPasswordBackListener implements View.OnClickListener {

	ForgetPasswordBackListener(final ForgetPasswordActivity activity) {
		this.activity= activity;
	}
	
	final ForgetPasswordActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
