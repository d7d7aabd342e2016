/*
 * Click listener that closes the given device info activity by calling its finish() on any click.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class DeviceInfoCloseListener implements View.OnClickListener {
    final DeviceInfoActivity activity;

    DeviceInfoCloseListener(DeviceInfoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
