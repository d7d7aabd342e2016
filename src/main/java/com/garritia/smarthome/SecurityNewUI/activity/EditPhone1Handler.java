/*
 * Handler that turns each what=1 tick into one second of the activity's code-button countdown,
 * driven by the activity's counter i.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Handler;
import android.os.Message;

class EditPhone1Handler extends Handler {
    final EditPhone1Activity activity;

    EditPhone1Handler(EditPhone1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 1) {
            // With i at 0 the button shows "60s" and at 59 it shows "1s". The tick at 60 stops the
            // timer, restores the label, resets i and re-enables the button.
            if (activity.i < 60) {
                activity.getCodeBt
                        .setText(60 - activity.i + "s");
                activity.i++;
                activity.getCodeBt.setClickable(false);
            } else {
                activity.stopTimer();
                activity.getCodeBt.setText("获取");
                activity.i = 0;
                activity.getCodeBt.setClickable(true);
            }
        }
        super.handleMessage(message);
    }
}
