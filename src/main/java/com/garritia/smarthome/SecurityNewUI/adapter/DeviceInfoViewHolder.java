/*
 * Caches the icon and text views of one device row so DeviceInfoAdapter can refill a recycled row
 * without looking them up again.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class DeviceInfoViewHolder {

    ImageView typeIcon;

    TextView nameText;

    ImageView stateIcon;
    TextView stateText;

    final DeviceInfoAdapter adapter;
    public DeviceInfoViewHolder(DeviceInfoAdapter adapter){
        this.adapter = adapter;
    }
}
