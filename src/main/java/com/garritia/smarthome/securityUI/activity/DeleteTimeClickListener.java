/*
 * Opens a two-button confirmation dialog for deleting one timer. The confirm and cancel listeners
 * get this object, and through it they reach the activity and the item.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteTimeClickListener implements View.OnClickListener {
	final SecurityDeviceTimeActivity activity;
	final DeviceItem timeItem;

	DeleteTimeClickListener(SecurityDeviceTimeActivity activity, DeviceItem timeItem) {
		this.activity = activity;
		this.timeItem = timeItem;
	}

	@Override
	public void onClick(View v) {
		// Nothing is deleted here; deletion waits for the confirm button.
		DialogUtils.showTwoButtonDialog(activity,
				"删除定时", "删除定时", "确定", "取消",
				new ConfirmDeleteTimeListener(this), new CancelDeleteTimeListener(this));
	}
}
