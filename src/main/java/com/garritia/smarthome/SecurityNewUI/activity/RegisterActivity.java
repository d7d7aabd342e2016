/*
 * Registers a new account. One click handler checks the phone first for both buttons. It then
 * either asks for a register code, or checks the code and password and submits them with the
 * password passed once through EncryptUtil.encrypt. A code-sent reply starts the inherited timer,
 * whose task posts message 1 to a main-looper handler each second. tick then counts the button
 * down from 60 and restores it.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EncryptUtil;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.StringUtils;

import java.util.TimerTask;

/**
 * Registers an account by phone number, SMS code and password, with the checks and countdown of
 * the forgotten-password screen; success returns to login.
 */
public class RegisterActivity extends CodeCountdownActivity implements View.OnClickListener {
    EditText PhoneNumber;
    EditText code;
    EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The main looper makes tick run on the UI thread, though the timer task runs on the
        // timer's own thread. The message number is not checked.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            tick();
            return true;
        });
        PhoneNumber = (EditText) findViewById(R.id.et_phone);
        code = (EditText) findViewById(R.id.et_code);
        password = (EditText) findViewById(R.id.et_new_password);
        getCodeBt = (Button) findViewById(R.id.getCode_bt);
        getCodeBt.setOnClickListener(this);
        findViewById(R.id.sure_bt).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_content)).setText("注册");
        findViewById(R.id.title_back_text).setOnClickListener(v -> finish());
    }

    /**
     * With a fresh i of 0, the first tick shows 60 and sets i to 1, and the sixtieth shows 1 and
     * sets i to 60. The sixty-first, about a minute after the start, stops the timer and makes the
     * button clickable again.
     */
    private void tick() {
        if (i < 60) {
            getCodeBt.setText((60 - i) + "s后继续");
            i++;
            getCodeBt.setClickable(false);
        } else {
            stopTimer();
            i = 0;
            getCodeBt.setText("获取验证码");
            getCodeBt.setClickable(true);
        }
    }

    @Override
    TimerTask countdownTask() {
        return new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(1);
            }
        };
    }

    @Override
    public void onClick(View v) {
        String phone = PhoneNumber.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            Logger.showMessage("请输入手机号码");
        } else if (!InputFormatValidator.isValidPhone(phone)) {
            Logger.showMessage("手机号码输入格式有误，请重新输入");
        } else if (v.getId() == R.id.getCode_bt) {
            AccountManager.getInstance().requestRegisterCode(phone);
        } else if (!InputFormatValidator.isValidCode(code.getText().toString())) {
            Logger.showMessage("验证码输入格式有误，请重新输入");
        } else if (!InputFormatValidator.isValidPassword(password.getText().toString())) {
            Logger.showMessage("密码输入格式有误，请重新输入");
        } else {
            // Only the submit path shows the loading dialog, but ok closes it on every reply,
            // including a code request's.
            LoadingDialog.show(this, "注册中");
            AccountManager.getInstance().register(phone, code.getText().toString(), EncryptUtil.encrypt(password.getText().toString()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getInstance().register(this, "SECURITY_REGISTER_CODE", "codeSent");
        EventBus.getInstance().register(this, "SECURITY_REGISTER", "registered");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
    }

    private void codeSent(CallbackEvent event) {
        if (ok(event)) {
            startTimer();
        }
    }

    private void registered(CallbackEvent event) {
        if (ok(event)) {
            Logger.toast("注册成功");
            finish();
        }
    }

    private void httpError(CallbackEvent event) {
        ok(event);
    }
}
