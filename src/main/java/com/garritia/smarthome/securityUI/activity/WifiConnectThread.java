/*
 * Background thread that sets the global connecting flag. It then builds an AP config sender from
 * the activity's hex MAC string, SSID and password, stores the sender on the activity and starts
 * it.
 */
package com.garritia.smarthome.securityUI.activity;

import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.transport.ApConfigSender;
import com.garritia.smarthomeapi.util.HexUtil;
import com.garritia.smarthomeapi.util.Logger;

class WifiConnectThread extends Thread {
	final SecurityDeviceWifiSetActivity activity;

	WifiConnectThread(SecurityDeviceWifiSetActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		AppController.connecting = true;
		Logger.log("快速连接", "发送");
		activity.connect = new ApConfigSender(HexUtil.hexToBytes(activity.mac), activity.ssid, activity.passWord);
		activity.connect.start();
	}
}
