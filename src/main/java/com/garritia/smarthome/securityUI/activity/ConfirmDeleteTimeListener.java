/*
 * Confirm button of the delete-timer dialog: deletes the clicked item's timer by id, asks the
 * activity to reload its data, then closes the dialog.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class ConfirmDeleteTimeListener implements View.OnClickListener {
	final DeleteTimeClickListener listener;

	ConfirmDeleteTimeListener(DeleteTimeClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		listener.activity.iDeviceTime.deleteTimer(listener.timeItem.id);
		// The reload runs after the delete call, so the refreshed data can reflect the removal.
		listener.activity.updateData();
		DialogUtils.dismissDialog();
	}
}
