/*
 * Click handler for the Wi-Fi setup screen that simply closes that activity.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

class WifiSetFinishClickListener implements View.OnClickListener {
	final SecurityDeviceWifiSetActivity activity;

	WifiSetFinishClickListener(SecurityDeviceWifiSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
