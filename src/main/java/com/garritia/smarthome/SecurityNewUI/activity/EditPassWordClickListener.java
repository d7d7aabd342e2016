/*
 * Handles the save button of an EditPassWordActivity by reading the old, new and repeated new
 * password fields. A chain of checks runs first, and each one shows a toast and returns on
 * failure. Only after all of them pass does it show a loading dialog and pass the old and new
 * passwords to updatePwd on the account's user info. The checks run in this order: emptiness, then
 * the two equality rules, then format. So for old "abc" and new "abc", the user sees the
 * same-password toast, not a format one.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

class EditPassWordClickListener implements View.OnClickListener {

    final EditPassWordActivity activity;

    EditPassWordClickListener(EditPassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other view id reaches the default branch and does nothing.
        switch (view.getId()) {
            case R.id.btnSavePassword:
                // 验证输入信息是否完整
                if (StringUtils.isEmpty(activity.oldPassword.getText()
                        .toString())) {
                    Logger.showToast("请输入原密码");
                    return;
                }
                // 验证输入信息是否完整
                if (StringUtils.isEmpty(activity.newPassWord.getText()
                        .toString())) {
                    Logger.showToast("请输入新密码");
                    return;
                }
                // 验证输入信息是否完整
                if (StringUtils.isEmpty(activity.newPassWord_again
                        .getText().toString())) {
                    Logger.showToast("请再次输入新密码");
                    return;
                }
                // 验证两次输入的新密码是否一致
                if (!(activity.newPassWord.getText().toString()).equals(activity.newPassWord_again
                        .getText().toString())) {
                    Logger.showToast("新密码两次输入不一致，请重新输入");
                    return;
                }
                // 验证新密码是否与原密码相同
                if ((activity.oldPassword.getText().toString()).equals(activity.newPassWord
                        .getText().toString())) {
                    Logger.showToast("新密码与原密码不能相同");
                    return;
                }


                // 验证信息的格式是否正确
                if (InputFormatValidator.isValidPassword(activity.oldPassword
                        .getText().toString())
                        && InputFormatValidator.isValidPassword(activity.newPassWord
                        .getText().toString())
                        && InputFormatValidator.isValidPassword(activity.newPassWord_again
                        .getText().toString())) {

                } else {
                    Logger.showToast("密码格式错误，请重新输入");
                    return;
                }
                LoadingDialog.show(activity, "保存中");
                AccountManager
                        .getInstance()
                        .getUserInfo()
                        .updatePwd(
                                activity.oldPassword.getText()
                                        .toString(),
                                activity.newPassWord.getText()
                                        .toString());
                break;
            default:
                break;

        }
    }
}
