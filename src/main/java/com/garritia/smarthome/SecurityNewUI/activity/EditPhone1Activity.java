/*
 * First step of changing the alarm phone: it shows the account's current phone, asks for a code
 * for it and checks the code entered. The get-code and next buttons share one listener. A
 * code-sent reply starts the inherited one-minute countdown, whose ticks go to the handler set in
 * onCreate. A validated reply opens EditPhoneActivity. Handlers are registered on resume and
 * dropped by the inherited onStop.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;

import java.util.TimerTask;

/**
 * Changing the alarm phone, step 1: a code sent to the current phone proves it; then step 2
 * (EditPhoneActivity) opens.
 */
public class EditPhone1Activity extends CodeCountdownActivity {
    TextView oldPhoneNumber;
    EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone1);
        // Set before any countdown can start, since each timer tick sends its message to this
        // handler.
        handler = new EditPhone1Handler(this);
        oldPhoneNumber = (TextView) findViewById(R.id.tv_old_phone);
        oldPhoneNumber.setText(AccountManager.getInstance().getUserInfo().getCustomer().getPhone());
        code = (EditText) findViewById(R.id.et_code);
        getCodeBt = (TextView) findViewById(R.id.TV_getCode);
        EditPhone1ClickListener listener = new EditPhone1ClickListener(this);
        getCodeBt.setOnClickListener(listener);
        findViewById(R.id.nextStep).setOnClickListener(listener);
        ((TextView) findViewById(R.id.tv_title_center)).setText("接警号码");
        findViewById(R.id.tv_title_done).setOnClickListener(new EditPhone1CloseListener(this));
    }

    @Override
    TimerTask countdownTask() {
        return new EditPhone1CodeTimerTask(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getInstance().register(this, "SECURITY_PHONE_VALIDATECODE", "codeSent");
        EventBus.getInstance().register(this, "SECURITY_PHONE_VALIDATE", "validated");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
    }

    /**
     * The countdown starts only after the server reports the code as sent.
     */
    private void codeSent(CallbackEvent event) {
        if (ok(event)) {
            startTimer();
        }
    }

    private void validated(CallbackEvent event) {
        if (ok(event)) {
            // Finishing after starting step 2 takes this step off the back stack, so going back
            // from step 2 does not return here.
            startActivity(new Intent(this, EditPhoneActivity.class));
            finish();
        }
    }

    private void httpError(CallbackEvent event) {
        ok(event);
    }

    private void logout(CallbackEvent event) {
        finish();
    }
}
