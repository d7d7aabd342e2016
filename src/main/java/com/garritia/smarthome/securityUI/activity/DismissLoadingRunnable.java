/*
 * UI-thread task posted when an upgrade transfer finishes; it closes the dialog currently shown
 * through DialogUtils.
 */
package com.garritia.smarthome.securityUI.activity;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DismissLoadingRunnable implements Runnable {
	final DeviceUpgradeListener listener;

	DismissLoadingRunnable(DeviceUpgradeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		DialogUtils.dismissDialog();
	}
}
