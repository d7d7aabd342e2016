/*
 * Click handler used on the main screen; its only action is closing the dialog currently shown
 * through DialogUtils.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UpgradeDismissClickListener implements View.OnClickListener {
	final SecurityMainActivity activity;

	UpgradeDismissClickListener(SecurityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
	}
}
