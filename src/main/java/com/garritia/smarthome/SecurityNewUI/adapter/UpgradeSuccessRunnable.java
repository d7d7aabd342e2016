/*
 * Posted after a successful transfer: shows the finished text, disables the button and refreshes
 * the list.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

class UpgradeSuccessRunnable implements Runnable {
	final UpgradeCallback owner;

	UpgradeSuccessRunnable(UpgradeCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.button.setText("完成");
		owner.owner.button.setEnabled(false);
		owner.owner.owner.notifyDataSetChanged();
	}
}
