/*
 * Receives device-add results and hands each one to a Runnable run on the activity's UI thread,
 * where views can be touched. The subdevice count callback is ignored.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import com.garritia.smarthomeapi.bll.manage.DeviceAddError;
import com.garritia.smarthomeapi.bll.manage.DeviceAddListener;
import com.garritia.smarthomeapi.bll.manage.HostDevice;
import com.garritia.smarthomeapi.bll.manage.OperaType;
import com.garritia.smarthomeapi.util.CallbackEvent;

class WiFiConfigureManageCallback implements DeviceAddListener{
	final WiFiConfigureActivity activity;
	
	WiFiConfigureManageCallback (WiFiConfigureActivity activity){
		this.activity = activity;
	}

	@Override
	public void onSubDeviceNum(HostDevice hostDevice, int subDeviceNum) {
	}

	@Override
	public void onFail(final DeviceAddError result) {
		// runOnUiThread posts the Runnable when called from another thread and runs it at once
		// when already on the UI thread.
		activity.runOnUiThread(new WiFiConfigureResultRunnable(this,result));
	}

	@Override
	public void onSuccess(OperaType operaType, CallbackEvent item) {
		
		// operaType and item are not passed on, so every success looks the same to the screen.
		activity.runOnUiThread(new WiFiConfigureSuccessRunnable(this));
	}
}
