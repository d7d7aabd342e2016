/*
 * Groups the views of one DeviceTimeAdapter row: the on/off SlipSwitch, the title and time texts,
 * seven day labels, and the status text with its surrounding layout, plus the adapter that owns
 * it.
 */
package com.garritia.smarthome.securityUI.devices;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

/**
 * The views of a DeviceTimeAdapter row; dayText0 is Sunday.
 */
class ViewHolder {
    final DeviceTimeAdapter adapter;
    SlipSwitch slipSwitch;
    TextView titleText;
    TextView timeText;
    TextView dayText0;
    TextView dayText1;
    TextView dayText2;
    TextView dayText3;
    TextView dayText4;
    TextView dayText5;
    TextView dayText6;
    TextView statusText;
    LinearLayout statusLayout;

    ViewHolder(DeviceTimeAdapter adapter) {
        this.adapter = adapter;
    }
}
