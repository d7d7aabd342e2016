/*
 * Close button of the device update screen. It uses the same rule as the back button: finish
 * unless the adapter status is 2, otherwise log and stay.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthomeapi.util.Logger;

class UpdateDeviceCloseListener implements OnClickListener {
	final UpdateDeviceActivity activity;
	
	UpdateDeviceCloseListener(UpdateDeviceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The status is logged before the check, on every click.
		Logger.log("设备升级",activity.updateDeviceAdapter.getStatus()+"  ");
		
		if(activity.updateDeviceAdapter.getStatus() != 2){
			activity.finish();
		}else{
			Logger.print("升级过程中，禁止操作");	
		}
	}
}
