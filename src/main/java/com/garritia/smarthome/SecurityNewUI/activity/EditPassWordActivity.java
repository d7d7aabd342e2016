/*
 * Lets a signed-in user change the password. The save and close buttons go to listener classes
 * given this screen. Replies come back through the event bus to the private handlers named at
 * registration. Those handlers close the loading dialog and show any error through
 * CodeCountdownActivity.ok.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

/**
 * Changes the password: the old one, the new one twice.
 */
public class EditPassWordActivity extends Activity {
    EditText oldPassword;
    EditText newPassWord;
    EditText newPassWord_again;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_pass_word);
        oldPassword = (EditText) findViewById(R.id.et_old_password);
        newPassWord = (EditText) findViewById(R.id.et_new_password);
        newPassWord_again = (EditText) findViewById(R.id.et_new_password_again);
        findViewById(R.id.btnSavePassword).setOnClickListener(new EditPassWordClickListener(this));
        ((TextView) findViewById(R.id.tv_title_center)).setText("修改密码");
        findViewById(R.id.tv_title_done).setOnClickListener(new EditPassWordCloseListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume because onStop drops all of this screen's handlers. The third
        // argument names the private method the bus calls.
        EventBus.getInstance().register(this, "SECURITY_UPDATEPWD", "updated");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
        EventBus.getInstance().register(this, "LOGOUT_CALLBACK", "logout");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    /**
     * Finishes only on an OK reply. On a failure the screen stays open so the fields can be
     * corrected.
     */
    private void updated(CallbackEvent event) {
        if (CodeCountdownActivity.ok(event)) {
            Logger.toast("保存成功");
            finish();
        }
    }

    private void httpError(CallbackEvent event) {
        CodeCountdownActivity.ok(event);
    }

    private void logout(CallbackEvent event) {
        finish();
    }
}
