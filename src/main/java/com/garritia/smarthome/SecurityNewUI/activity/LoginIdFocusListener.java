/*
 * Checks the account field when it loses focus and shows an error message if its text fails the
 * account format rule. Gaining focus does nothing.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

/** id 失去焦点 */
class LoginIdFocusListener implements View.OnFocusChangeListener {
	LoginIdFocusListener(final LoginActivity activity) {
		this.activity= activity;
	}
	
	final LoginActivity activity;
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (!InputFormatValidator.isValidAccount(activity.idET.getText().toString())) {
				Logger.showMessage( "账号输入有误，请重新输入");
			}
		}
		
	}

}
