/*
 * Shows a one-button dialog with the district phone number from the logged-in user's info. Its
 * button listener dials that number.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

class AlarmInfoCallClickListener implements OnClickListener
{
	final AlarmInfoActivity activity;
	
	AlarmInfoCallClickListener(AlarmInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		 // The dial listener gets this listener as owner so that it can reach the activity when
		 // its button is pressed.
		 LoadingDialog.showOneButtonDialog(activity,"联系物业","物业电话："+AccountManager.getInstance().getUserInfo().getDistrictPhone(), "拨号", new AlarmInfoDialClickListener(this));
	}
}
