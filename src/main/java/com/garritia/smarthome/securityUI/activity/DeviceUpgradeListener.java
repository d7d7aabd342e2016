/*
 * Handles device upgrade transfer callbacks for the device info screen. On finish it closes the
 * loading dialog on the UI thread and logs the outcome. A timeout or a success also closes the
 * screen, and a timeout first marks the session as disconnected.
 */
package com.garritia.smarthome.securityUI.activity;

import com.garritia.smarthomeapi.dal.alarm.TransferListener;
import com.garritia.smarthomeapi.dal.alarm.TransferStatus;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.util.Logger;

class DeviceUpgradeListener implements TransferListener {
	final SecurityDeviceInfoActivity activity;

	DeviceUpgradeListener(SecurityDeviceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(TransferStatus status, int offset, int total, DeviceChannel connection) {
		// The posted task has an empty body, so offset and total are not shown.
		activity.runOnUiThread(new NoOpRunnable(this));
	}

	@Override
	public void onFinish(TransferStatus status, DeviceChannel connection) {
		activity.runOnUiThread(new DismissLoadingRunnable(this));
		if (status == TransferStatus.ERROR_FILE) {
			Logger.log("读取本地升级数据文件失败");
		}
		if (status == TransferStatus.ERROR) {
			Logger.log("当前设备升级冲突,请确认是否存在其它手机升级或者等待1分钟后再次升级.....");
		}
		// Only statuses other than CHECK_ERROR reach the else branch, and there only TIME_OUT and
		// SUCCESS close the activity; ERROR_FILE and ERROR just log.
		if (status == TransferStatus.CHECK_ERROR) {
			Logger.log("当前升级数据校验失败，请重新升级设备...");
		} else {
			if (status == TransferStatus.TIME_OUT) {
				Logger.log("当前设备升级连接超时.....");
				connection.getSession().changeState(ConnectState.DISCONNECT_DEVICE);
				activity.finish();
			} else if (status == TransferStatus.SUCCESS) {
				Logger.log("当前设备升级成功,请等待设备重启.....");
				activity.finish();
			}
		}
	}
}
