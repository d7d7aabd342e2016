package com.garritia.smarthome.tongfangUI.dialog;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Closes DialogUtils' dialog on the main thread when HideDialogTask sends message 1.
 */
class DismissHandler extends Handler {
    DismissHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            DialogUtils.dismissDialog();
        }
    }
}
