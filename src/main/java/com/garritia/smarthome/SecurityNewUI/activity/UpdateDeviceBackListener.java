/*
 * Back button of the device update screen. It finishes the activity unless the adapter's status is
 * 2; in that case it only logs a message and the screen stays open.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthomeapi.util.Logger;

class UpdateDeviceBackListener implements OnClickListener {
	final UpdateDeviceActivity activity;
	
	UpdateDeviceBackListener(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The status is logged on every click, before the check.
		Logger.log("设备升级",activity.updateDeviceAdapter.getStatus()+"  ");

		if(activity.updateDeviceAdapter.getStatus() != 2){
			activity.finish();	
		}else{
			Logger.print("升级过程中，禁止操作");	
		}
	}
}
