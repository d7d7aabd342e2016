/*
 * Applies one progress report on the UI thread. Unless the transfer has already finished, it marks
 * the adapter and session as upgrading, stops the transfer if a stop was requested, and shows the
 * count as progress/max on the text and bar.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.view.View;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

class UpgradeProgressRunnable implements Runnable {
	final UpgradeCallback owner;
	final DeviceChannel item;
	final int max;
	final int progress;

	UpgradeProgressRunnable(UpgradeCallback owner, DeviceChannel item, int max,
			int progress) {
		this.owner = owner;
		this.item = item;
		this.max = max;
		this.progress = progress;
	}

	@Override
	public void run() {
		// Progress that was still queued when the transfer finished leaves the finished status.
		if (owner.finished) {
			return;
		}
		// Writing 2 to the session makes getView show the resume text for this row when the list
		// is rebuilt.
		owner.owner.owner.status=2;
		if(owner.owner.owner.mode==1){
			item.getSession().setUpgradeState(owner.owner.owner.status);
		}else{
			item.getSession().setSecondaryUpgradeState(owner.owner.owner.status);
		}
		if (owner.owner.owner.updateRequested) {
			owner.controller.stop();
		}
		owner.owner.progressText.setVisibility(View.VISIBLE);
		// The max is set before the progress, so a value above an older max is not cut down to it;
		// for example progress 30 and max 120 show "30/120".
		owner.owner.progressBar.setMax(max);
		owner.owner.progressText.setText(progress+"/"+max);
		owner.owner.progressBar.setProgress(progress);
		
	}
}
