/*
 * Cancel button handler for the save-timer dialog. It only dismisses the dialog, so the edited
 * time stays on screen unsaved.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class SaveCancelListener implements View.OnClickListener {
    final TimeSetClickListener parentListener;
    
    SaveCancelListener(TimeSetClickListener parentListener) {
        this.parentListener = parentListener;
    }
    
    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        
    }
}
