/*
 * Opens the timer list, SecurityDeviceTimeActivity, for the device shown on the info screen by
 * passing its MAC as the "mac" extra. It then finishes the info screen, so back does not return to
 * it.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

class DeviceInfoTimeClickListener implements View.OnClickListener {
    final SecurityDeviceInfoActivity activity;
    
    DeviceInfoTimeClickListener(SecurityDeviceInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
		Intent intent = new Intent(activity,SecurityDeviceTimeActivity.class);
		intent.putExtra("mac", activity.mac);
		activity.startActivity(intent);
		activity.finish();
    }
}
