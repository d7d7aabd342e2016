/*
 * Validates the login form's account and password fields. If both pass, it shows a loading dialog
 * and starts login through the account manager.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

/** 登录按钮点击 */
class LoginClickListener implements View.OnClickListener {

	LoginClickListener(final LoginActivity activity) {
		this.activity= activity;
	}
	
	final LoginActivity activity;
	@Override
	public void onClick(View v) {
		// Both emptiness checks come before any format check, so a blank field is always reported
		// as missing rather than invalid.
		if (StringUtils.isEmpty(activity.idET.getText().toString())) {
			Logger.showMessage( "请输入账号");
		} else if (StringUtils.isEmpty(activity.pwET.getText().toString())) {
			Logger.showMessage( "请输入密码");
		} else if (!InputFormatValidator.isValidAccount(activity.idET.getText().toString())) {
			Logger.showMessage( "账号输入有误，请重新输入");
		} else if (!InputFormatValidator.isValidPassword(activity.pwET.getText().toString())) {
			Logger.showMessage( "1.混合密码长度不能低于6位和高于16位\n"
					+ "2.纯数字密码长度不能低于9位\n" + "3.密码中不能包含空格");
		} else {
			LoadingDialog.show(activity,
					"登录中");
			// No account or password is passed here, because login() takes no arguments.
			AccountManager.getInstance().login();
		}
		
	}

}
