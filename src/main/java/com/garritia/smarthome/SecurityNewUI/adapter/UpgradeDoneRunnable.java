/*
 * Posted on the UI thread when a transfer ends: it hides progress, shows the button again and
 * refreshes the list.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.view.View;

class UpgradeDoneRunnable implements Runnable {
	final UpgradeCallback owner;

	UpgradeDoneRunnable(UpgradeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.progressBar.setVisibility(View.GONE);
		owner.owner.progressText.setVisibility(View.GONE);
		owner.owner.button.setVisibility(View.VISIBLE);
		owner.owner.owner.notifyDataSetChanged();
	}
}
