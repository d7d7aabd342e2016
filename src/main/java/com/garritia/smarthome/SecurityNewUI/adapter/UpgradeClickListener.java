/*
 * Starts a firmware transfer when a row's update button is pressed. It swaps the button for the
 * progress bar and asks the channel's DeviceUpdateData for an update in the adapter's mode. The
 * button, bar and text fields are package-private so the callback's runnables can update this
 * row's views.
 */
package com.garritia.smarthome.SecurityNewUI.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garritia.smarthomeapi.dal.alarm.DeviceUpdateData;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;

class UpgradeClickListener implements View.OnClickListener {
	final UpgradeListAdapter owner;

	Button button;
	ProgressBar progressBar;
	TextView progressText;
	private TextView nameView;

	private DeviceChannel item;

	public UpgradeClickListener(UpgradeListAdapter owner, DeviceChannel item, Button button,
			TextView nameView, ProgressBar progressBar, TextView progressText) {
		this.owner = owner;
		this.item = item;
		this.button = button;
		this.nameView = nameView;
		this.progressBar = progressBar;
		this.progressText=progressText;
	}

	@Override
	public void onClick(View v) {
		// The views are switched before the request so the row shows progress even if callbacks
		// start at once.
		button.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		
		DeviceUpdateData controller=item.getSession().getUpdateData();
		// A new UpgradeCallback per click keeps its own finished flag, so a second transfer is not
		// blocked by an earlier one's state.
		controller.requestUpdate(new UpgradeCallback(this,controller), owner.mode);
	}
	

}
