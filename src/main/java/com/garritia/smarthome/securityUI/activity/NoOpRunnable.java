/*
 * Empty task posted to the UI thread on each upgrade progress callback.
 */
package com.garritia.smarthome.securityUI.activity;

class NoOpRunnable implements Runnable {
	final DeviceUpgradeListener listener;

	NoOpRunnable(DeviceUpgradeListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {

	}
}
