/*
 * Handles the on/off switch of one timer row: it writes the switch's new state into the bound
 * DeviceItem, then calls setAllEnabled(false) on the owning adapter's DeviceStore.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import com.garritia.smarthome.device.entity.DeviceItem;
import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;

class DeviceSwitchListener implements OnToggleListener {
	final TimerListAdapter owner;
	final DeviceItem item;

	DeviceSwitchListener(TimerListAdapter owner, DeviceItem item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public void onToggle(boolean on) {
		this.item.enabled = on;
		owner.controller.setAllEnabled(false);
	}
}
