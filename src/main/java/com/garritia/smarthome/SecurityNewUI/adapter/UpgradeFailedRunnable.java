/*
 * Posted on failure: brings back the button and hides the progress bar, leaving the progress text
 * as it was.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.view.View;

class UpgradeFailedRunnable implements Runnable {

	final UpgradeCallback owner;

	UpgradeFailedRunnable(UpgradeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.button.setVisibility(View.VISIBLE);
		owner.owner.progressBar.setVisibility(View.GONE);
	}
}
