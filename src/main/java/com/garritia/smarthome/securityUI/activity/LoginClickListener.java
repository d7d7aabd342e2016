/*
 * Login button handler: validates the account, then the password, and logs the first rule that
 * fails and returns. Only when both pass does it show an auto-dismissing "logging in" dialog and
 * start the login.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class LoginClickListener implements View.OnClickListener {
	final SecurityLoginActivity activity;

	LoginClickListener(SecurityLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!InputFormatValidator.isValidAccount(activity.idET.getText().toString())) {
			Logger.log("账号输入有误，请重新输入");
			return;
		}
		if (!InputFormatValidator.isValidPassword(activity.pwET.getText().toString())) {
			Logger.log("1.混合密码长度不能低于6位和高于16位\n" +
					"2.纯数字密码长度不能低于9位\n" +
					"3.密码中不能包含空格");
			return;
		}
		DialogUtils.showAutoDismissDialog(activity, "登录中");
		// login() takes no arguments, so the entered text is not passed here.
		AccountManager.getInstance().login();
	}
}
