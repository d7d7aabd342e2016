/*
 * Holds the name, value and icon views of one list row, together with the DeviceListAdapter that
 * built it.
 */
package com.garritia.smarthome.securityUI.devices;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a DeviceListAdapter row.
 */
class DeviceListHolder {
    final DeviceListAdapter adapter;
    TextView nameView;
    TextView valueView;
    ImageView iconView;

    DeviceListHolder(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }
}
