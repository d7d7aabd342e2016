/*
 * Checks the confirm-password field when it loses focus and shows the password rules message if
 * the text fails the password format check; it only warns and never clears or blocks input.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class EditAccountConfirmPasswordFocusListener implements View.OnFocusChangeListener {
    final EditAccountActivity activity;

    EditAccountConfirmPasswordFocusListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus does nothing.
        if (!hasFocus)
            if (!InputFormatValidator.isValidPassword(activity.pw2ET.getText().toString()))
                Logger.showMessage("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
    }
}
