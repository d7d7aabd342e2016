/*
 * Runs the code button's resend countdown on messages whose what is 1; other messages go straight
 * to the base handler.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Handler;
import android.os.Message;

/** 倒计时 */
class EditPhoneCountdownHandler extends Handler {

	EditPhoneCountdownHandler(final EditPhoneActivity activity) {
		this.activity= activity;
	}

	final EditPhoneActivity activity;
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// At i 0 the label reads 60s; once i reaches 60, the timer stops, i resets and the
			// button is enabled again.
			if (activity.i < 60) {
				activity.getCodeBt.setText((60 - activity.i) + "s");
				activity.i = activity.i + 1;
				activity.getCodeBt.setClickable(false);
			} else {
				activity.stopTimer();
				activity.getCodeBt.setText("获取");
				activity.i = 0;
				activity.getCodeBt.setClickable(true);
			}
		}
		super.handleMessage(msg);
	}

}
