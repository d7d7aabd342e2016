/*
 * Validates the change-email form when the amend button is clicked and, if all checks pass, shows
 * a loading dialog and asks the account service to change the email from the old address to the
 * new one. Clicks from any other view id return without doing anything.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

class EditEmailSubmitClickListener implements View.OnClickListener {
    final EditEmailActivity activity;

    EditEmailSubmitClickListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
            case R.id.btn_amend_email:
                // Checks stop at the first failure: both fields must be non-empty, must differ,
                // and must both pass the email format check, in that order.
                if (StringUtils.isEmpty(activity.oldEmail.getText().toString())) {
                    Logger.showMessage("请输入原邮箱地址");
                    return;
                }
                if (StringUtils.isEmpty(activity.newEmail.getText().toString())) {
                    Logger.showMessage("请输入新邮箱地址");
                    return;
                }
                // The comparison is exact, so two addresses that differ only in letter case pass
                // this check.
                if (activity.oldEmail.getText().toString().equals(activity.newEmail.getText().toString())) {
                    Logger.showMessage("新邮箱与原邮箱不能相同");
                    return;
                }
                if (!InputFormatValidator.isValidEmail(activity.oldEmail.getText().toString()) || !InputFormatValidator.isValidEmail(activity.newEmail.getText().toString())) {
                    Logger.showMessage("邮箱格式错误，请重新输入");
                    return;
                }
                // The dialog is shown before the request is sent and is not dismissed here.
                LoadingDialog.show(activity, "保存中");

                AccountManager.getInstance().getAccountService().updateEmail(activity.oldEmail.getText().toString(), activity.newEmail.getText().toString());
                break;
        }
    }
}
