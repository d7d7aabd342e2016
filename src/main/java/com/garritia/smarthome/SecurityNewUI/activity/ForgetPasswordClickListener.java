/*
 * Handles the forgotten-password screen's two buttons. One requests a verification code for the
 * typed phone number. The other checks the phone, code and new password, then asks the account
 * manager to reset the password.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.EncryptUtil;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

/** 点击 */
class ForgetPasswordClickListener implements View.OnClickListener {

	ForgetPasswordClickListener(final ForgetPasswordActivity activity) {
		this.activity= activity;
	}
	
	final ForgetPasswordActivity activity;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Unlike the confirm button, requesting a code shows no loading dialog.
		case R.id.getCode_bt:
			if (StringUtils.isEmpty(activity.PhoneNumber.getText().toString())) {
				Logger.showMessage("请输入手机号码");
			} else if (!InputFormatValidator.isValidPhone(activity.PhoneNumber.getText()
					.toString())) {
				Logger.showMessage( "手机号码输入格式有误，请重新输入");
			} else{
				AccountManager.getInstance().requestPasswordCode(activity.PhoneNumber.getText().toString());			
			}			
			break;
		// Six checks run in a fixed order, empty then format, for phone, code and password in
		// turn; the first failure shows its message and stops.
		case R.id.sure_bt:
			if (StringUtils.isEmpty(activity.PhoneNumber.getText().toString())) {
				Logger.showMessage( "请输入手机号码");
			} else if (!InputFormatValidator.isValidPhone(activity.PhoneNumber.getText()
					.toString())) {
				Logger.showMessage( "手机号码输入格式有误，请重新输入");
			} else if (StringUtils.isEmpty(activity.code.getText().toString())) {
				Logger.showMessage( "请输入验证码");
			} else if (!InputFormatValidator.isValidCode(activity.code.getText()
					.toString())) {
				Logger.showMessage( "验证码输入格式有误，请重新输入");
			} else if (StringUtils.isEmpty(activity.newPassWord.getText().toString())) {
				Logger.showMessage( "请输入新的密码");
			} else if (!InputFormatValidator.isValidPassword(activity.newPassWord.getText()
					.toString())) {
				Logger.showMessage( "密码输入格式有误，请重新输入");
			} else {
				LoadingDialog.show(activity, "保存中");
				// Phone and code are sent as typed, but the new password goes through
				// EncryptUtil.encrypt first, so the value sent is the encrypt result rather than
				// the typed text.
				AccountManager.getInstance().resetPassword(activity.PhoneNumber.getText()
						.toString(),
						activity.code.getText().toString(),
						EncryptUtil.encrypt(activity.newPassWord.getText().toString()));
			}
			break;
		default:
				break;
	}
	}

}
