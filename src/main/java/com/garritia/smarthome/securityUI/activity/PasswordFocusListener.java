/*
 * When the login screen's password field loses focus, logs the three password rules if the text
 * fails the format check. Nothing is blocked here, since the login button runs the same check.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class PasswordFocusListener implements View.OnFocusChangeListener {
	final SecurityLoginActivity activity;

	PasswordFocusListener(SecurityLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (!InputFormatValidator.isValidPassword(activity.pwET.getText().toString())) {
				Logger.log("1.混合密码长度不能低于6位和高于16位\n" +
						"2.纯数字密码长度不能低于9位\n" +
						"3.密码中不能包含空格");
			}
		}
	}
}
