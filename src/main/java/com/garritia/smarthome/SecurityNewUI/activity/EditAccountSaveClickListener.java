/*
 * Validates the edit-account form on save and, if every check passes, shows a loading dialog and
 * sends the account name with the encrypted password to the account service. Checks run in order
 * and stop at the first failure, each showing its own message.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.EncryptUtil;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class EditAccountSaveClickListener implements View.OnClickListener {
    final EditAccountActivity activity;

    EditAccountSaveClickListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (!InputFormatValidator.isValidAccountName(activity.nameET.getText().toString())) {
            Logger.showMessage("个性账号只能由字母和数字组成，且不能超过20位");
            return;
        }
        // Equality is checked before format, so two differing entries report the mismatch even if
        // one is also malformed.
        if (!activity.pw2ET.getText().toString().equals(activity.pwET.getText().toString())) {
            Logger.showMessage("两次密码不一致");
            return;
        }
        if (!InputFormatValidator.isValidPassword(activity.pwET.getText().toString())) {
            Logger.showMessage("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
            return;
        }
        if (!InputFormatValidator.isValidPassword(activity.pw2ET.getText().toString())) {
            Logger.showMessage("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
            return;
        }
        // The dialog is shown before the request is sent; this listener does not dismiss it.
        LoadingDialog.show(activity, "保存中");

        // Only pwET is encrypted and sent; pw2ET serves just to confirm it.
        AccountManager.getInstance().getAccountService().userSaveAccount(activity.nameET.getText().toString(), EncryptUtil.encrypt(activity.pwET.getText().toString()));
    }
}
