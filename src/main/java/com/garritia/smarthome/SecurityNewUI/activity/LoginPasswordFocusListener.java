/*
 * Checks the password field each time focus leaves it. On a format failure it shows the same three
 * password rules the login button shows, and gaining focus does nothing.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

/** 密码失去焦点 */
class LoginPasswordFocusListener implements View.OnFocusChangeListener {

	LoginPasswordFocusListener(final LoginActivity activity) {
		this.activity= activity;
	}
	
	final LoginActivity activity;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (!InputFormatValidator.isValidPassword(activity.pwET.getText().toString())) {
				Logger.showMessage( "1.混合密码长度不能低于6位和高于16位\n"
						+ "2.纯数字密码长度不能低于9位\n" + "3.密码中不能包含空格");
			}
		}
	}

}
