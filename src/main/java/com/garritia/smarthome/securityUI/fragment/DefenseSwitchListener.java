/*
 * Applies the info fragment's defense toggle to every listed device session, writing 1 for on and
 * 2 for off, and then stores that same value on the current user's info.
 */
package com.garritia.smarthome.securityUI.fragment;

import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

class DefenseSwitchListener implements OnToggleListener {
    final SecurityDeviceInfoFragment fragment;

    DefenseSwitchListener(SecurityDeviceInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggle(final boolean on) {
        // With an empty device list nothing changes, not even the user's stored defense value, so
        // toggling then has no effect.
        if (this.fragment.smartDeviceList.size() > 0) {
            for (int i = 0; i < this.fragment.smartDeviceList.size(); i++) {
                DeviceChannel deviceChannel = this.fragment.smartDeviceList.get(i);
                if (on) {
                    deviceChannel.getSession().setDefenseState(1);
                } else {
                    deviceChannel.getSession().setDefenseState(2);
                }
            }
            AccountManager.getInstance().getUserInfo().updateDefense(on ? 1 : 2);
        }
    }
}
