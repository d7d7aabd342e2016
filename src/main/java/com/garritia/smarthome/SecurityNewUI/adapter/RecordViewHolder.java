/*
 * Caches the name, remark, MAC, status and rent-period views, plus the background row, of one
 * device record for RecordListAdapter to refill.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class RecordViewHolder {

    TextView nameText;
    TextView remarkText;
    TextView macText;

    LinearLayout row;

    TextView expireText;
    TextView statusText;


    final RecordListAdapter adapter;

    public RecordViewHolder(RecordListAdapter adapter){
        this.adapter = adapter;
    }
}
