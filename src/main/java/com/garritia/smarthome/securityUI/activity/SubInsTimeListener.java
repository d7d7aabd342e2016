/*
 * Copies the toggle's on/off state into newSubInsTime.enabled on the time-set screen each time the
 * toggle changes.
 */
package com.garritia.smarthome.securityUI.activity;

import com.garritia.smarthome.tongfangUI.widget.OnToggleListener;

class SubInsTimeListener implements OnToggleListener {
	final SecurityTimeSetActivity activity;

	SubInsTimeListener(SecurityTimeSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onToggle(boolean on) {
		activity.newSubInsTime.enabled = on;
	}
}
