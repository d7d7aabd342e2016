/*
 * Second step of changing the alarm phone: the new number is entered, a code is sent to it and the
 * update is submitted. Both buttons share one listener. A code-sent reply starts the inherited
 * countdown. An updated reply saves the number locally, shows a success toast and closes the
 * screen. Errors and the loading dialog are handled through the inherited ok.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

import java.util.TimerTask;

/**
 * Changing the alarm phone, step 2: the new phone, proved with a code sent to it.
 */
public class EditPhoneActivity extends CodeCountdownActivity {
    EditText PhoneNumber;
    EditText code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        // Must exist before startTimer, because the timer task posts each tick to it.
        handler = new EditPhoneCountdownHandler(this);
        PhoneNumber = (EditText) findViewById(R.id.et_phone);
        code = (EditText) findViewById(R.id.et_code);
        getCodeBt = (TextView) findViewById(R.id.getCode_bt);
        EditPhoneClickListener listener = new EditPhoneClickListener(this);
        getCodeBt.setOnClickListener(listener);
        findViewById(R.id.sure_bt).setOnClickListener(listener);
        ((TextView) findViewById(R.id.tv_title_center)).setText("修改接警号码");
        findViewById(R.id.tv_title_done).setOnClickListener(new EditPhoneBackListener(this));
    }

    @Override
    TimerTask countdownTask() {
        return new EditPhoneCodeTimerTask(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getInstance().register(this, "SECURITY_PHONE_CODE", "codeSent");
        EventBus.getInstance().register(this, "SECURITY_UPDATEPHONE", "updated");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
    }

    private void codeSent(CallbackEvent event) {
        if (ok(event)) {
            startTimer();
        }
    }

    private void updated(CallbackEvent event) {
        if (ok(event)) {
            // Copies the text now in the number field into the cached customer record held by
            // AccountManager. Step 1 reads the current phone from this same record.
            AccountManager.getInstance().getUserInfo().getCustomer().setPhone(PhoneNumber.getText().toString());
            Logger.toast("保存成功");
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
