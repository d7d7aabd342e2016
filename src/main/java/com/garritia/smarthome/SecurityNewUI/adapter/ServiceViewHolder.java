/*
 * Holds the four views of one service row, found once when the row is inflated and reused through
 * the view's tag.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class ServiceViewHolder {
	TextView serviceName;
	TextView startTime;
	TextView deadline;
    LinearLayout background;

    final ServiceInfoAdapter owner;

    public ServiceViewHolder(ServiceInfoAdapter owner) {
        this.owner = owner;
    }
}
