package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import com.garritia.smarthome.R;

class DeviceControlStateClickListener implements View.OnClickListener {
    final DeviceControlActivity activity;

    DeviceControlStateClickListener(DeviceControlActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            // Only btn_open is handled; other ids do nothing. openState is called before
            // updateState.
            case R.id.btn_open:
                activity.openState();
                activity.updateState();
                break;
        }
    }
}
