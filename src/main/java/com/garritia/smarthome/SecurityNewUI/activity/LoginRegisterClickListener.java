/*
 * Click handler that starts the registration screen from the login activity without finishing the
 * login screen.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Intent;
import android.view.View;

/** 登录 注册 */
class LoginRegisterClickListener implements View.OnClickListener {

	LoginRegisterClickListener(final LoginActivity activity) {
		this.activity= activity;
	}
	
	final LoginActivity activity;
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivity(intent);
	}
}
