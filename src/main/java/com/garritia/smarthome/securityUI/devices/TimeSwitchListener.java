/*
 * Writes a row switch's new state into that row's timer, then calls setAllEnabled(false) on the
 * adapter's store. This is the opposite of the true value set when the timer screen opens.
 */
package com.garritia.smarthome.securityUI.devices;

import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;

class TimeSwitchListener implements OnToggleListener {

    final DeviceTimeAdapter adapter;
    final DeviceItem item;

    TimeSwitchListener(DeviceTimeAdapter adapter, DeviceItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onToggle(boolean isDeviceOn) {
        item.enabled = isDeviceOn;
        adapter.deviceTime.setAllEnabled(false);
    }
}
