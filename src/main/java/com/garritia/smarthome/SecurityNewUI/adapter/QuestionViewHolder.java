/*
 * Caches the answer button, submit button and row layout of one questionnaire answer row for
 * QuestionnaireAdapter.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.widget.Button;
import android.widget.LinearLayout;

public class QuestionViewHolder {
    Button answerButton;
    Button submitButton;
    LinearLayout row;

    final QuestionnaireAdapter adapter;
    public QuestionViewHolder(QuestionnaireAdapter adapter){
        this.adapter = adapter;
    }
}
