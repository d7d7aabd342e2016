/*
 * Click handler that opens the forgotten-password screen from the login activity, leaving the
 * login screen on the back stack.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Intent;
import android.view.View;

/** 登录 忘记密码 */
class LoginForgetClickListener implements View.OnClickListener {

	LoginForgetClickListener(final LoginActivity activity) {
		this.activity= activity;
	}
	
	final LoginActivity activity;
	@Override
	public void onClick(View v) {

		Intent intent = new Intent(activity, ForgetPasswordActivity.class);
		activity.startActivity(intent);

	}

}
