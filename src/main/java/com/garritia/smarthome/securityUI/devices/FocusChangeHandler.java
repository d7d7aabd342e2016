/*
 * Tracks focus on a group's name box. When focus leaves, it either restores the stored remark name
 * or saves the typed one. Empty or invalid names are restored, an invalid one with a message. A
 * valid, changed name updates the session and the account service.
 */
package com.garritia.smarthome.securityUI.devices;

import android.view.View;

import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

class FocusChangeHandler implements View.OnFocusChangeListener {
    final ExpandableDeviceAdapter adapter;
    final ExpandableGroupHolder holder;
    final DeviceChannel device;

    FocusChangeHandler(ExpandableDeviceAdapter adapter, ExpandableGroupHolder holder, DeviceChannel device) {
        this.adapter = adapter;
        this.holder = holder;
        this.device = device;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Editing mirrors focus, so ClickToEditHandler ignores clicks while the box is focused.
        holder.editing = hasFocus;
        Logger.log("adapter", "焦点改变" + holder.editing);
        if (!hasFocus) {
            String name = holder.nameEdit.getText().toString();
            if (name.getBytes().length == 0) {
                // An empty name is not stored: the box shows the stored name again.
                adapter.fillEditText(device, holder.nameEdit);
            } else if (!InputFormatValidator.isValidAccountName(name)) {
                Logger.showMessage("您的输入格式有误");
                adapter.fillEditText(device, holder.nameEdit);
            } else {
                // An unchanged name makes no service call.
                if (!name.equals(device.getSession().getRemarkName())) {
                    device.getSession().setRemarkName(name);
                    // fillEditText below reads the session, which already holds the new name.
                    AccountManager.getInstance().getAccountService().updateAddName(device.getSession().getDeviceId(), name);
                    adapter.fillEditText(device, holder.nameEdit);
                }
            }
        }
    }
}
