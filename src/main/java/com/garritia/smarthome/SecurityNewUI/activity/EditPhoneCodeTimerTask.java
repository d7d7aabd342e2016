/*
 * Timer task that posts a what=1 message to the EditPhoneActivity's handler on each run, so that
 * handler can update the screen from its own thread.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Message;

import java.util.TimerTask;

class EditPhoneCodeTimerTask extends TimerTask {

    final EditPhoneActivity activity;

    EditPhoneCodeTimerTask(EditPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message message = new Message();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
