package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

/**
 * Closes the dialog as well. The activity reference is unused here.
 */
class MainSecondClickListener implements View.OnClickListener {
	final SecurityMainActivity activity;

	MainSecondClickListener(SecurityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
	}
}
