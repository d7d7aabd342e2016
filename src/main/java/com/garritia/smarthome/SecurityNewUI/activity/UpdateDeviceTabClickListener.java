/*
 * Switches between two tabs on the device update screen. The clicked tab gets the highlight color
 * and shows its indicator view, while the other tab turns white and hides its own. The activity is
 * then asked to reload: 2 for btnromupdate, 1 for btnappupdate. While the adapter's status is 2,
 * both tabs are locked and only a message is logged.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.graphics.Color;
import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.util.Logger;

class UpdateDeviceTabClickListener implements OnClickListener {
	final UpdateDeviceActivity activity;
	
	UpdateDeviceTabClickListener(UpdateDeviceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btnromupdate:
			//当前非升级状态下可以操作界面来更改数据
 			if(activity.updateDeviceAdapter.getStatus() != 2)
 			{
 				activity.btnromupdate.setTextColor(Color.rgb(0x3e, 0xff, 0xa6));
 				activity.btnappupdate.setTextColor(Color.WHITE);
 				activity.btnromupdateview.setVisibility(View.VISIBLE);
 				activity.btnappupdateview.setVisibility(View.INVISIBLE);
 				// The reload runs after both tabs' colors and indicators have been set.
 				activity.notifyDataSetChanged(2);
 		
 			}else
 			{
				Logger.print("升级过程中，禁止操作");	
 			}

			break;
		case R.id.btnappupdate:
			// Same steps as the other tab, with the two views swapped and 1 passed to the reload.
			if(activity.updateDeviceAdapter.getStatus() != 2){
				activity.btnappupdate.setTextColor(Color.rgb(0x3e, 0xff, 0xa6));
				activity.btnromupdate.setTextColor(Color.WHITE);
				activity.btnappupdateview.setVisibility(View.VISIBLE);
				activity.btnromupdateview.setVisibility(View.INVISIBLE);
				activity.notifyDataSetChanged(1);
			}else{
				Logger.print("升级过程中，禁止操作");
			}
			break;
		}
		
	}
	
}
