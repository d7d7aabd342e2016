/*
 * When SecurityModifyInfoActivity's confirm-password field loses focus, its text is checked with
 * InputFormatValidator, and the password rules are written to the log if it fails.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class ModifyConfirmPasswordFocusListener implements View.OnFocusChangeListener {
	final SecurityModifyInfoActivity activity;

	ModifyConfirmPasswordFocusListener(SecurityModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Checks the confirm field on losing focus. Matching against pwET happens only on save.
		if (!hasFocus) {
			// The text is read at the moment focus leaves, so later edits are not checked until
			// the next focus loss.
			if (!InputFormatValidator.isValidPassword(activity.pw2ET.getText().toString())) {
				// Only logs; the field's text and focus are left as they are.
				Logger.log("1.混合密码长度不能低于6位和高于16位\n" +
						"2.纯数字密码长度不能低于9位\n" +
						"3.密码中不能包含空格");
			}
		}
	}
}
