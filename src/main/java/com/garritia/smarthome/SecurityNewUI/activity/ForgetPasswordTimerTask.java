/*
 * Each run posts a what-1 message to the activity's handler, so the countdown's view updates
 * happen on the handler's thread rather than the timer's.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Message;

import java.util.TimerTask;

/** 定时器任务 */
class ForgetPasswordTimerTask extends TimerTask {

	ForgetPasswordTimerTask(final ForgetPasswordActivity activity) {
		this.activity= activity;
	}
	
	final ForgetPasswordActivity activity;
	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		activity.handler.sendMessage(message);
	}

}
