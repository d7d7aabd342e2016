/*
 * Caches the name and value views of one alarm row, kept as its tag by getChildView.
 */
package com.garritia.smarthome.securityUI.devices;

import android.widget.TextView;

public class ChildHolder {
    TextView nameView;
    TextView valueView;

    final ExpandableDeviceAdapter adapter;

    public ChildHolder(ExpandableDeviceAdapter adapter) {
        this.adapter = adapter;
    }
}
