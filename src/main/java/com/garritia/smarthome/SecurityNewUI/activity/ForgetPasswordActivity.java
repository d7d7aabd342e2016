/*
 * Resets a forgotten password: a code is sent to the phone, then the code and a new password are
 * submitted. A code-sent reply starts the inherited countdown, and its handler updates the button
 * each second. This class overrides stopTimer so every stop also returns the button to its
 * get-code state. A reset reply closes the screen with a toast.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

import java.util.TimerTask;

/**
 * Resets a forgotten password with a code sent to the phone.
 */
public class ForgetPasswordActivity extends CodeCountdownActivity {
    EditText PhoneNumber;
    EditText code;
    EditText newPassWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        handler = new ForgetPasswordCountdownHandler(this);
        PhoneNumber = (EditText) findViewById(R.id.et_phone);
        code = (EditText) findViewById(R.id.et_code);
        newPassWord = (EditText) findViewById(R.id.et_new_password);
        // Cast to Button here, though the field is typed TextView; setText and setClickable work
        // on either.
        getCodeBt = (Button) findViewById(R.id.getCode_bt);
        ForgetPasswordClickListener listener = new ForgetPasswordClickListener(this);
        getCodeBt.setOnClickListener(listener);
        findViewById(R.id.sure_bt).setOnClickListener(listener);
        ((TextView) findViewById(R.id.title_content)).setText("忘记密码");
        findViewById(R.id.title_back_text).setOnClickListener(new ForgetPasswordBackListener(this));
    }

    @Override
    TimerTask countdownTask() {
        return new ForgetPasswordTimerTask(this);
    }

    /**
     * Ends the countdown: the button can ask for a code again.
     */
    @Override
    void stopTimer() {
        // startTimer calls this override before scheduling. So each start also resets the button,
        // and the first tick, at zero delay, then relabels it.
        super.stopTimer();
        i = 0;
        getCodeBt.setText("获取验证码");
        getCodeBt.setClickable(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the code, reset and HTTP error replies are handled here; this screen has no logout
        // handler.
        EventBus.getInstance().register(this, "SECURITY_PASSWORD_CODE", "codeSent");
        EventBus.getInstance().register(this, "SECURITY_RESET_PASSWORD", "reset");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
    }

    private void codeSent(CallbackEvent event) {
        if (ok(event)) {
            startTimer();
        }
    }

    private void reset(CallbackEvent event) {
        if (ok(event)) {
            Logger.toast("密码重置成功");
            finish();
        }
    }

    private void httpError(CallbackEvent event) {
        ok(event);
    }
}
