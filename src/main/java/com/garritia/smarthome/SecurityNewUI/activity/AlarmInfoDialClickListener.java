/*
 * Handles the dial button of the contact dialog. It closes the dialog first, then starts a call to
 * the district phone number, reaching the activity through the owning listener.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

class AlarmInfoDialClickListener implements OnClickListener
{
	final AlarmInfoCallClickListener owner;
	
	AlarmInfoDialClickListener(AlarmInfoCallClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) 
	{
		LoadingDialog.dismiss();
		// The number is read again and trimmed so stray spaces stay out of the tel: URI.
		// ACTION_CALL dials directly and needs the CALL_PHONE permission.
		Intent intent=new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+AccountManager.getInstance().getUserInfo().getDistrictPhone().trim()));
		owner.activity.startActivity(intent);
	}
}
