/*
 * Save handler for the account-edit screen. It checks the name format, that both password fields
 * match, then each password's format, and it logs the first failure and returns. Only when every
 * check passes is the name saved together with the encrypted first password.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.EncryptUtil;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class ModifyInfoClickListener implements View.OnClickListener {
	final SecurityModifyInfoActivity activity;

	ModifyInfoClickListener(SecurityModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!InputFormatValidator.isValidAccountName(activity.nameET.getText().toString())) {
			Logger.log("个性账号只能由字母和数字组成，且不能超过20位");
			return;
		}
		// 两次密码相同
		if (!activity.pw2ET.getText().toString().equals(activity.pwET.getText().toString())) {
			Logger.log("两次密码不一致");
			return;
		}
		// Equality is checked before format, so mismatched passwords report the mismatch even when
		// both are also malformed.
		if (!InputFormatValidator.isValidPassword(activity.pwET.getText().toString())) {
			Logger.log("1.混合密码长度不能低于6位和高于16位\n" +
					"2.纯数字密码长度不能低于9位\n" +
					"3.密码中不能包含空格");
			return;
		}
		if (!InputFormatValidator.isValidPassword(activity.pw2ET.getText().toString())) {
			Logger.log("1.混合密码长度不能低于6位和高于16位\n" +
					"2.纯数字密码长度不能低于9位\n" +
					"3.密码中不能包含空格");
			return;
		}
		// Only pwET's text is encrypted and sent; pw2ET serves only the checks above.
		AccountManager.getInstance().getAccountService().userSaveAccount(
				activity.nameET.getText().toString(),
				EncryptUtil.encrypt(activity.pwET.getText().toString()));
	}
}
