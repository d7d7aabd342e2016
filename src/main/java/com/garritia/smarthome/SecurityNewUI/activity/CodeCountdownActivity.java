package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bean.Bean;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

import java.util.Timer;
import java.util.TimerTask;

/**
 * A screen with a "get code" button that counts down a minute once a code was sent: each second
 * its timer task sends message 1 to handler, which counts i up and calls stopTimer() at the end.
 * Each screen registers its reply handlers itself (the event bus looks them up in the screen's own
 * class) and unregisters here on stop.
 */
abstract class CodeCountdownActivity extends Activity {
    TextView getCodeBt;
    int i;
    Handler handler;
    private Timer timer;

    abstract TimerTask countdownTask();

    void startTimer() {
        stopTimer();
        i = 0;
        timer = new Timer(true);
        timer.schedule(countdownTask(), 0, 1000);
    }

    void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * A reply's status: true when it is OK, else its error is shown. The loading dialog closes.
     */
    static boolean ok(CallbackEvent event) {
        LoadingDialog.dismiss();
        RBean bean = event.result;
        if (bean != null && bean.mode() == RBean.OK) {
            return true;
        }
        if (bean != null && bean.mode() == Bean.TOAST) {
            Logger.toast(bean.getError());
        }
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
    }
}
