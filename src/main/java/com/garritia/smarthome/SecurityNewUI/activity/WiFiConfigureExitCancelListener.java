/*
 * Cancel button of the exit dialog. It only closes the dialog, so the setup screen stays open and
 * its state is untouched.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;

class WiFiConfigureExitCancelListener implements OnClickListener
{
	final WiFiConfigureBackListener owner;
	
	WiFiConfigureExitCancelListener(WiFiConfigureBackListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		LoadingDialog.dismiss();
	}
}
