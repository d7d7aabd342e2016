/*
 * Checks the login screen's account field each time it loses focus and logs the account error
 * message if the text fails the account format check.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class AccountFocusListener implements View.OnFocusChangeListener {
	final SecurityLoginActivity activity;

	AccountFocusListener(SecurityLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			// This only logs; the entered text stays and focus still moves on.
			if (!InputFormatValidator.isValidAccount(activity.idET.getText().toString())) {
				Logger.log("账号输入有误，请重新输入");
			}
		}
	}
}
