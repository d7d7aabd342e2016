/*
 * Cancel button handler for the delete-timer dialog. It only dismisses the dialog through
 * DialogUtils, so the timer and the time-setting screen stay as they were.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteCancelListener implements View.OnClickListener {
    final TimeSetClickListener parentListener;
    
    DeleteCancelListener(TimeSetClickListener parentListener) {
        this.parentListener = parentListener;
    }
    
    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        
    }
}
