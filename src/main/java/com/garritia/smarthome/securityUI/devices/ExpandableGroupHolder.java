/*
 * Caches one group row's views and an editing flag that FocusChangeHandler sets from focus,
 * ClickToEditHandler reads and getGroupView resets on each bind.
 */
package com.garritia.smarthome.securityUI.devices;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class ExpandableGroupHolder {

    TextView nameView;
    EditText nameEdit;
    ImageView editIcon;
    ImageView actionIcon;

    final ExpandableDeviceAdapter adapter;
    boolean editing;

    public ExpandableGroupHolder(ExpandableDeviceAdapter adapter) {
        this.adapter = adapter;
        this.editing = false;
    }
}
