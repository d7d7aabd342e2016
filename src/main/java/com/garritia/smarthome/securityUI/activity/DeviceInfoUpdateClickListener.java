/*
 * Routes the two update buttons of the device info screen to the activity's update helper. Each
 * button passes the activity's status callback together with a code that depends on which button
 * was tapped.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.R;

class DeviceInfoUpdateClickListener implements View.OnClickListener {
    final SecurityDeviceInfoActivity activity;
    
    DeviceInfoUpdateClickListener(SecurityDeviceInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
		// The CPU button sends 1 and the MCU button sends 2; any other view id is ignored.
		switch (v.getId()) {
		case R.id.device_info_update_cpu:{
			activity.updateData.requestUpdate(activity.onDeviceUpdateStatus, 1);
			break;
		}
		case R.id.device_info_update_mcu:{
			activity.updateData.requestUpdate(activity.onDeviceUpdateStatus, 2);
			break;
		}
		default:
			break;
		}
    }
}
