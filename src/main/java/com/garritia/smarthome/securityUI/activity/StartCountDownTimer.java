/*
 * Start-screen timer: ticks do nothing, and when the countdown ends it opens the activity's chosen
 * target activity and then finishes the start screen.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.CountDownTimer;

import com.garritia.smarthomeapi.util.ActivityNavigator;

class StartCountDownTimer extends CountDownTimer {
	final SecurityStartActivity activity;

	@Override
	public void onFinish() {
		// If no target is set when time runs out, nothing happens and the start screen stays open.
		if (activity.intentActivity != null) {
			ActivityNavigator.getInstance().openActivity(
					activity, activity.intentActivity, null);
			ActivityNavigator.getInstance().finishActivity(activity);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {
	}

	public StartCountDownTimer(SecurityStartActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}
}
