/*
 * Click listener that closes the given EditLinkmanActivity by calling finish() on any click.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class EditLinkmanCloseListener implements View.OnClickListener {
    final EditLinkmanActivity activity;

    EditLinkmanCloseListener(EditLinkmanActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
