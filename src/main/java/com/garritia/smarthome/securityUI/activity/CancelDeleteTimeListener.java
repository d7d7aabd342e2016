/*
 * Cancel button of the delete-timer confirmation dialog: a click only closes the dialog shown
 * through DialogUtils, so the timer is kept.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class CancelDeleteTimeListener implements View.OnClickListener {
	final DeleteTimeClickListener listener;

	CancelDeleteTimeListener(DeleteTimeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
	}
}
