/*
 * Handles the two buttons of the phone-editing screen. It validates the phone number and code
 * typed into the activity's fields before asking the account service to send a code or save the
 * new number.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

/** 点击 */
class EditPhoneClickListener implements View.OnClickListener {

	EditPhoneClickListener(final EditPhoneActivity activity) {
		this.activity= activity;
	}
	
	final EditPhoneActivity activity;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Checks run in order, empty before format, so only the first failing rule is shown and no
		// request is sent.
		case R.id.getCode_bt:
			if (StringUtils.isEmpty(activity.PhoneNumber.getText().toString())) {
				Logger.showMessage( "请输入手机号码");
			} else if (!InputFormatValidator.isValidPhone(activity.PhoneNumber.getText()
					.toString())) {
				Logger.showMessage( "手机号码输入有误，请重新输入");
			} else {
				// The loading dialog is shown before the request, and this listener never closes
				// it.
				LoadingDialog.show(activity,
						"获取中");
				AccountManager.getInstance().getAccountService()
						.updatePhoneCode(activity.PhoneNumber.getText().toString());

			}
			break;
		case R.id.sure_bt:
			if (StringUtils.isEmpty(activity.PhoneNumber.getText().toString())) {
				Logger.showMessage( "请输入手机号码");
			} else if (!InputFormatValidator.isValidPhone(activity.PhoneNumber.getText()
					.toString())) {
				Logger.showMessage( "手机号码输入有误，请重新输入");
			} else if (StringUtils.isEmpty(activity.code.getText().toString())) {
				Logger.showMessage( "请输入验证码");
			} else if (!InputFormatValidator.isValidCode(activity.code.getText().toString())) {
				Logger.showMessage( "验证码输入有误，请重新输入");
			} else {
				LoadingDialog.show(activity,
						"保存中");
				AccountManager.getInstance().getAccountService()
						.updatePhone(activity.PhoneNumber.getText().toString(),
								activity.code.getText().toString());
			}
			break;
		default:
				break;
		}
	}

}
