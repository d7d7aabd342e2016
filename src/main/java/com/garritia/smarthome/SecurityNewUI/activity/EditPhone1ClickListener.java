/*
 * Drives the two buttons of an EditPhone1Activity, each of which shows its own loading dialog
 * before its request. One button calls updatePhoneValidateCode on the account's user info with the
 * number in oldPhoneNumber. The other checks the typed code and submits the number and code
 * through updatePhoneValidate.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

class EditPhone1ClickListener implements View.OnClickListener {
    final EditPhone1Activity activity;

    EditPhone1ClickListener(EditPhone1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Ids other than these two buttons are ignored.
        switch (view.getId()) {
            case R.id.TV_getCode:
                // The phone number is sent as typed, with no emptiness or format check here.
                LoadingDialog.show(activity, "获取中");
                AccountManager
                        .getInstance()
                        .getUserInfo()
                        .updatePhoneValidateCode(
                                activity.oldPhoneNumber.getText()
                                        .toString());

                break;
            case R.id.nextStep:

                // 验证输入信息是否完整
                if (StringUtils.isEmpty(activity.code.getText()
                        .toString())) {
                    Logger.showToast("请输入验证码");
                    return;
                }
                // 验证信息的格式是否正确
                if (InputFormatValidator.isValidCode(activity.code
                        .getText().toString())) {

                } else {
                    Logger.showToast("验证码输入有误，请重新输入");
                    return;
                }
                LoadingDialog.show(activity, "验证中");
                AccountManager
                        .getInstance()
                        .getUserInfo()
                        .updatePhoneValidate(
                                activity.oldPhoneNumber.getText()
                                        .toString(),
                                activity.code.getText()
                                        .toString());
                break;
        }
    }
}
