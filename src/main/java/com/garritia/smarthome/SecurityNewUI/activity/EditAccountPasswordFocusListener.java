/*
 * Checks the first password field when it loses focus and shows the password rules message if its
 * text fails the password format check, without clearing or blocking input.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class EditAccountPasswordFocusListener implements View.OnFocusChangeListener {
    final EditAccountActivity activity;

    EditAccountPasswordFocusListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Only loss of focus triggers the check.
        if (!hasFocus)
            if (!InputFormatValidator.isValidPassword(activity.pwET.getText().toString()))
                Logger.showMessage("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
    }
}
