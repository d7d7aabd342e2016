/*
 * Click handler shared by the buttons of SecurityTimeSetActivity, chosen by view id. Save and
 * delete each open a two-button dialog, and their confirm and cancel listeners receive this object
 * so they can reach the activity. The repeat row opens the repeat-day screen. The title back
 * button refreshes the store and returns to the timer list.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.R;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.util.Logger;

class TimeSetClickListener implements View.OnClickListener {
    final SecurityTimeSetActivity activity;
    
    TimeSetClickListener(SecurityTimeSetActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            
            case R.id.time_savebt:
            	// Save is refused while a time wheel is still scrolling, because the item's hour
            	// or minute is only written when the scroll finishes.
            	if (!activity.isScroll) {
            	DialogUtils.showTwoButtonDialog(activity, "保存定时", "保存定时", "确定", "取消", new SaveConfirmListener(this), new SaveCancelListener(this));
            	}else{
            		Logger.log("请等待时间选择器停止");
            	}
                break;
            
            case R.id.time_deletebt:
            	DialogUtils.showTwoButtonDialog(activity, "删除定时", "删除定时", "确定", "取消", new DeleteConfirmListener(this), new DeleteCancelListener(this));
                break;
            
            case R.id.ttv_repeat:
            	activity.startActivity(activity.newSubInsTime);
                break;
            
            case R.id.title_leftbt:
            	activity.iDeviceTime.refresh();
            	Intent intent = new Intent(activity,SecurityDeviceTimeActivity.class);
        		intent.putExtra("mac", activity.smartDevice.getSession().getMac());
        		activity.startActivity(intent);
        		activity.finish();
            	activity.finish();
                break;
        
            default:
                break;
        }
        
    }
}
