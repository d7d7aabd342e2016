/*
 * When the account-edit screen's name field loses focus, logs the name rule if the text fails the
 * account-name check; the input is left as it is.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class ModifyNameFocusListener implements View.OnFocusChangeListener {
	final SecurityModifyInfoActivity activity;

	ModifyNameFocusListener(SecurityModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			if (!InputFormatValidator.isValidAccountName(activity.nameET.getText().toString())) {
				Logger.log("个性账号只能由字母和数字组成，且不能超过20位");
			}
		}
	}
}
