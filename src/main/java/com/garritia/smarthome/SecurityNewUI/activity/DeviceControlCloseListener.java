/*
 * Click listener that ends the given device control activity through finish(), whatever view it is
 * attached to.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

class DeviceControlCloseListener implements View.OnClickListener {
    final DeviceControlActivity activity;

    DeviceControlCloseListener(DeviceControlActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        this.activity.finish();
    }
}
