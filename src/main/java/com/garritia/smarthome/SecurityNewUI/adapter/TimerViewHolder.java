/*
 * Holds the views of one timer row so a recycled row is rebound without looking them up again.
 * TimerListAdapter fills the fields once when it inflates the row and keeps the holder as the
 * row's tag.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;

/**
 * The views of a TimerListAdapter timer row; dayText0 is Sunday.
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
    final TimerListAdapter owner;

    public TimerViewHolder(TimerListAdapter owner) {
        this.owner = owner;
    }
}
