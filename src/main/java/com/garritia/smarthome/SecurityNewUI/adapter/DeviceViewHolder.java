/*
 * Caches the icon, name, date and time views of one alarm-device row for reuse by
 * DeviceListAdapter.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DeviceViewHolder {
    ImageView icon;
    TextView nameText;
    TextView timeText;
    TextView dateText;

    final DeviceListAdapter adapter;

    public DeviceViewHolder(DeviceListAdapter adapter){
        this.adapter = adapter;
    }
}
