package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

/**
 * The views of a DeviceListAdapter2 timer row; dayText0 is Sunday.
 */
public class TimerViewHolder {
    SlipSwitch switchView;
    TextView titleText;
    TextView timeText;
    TextView dayText0;
    TextView dayText1;
    TextView dayText2;
    TextView dayText3;
    TextView dayText4;
    TextView dayText5;
    TextView dayText6;
    TextView labelText;
    LinearLayout repeatLayout;
    final DeviceListAdapter2 owner;

    public TimerViewHolder(DeviceListAdapter2 owner) {
        this.owner = owner;
    }
}
