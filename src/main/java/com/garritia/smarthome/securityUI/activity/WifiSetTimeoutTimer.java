/*
 * Wi-Fi setup timeout: ticks do nothing, and when the countdown ends it marks the setup as FAIL
 * and asks the activity to show its hint.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.CountDownTimer;

class WifiSetTimeoutTimer extends CountDownTimer {
	final SecurityDeviceWifiSetActivity activity;

	public WifiSetTimeoutTimer(SecurityDeviceWifiSetActivity activity, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {

	}

	@Override
	public void onFinish() {
		activity.state = WifiSetState.FAIL;
		activity.hintShow();
	}
}
