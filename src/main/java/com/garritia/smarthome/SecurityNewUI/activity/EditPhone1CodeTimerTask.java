/*
 * Timer task that sends a what=1 message to the activity's handler on each run, so countdown
 * updates leave the timer's own thread.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Message;

import java.util.TimerTask;

class EditPhone1CodeTimerTask extends TimerTask {
    final EditPhone1Activity activity;

    EditPhone1CodeTimerTask(EditPhone1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
