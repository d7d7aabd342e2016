/*
 * Confirm button of the exit dialog. It closes the dialog first, then finishes the setup activity,
 * reached through the owning back listener.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;

class WiFiConfigureExitConfirmListener implements OnClickListener
{
	final WiFiConfigureBackListener owner;
	
	WiFiConfigureExitConfirmListener(WiFiConfigureBackListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		LoadingDialog.dismiss();
		owner.activity.finish();
	}
}
