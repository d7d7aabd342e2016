/*
 * Reacts to one firmware transfer started by UpgradeClickListener. Each view change is posted to
 * the activity's UI thread with runOnUiThread. onProgress forwards progress to
 * UpgradeProgressRunnable. onFinish marks the callback finished and stores status 3 in the
 * session's primary or secondary upgrade state, chosen by the adapter's mode. It then posts the
 * done, failure and success runnables in that order, so a success text is applied after the done
 * step has restored the button.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.dal.alarm.DeviceUpdateData;
import com.garritia.smarthomeapi.dal.alarm.TransferListener;
import com.garritia.smarthomeapi.dal.alarm.TransferStatus;
import com.garritia.smarthomeapi.dal.device.ConnectState;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

class UpgradeCallback implements TransferListener {
	final UpgradeClickListener owner;
	final DeviceUpdateData controller;
	/** Set once the transfer has ended, so that progress still queued cannot undo its status. */
	volatile boolean finished;

	UpgradeCallback(UpgradeClickListener owner, DeviceUpdateData controller) {
		this.owner = owner;
		this.controller = controller;
	}
	
	@Override
	public void onProgress(TransferStatus status, int progress, int max,
			DeviceChannel session) {
		owner.owner.activity.runOnUiThread(new UpgradeProgressRunnable(this, session, max, progress));
	}

	@Override
	public void onFinish(TransferStatus status,DeviceChannel session) {
		// Set before anything is posted, so any UpgradeProgressRunnable still queued sees it and
		// returns without writing state 2 back over state 3.
		finished = true;
		owner.owner.status=3;
		if(owner.owner.mode==1){
			session.getSession().setUpgradeState(owner.owner.status);
		}else{
			session.getSession().setSecondaryUpgradeState(owner.owner.status);
		}
		owner.owner.activity.runOnUiThread(new UpgradeDoneRunnable(this));
		// Only SEND_OK, SEND_ING and SUCCESS count as non-failures; every other status shows the
		// button again and hides the progress bar.
		if(status!=TransferStatus.SEND_OK&&status!=TransferStatus.SEND_ING&&status!=TransferStatus.SUCCESS){
			owner.owner.activity.runOnUiThread(new UpgradeFailedRunnable(this));
		}
		
		if(status==TransferStatus.ERROR_FILE){
			Logger.log("读取本地升级数据文件失败");
		}
		if(status==TransferStatus.ERROR){
			Logger.log("当前设备升级冲突,请确认是否存在其它手机升级或者等待1分钟后再次升级.....");
		}
		if(status==TransferStatus.CHECK_ERROR){
			Logger.log("当前升级数据校验失败，请重新升级设备...");
		}else if(status==TransferStatus.TIME_OUT){
			Logger.log("当前设备升级连接超时.....");
			// A timeout also marks the session disconnected, besides the log entry.
			session.getSession().changeState(ConnectState.DISCONNECT_DEVICE);
		}else if(status==TransferStatus.SUCCESS){
			Logger.log("当前设备升级成功,请等待设备重启.....");
			// Posted after UpgradeDoneRunnable, so on the UI thread the button first becomes
			// visible and then gets the finished text and is disabled.
			owner.owner.activity.runOnUiThread(new UpgradeSuccessRunnable(this));
		}
	}
}
