/*
 * Adds a timer to the device. It asks the activity's timer list for a new entry and opens its
 * editor, or logs a notice when none is returned.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthomeapi.util.Logger;

class DeviceControlAddTimerListener implements OnClickListener
{
	final DeviceControlActivity activity;
	
	DeviceControlAddTimerListener(DeviceControlActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) 
	{
		// null when no more timers can be added
		DeviceItem item = activity.iDeviceTime.newTimer();
		
		if(item != null){
			// The item and the true flag go to the activity's own startActivity overload, not the
			// Android one that takes an Intent.
			activity.startActivity(item,true);
			Logger.log("时间打印","当前定时:"+item.toString());
		}else{
			Logger.print("定时数据已满,无法添加！");
		}
	}
}
