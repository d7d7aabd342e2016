/*
 * Save button of the rename dialog. It reads the text from the fragment's shared EditText. When it
 * decides to submit, it records the device and new name on the fragment, asks the account service
 * to update the name, and shows a saving dialog.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.view.View;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

/**
 * 保存备注名时的监听器
 */
class RenameSaveListener implements View.OnClickListener {

    private final RenameMenuListener parent;
    private final DeviceChannel smartDevice;

    RenameSaveListener(RenameMenuListener parent, DeviceChannel smartDevice) {
        this.parent = parent;
        this.smartDevice = smartDevice;
    }

    @Override
    public void onClick(View v) {
        String changeName = parent.fragment.tv_tip_two_content.getText().toString();
        // A byte length of zero means the field is empty; an empty name is submitted directly,
        // skipping both the format check and the same-name check.
        if (changeName.getBytes().length == 0) {
            parent.fragment.smartDevice_changeName = smartDevice;
            parent.fragment.changeName = changeName;
            //去修改名称
            AccountManager.getInstance().getAccountService().updateAddName(smartDevice.getSession().getDeviceId(), changeName);
            LoadingDialog.show(parent.fragment.getActivity(), "保存中");
        } else {
            if (InputFormatValidator.isValidAccountName(changeName)) {
                // The text is compared with the device name, not the remark name, so re-entering
                // the current remark name still submits, while typing the device name only closes
                // the dialog.
                if (!changeName.equals(smartDevice.getSession().getDeviceName())) {
                    parent.fragment.smartDevice_changeName = smartDevice;
                    parent.fragment.changeName = changeName;
                    //去修改名称
                    AccountManager.getInstance().getAccountService().updateAddName(smartDevice.getSession().getDeviceId(), changeName);
                    LoadingDialog.show(parent.fragment.getActivity(), "保存中");
                } else {
                    LoadingDialog.dismiss();
                }
            } else {
                // Invalid input is only logged, with no message to the user, and the dialog simply
                // closes.
                Logger.log("您的输入格式有误");
                LoadingDialog.dismiss();
            }
        }
    }
}
