/*
 * Holds the name, value and info texts and the SlipSwitch of one list row, together with the
 * DeviceSwitchAdapter that built the row.
 */
package com.garritia.smarthome.securityUI.devices;

import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

/**
 * The views of a DeviceSwitchAdapter row.
 */
class DeviceSwitchHolder {
    final DeviceSwitchAdapter adapter;
    TextView nameView;
    TextView valueView;
    TextView infoView;
    SlipSwitch switchView;

    DeviceSwitchHolder(DeviceSwitchAdapter adapter) {
        this.adapter = adapter;
    }
}
