/*
 * Click handler for SecurityDeviceInfoActivity that closes the screen by finishing the activity it
 * was built with, and does nothing else.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

class CloseOnClickListener implements View.OnClickListener {
    final SecurityDeviceInfoActivity activity;
    
    CloseOnClickListener(SecurityDeviceInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
