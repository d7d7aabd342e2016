/*
 * Confirm button handler for the delete-timer dialog opened by TimeSetClickListener. It asks the
 * device store to delete the timer being edited, by its id. It then opens the timer list for the
 * same MAC, finishes the time-setting screen and dismisses the dialog.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteConfirmListener implements View.OnClickListener {
    final TimeSetClickListener parentListener;
    
    DeleteConfirmListener(TimeSetClickListener parentListener) {
        this.parentListener = parentListener;
    }
    
    @Override
    public void onClick(View v) {
    	parentListener.activity.iDeviceTime.deleteTimer(parentListener.activity.newSubInsTime.id);
		// Always returns to the timer list once the delete is sent.
		Intent intent = new Intent(parentListener.activity,SecurityDeviceTimeActivity.class);
		intent.putExtra("mac", parentListener.activity.smartDevice.getSession().getMac());
		parentListener.activity.startActivity(intent);
		parentListener.activity.finish();
        DialogUtils.dismissDialog();
    }
}
