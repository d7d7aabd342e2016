/*
 * Click listener that closes the given email editing activity by calling finish() on any click.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class EditEmailCloseListener implements View.OnClickListener {
    final EditEmailActivity activity;

    EditEmailCloseListener(EditEmailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
