/*
 * Applies a device-add failure to the Wi-Fi setup screen on the UI thread.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import com.garritia.smarthomeapi.bll.manage.DeviceAddError;
import com.garritia.smarthomeapi.util.Logger;

class WiFiConfigureResultRunnable implements Runnable
{
	final WiFiConfigureManageCallback owner;
	final DeviceAddError result;
	
	WiFiConfigureResultRunnable(WiFiConfigureManageCallback owner, DeviceAddError result)
	{
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() 
	{
		// For NotFindGetaway, TIME_OUT and FULL, state becomes FAIL and hintShow() runs before
		// text_info gets the matching message. QRError only logs, and any other error value
		// changes nothing.
		if(result == DeviceAddError.NotFindGetaway){
			owner.activity.state = WiFiConfigureState.FAIL;
			owner.activity.hintShow();
			owner.activity.text_info.setText("很遗憾，未发现您的网关设备");
		}else if(result == DeviceAddError.QRError){
			Logger.print("二维码扫描失败");
		}else if(result == DeviceAddError.TIME_OUT){
			owner.activity.state = WiFiConfigureState.FAIL;
			owner.activity.hintShow();
			owner.activity.text_info.setText("很遗憾，添加设备超时");
		}else if(result == DeviceAddError.FULL){
			owner.activity.state = WiFiConfigureState.FAIL;
			owner.activity.hintShow();
			owner.activity.text_info.setText("很遗憾，网关子设备已满");
		}
	}
}
