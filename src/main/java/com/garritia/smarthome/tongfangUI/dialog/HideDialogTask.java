/*
 * Acts as the timer callback for the auto-dismiss dialog: it runs on the Timer's background thread
 * and only posts a message with what = 1 to DialogUtils.handler.
 */
package com.garritia.smarthome.tongfangUI.dialog;

import android.os.Message;

import java.util.TimerTask;

final class HideDialogTask extends TimerTask {

    /**
     * The task to run
     */
    @Override
    public void run() {
        Message m = new Message();
        m.what = 1;
        DialogUtils.handler.sendMessage(m);
    }
}
