/*
 * Caches the row layout and numbered title view of one questionnaire question header for
 * QuestionnaireAdapter.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

public class GroupViewHolder {
    LinearLayout row;
    TextView titleText;
    final QuestionnaireAdapter adapter;
    public GroupViewHolder(QuestionnaireAdapter adapter){
        this.adapter = adapter;
    }
}
