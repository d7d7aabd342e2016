/*
 * Click listener that closes the device control screen by calling finish() on the activity it was
 * given.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class DeviceControlBackListener implements View.OnClickListener {
    final DeviceControlActivity activity;

    DeviceControlBackListener(DeviceControlActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
