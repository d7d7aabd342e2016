/*
 * Confirm button handler for the save-timer dialog. It hands the edited timer to the device store.
 * If the store refuses it, only a log line is written and the user stays on the time-setting
 * screen.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.util.Logger;

class SaveConfirmListener implements View.OnClickListener {
    final TimeSetClickListener parentListener;
    
    SaveConfirmListener(TimeSetClickListener parentListener) {
        this.parentListener = parentListener;
    }
    
    @Override
    public void onClick(View v) {
        
        // When addDevice returns false, the screen stays open. When it returns true, the item is
        // made current and the user goes back to the timer list for the same MAC.
        if(! parentListener.activity.iDeviceTime.addDevice(parentListener.activity.newSubInsTime))
		{
			Logger.log("相同时间不能出现重复的动作");
		}else{
			parentListener.activity.iDeviceTime.setCurrentDevice(parentListener.activity.newSubInsTime);
			Logger.log("时间设置", "点击确定 : "+parentListener.activity.newSubInsTime.toString());
			Intent intent = new Intent(parentListener.activity,SecurityDeviceTimeActivity.class);
    		intent.putExtra("mac", parentListener.activity.smartDevice.getSession().getMac());
    		parentListener.activity.startActivity(intent);
    		parentListener.activity.finish();
		}
        
        // This runs in both branches, so the dialog closes whether or not the save was accepted.
        DialogUtils.dismissDialog();
        
    }
}
