/*
 * Handles the save button of an EditLinkmanActivity. The name and phone fields are checked in
 * order (name not empty, phone not empty, phone format), and the first failure shows a toast and
 * returns before anything is sent. When all checks pass, a loading dialog appears and the pair
 * goes to the account's user info. It is saved as the emergency contact when the activity's isEmg
 * flag is set, and as the standby contact otherwise.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

class EditLinkmanClickListener implements View.OnClickListener {

    final EditLinkmanActivity activity;

    EditLinkmanClickListener(EditLinkmanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the save button id is handled; clicks from any other view fall out of the switch
        // and do nothing.
        switch (view.getId()) {
            // 保存
            case R.id.btn_amend_linkman:
                //验证输入信息是否完整
                if (StringUtils.isEmpty(activity.linkmanNameET.getText().toString())) {
                    Logger.showToast("请输入姓名");
                    return;
                }
                //验证输入信息是否完整
                if (StringUtils.isEmpty(activity.linkmanPhoneET.getText()
                        .toString())) {
                    Logger.showToast("请输入手机号码");
                    return;
                }
                // 验证信息的格式是否正确
                if (!InputFormatValidator.isValidPhone(activity.linkmanPhoneET.getText()
                        .toString())) {
                    Logger.showToast("手机号码格式错误，请重新输入");
                    return;
                }
                // Shown only after every check has passed; nothing in this listener dismisses it.
                LoadingDialog.show(activity, "保存中");
                if (activity.isEmg) {
                    Logger.log("紧急联系人保存发送",
                            activity.linkmanNameET.getText().toString());
                    AccountManager
                            .getInstance()
                            .getUserInfo()
                            .updateContact(
                                    activity.linkmanNameET.getText().toString(),
                                    activity.linkmanPhoneET.getText().toString());
                } else {
                    AccountManager
                            .getInstance()
                            .getUserInfo()
                            .updateStandby(
                                    activity.linkmanNameET.getText().toString(),
                                    activity.linkmanPhoneET.getText().toString());
                }
                break;
        }
    }
}
