/*
 * Counts down on the code button's label for each what-1 message and disables the button while the
 * count runs.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Handler;
import android.os.Message;

/** 倒计时 */

class ForgetPasswordCountdownHandler extends Handler
{

	ForgetPasswordCountdownHandler(final ForgetPasswordActivity activity) {
		this.activity= activity;
	}

	final ForgetPasswordActivity activity;
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			if (activity.i < 60) {
				activity.getCodeBt.setText((60 - activity.i) + "s后继续");
				activity.i = activity.i + 1;
				activity.getCodeBt.setClickable(false);
			} else {
				// At i 60 this only calls stopTimer; nothing here resets i, the label or the
				// button's clickability.
				activity.stopTimer();
			}
		}
		super.handleMessage(msg);
	}
}
