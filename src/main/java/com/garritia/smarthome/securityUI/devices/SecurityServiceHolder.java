/*
 * Caches the name, status and date views of one service row, kept as its tag.
 */
package com.garritia.smarthome.securityUI.devices;

import android.widget.TextView;

public class SecurityServiceHolder {

	TextView nameView;
	TextView statusView;
	TextView dateView;
	final SecurityServiceAdapter adapter;
	
	public SecurityServiceHolder(SecurityServiceAdapter adapter){
		this.adapter = adapter;
	}
}
