/*
 * Click listener that just finishes the EditPhone1Activity it was built with, closing the screen.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class EditPhone1CloseListener implements View.OnClickListener {
    final EditPhone1Activity activity;

    EditPhone1CloseListener(EditPhone1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
