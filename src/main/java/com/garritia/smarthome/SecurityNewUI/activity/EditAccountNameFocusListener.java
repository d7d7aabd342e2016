package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import com.garritia.smarthomeapi.util.InputFormatValidator;
import com.garritia.smarthomeapi.util.Logger;

class EditAccountNameFocusListener implements View.OnFocusChangeListener {
    final EditAccountActivity activity;

    EditAccountNameFocusListener(EditAccountActivity activity) {
        this.activity = activity;
    }

    public void onFocusChange(View v, boolean hasFocus) {
        // The name is checked only when the field loses focus (hasFocus false). This only
        // warns and never blocks input.
        if (!hasFocus)
            if (!InputFormatValidator.isValidAccountName(activity.nameET.getText().toString()))
                Logger.showMessage("个性账号只能由字母和数字组成，且不能超过20位");
    }
}
