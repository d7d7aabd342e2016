/*
 * Signing in takes two replies, token and then login, both through the event bus. The loading
 * dialog stays up between them, since getToken closes it only on failure. Handlers are registered
 * on each resume and all dropped on stop, so replies that arrive while the screen is stopped are
 * not handled here.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bean.Bean;
import com.garritia.smarthomeapi.bean.RBean;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EncryptUtil;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

/**
 * Logs in: the login button asks for a token, and the token reply sends the account with the
 * password hashed twice. Success closes the screen.
 */
public class LoginActivity extends Activity {
    EditText idET;
    EditText pwET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        idET = (EditText) findViewById(R.id.et_login_account);
        pwET = (EditText) findViewById(R.id.et_login_password);
        ((TextView) findViewById(R.id.title_content)).setText("登录");
        findViewById(R.id.title_back_text).setOnClickListener(v -> finish());
        findViewById(R.id.btn_login).setOnClickListener(new LoginClickListener(this));
        idET.setOnFocusChangeListener(new LoginIdFocusListener(this));
        pwET.setOnFocusChangeListener(new LoginPasswordFocusListener(this));
        findViewById(R.id.tv_login_forget).setOnClickListener(new LoginForgetClickListener(this));
        findViewById(R.id.tv_login_register).setOnClickListener(new LoginRegisterClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getInstance().register(this, "TOKEN_CALLBACK", "getToken");
        EventBus.getInstance().register(this, "LOGIN_CALLBACK", "login");
        EventBus.getInstance().register(this, "SECURITY_HTTP_ERROR", "httpError");
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getInstance().unregister(this);
    }

    /**
     * The account and password are read from the fields when the token reply arrives, not when the
     * button was pressed.
     */
    private void getToken(CallbackEvent event) {
        RBean bean = event.result;
        if (bean != null && bean.mode() == RBean.OK) {
            AccountManager.getInstance().login(idET.getText().toString(),
                    EncryptUtil.encrypt(EncryptUtil.encrypt(pwET.getText().toString())));
        } else {
            LoadingDialog.dismiss();
        }
    }

    private void login(CallbackEvent event) {
        LoadingDialog.dismiss();
        RBean bean = event.result;
        // A reply without a result is ignored once the dialog is closed. An error mode other than
        // OK or TOAST is also dropped without a message.
        if (bean == null) {
            return;
        }
        if (bean.mode() == RBean.OK) {
            finish();
        } else if (bean.mode() == Bean.TOAST) {
            Logger.toast(bean.getError());
        }
    }

    private void httpError(CallbackEvent event) {
        // Shows no toast; the screen stays open with the fields as typed.
        LoadingDialog.dismiss();
    }
}
