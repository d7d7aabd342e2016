/*
 * Reads the stored refresh time, discards the result, then calls the fragment's onLoad to stop
 * both list loading indicators.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.storage.RefreshTimeStore;

class RefreshRunnable implements Runnable{
	final FragmentDeviceList fragment;

	RefreshRunnable(FragmentDeviceList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		RefreshTimeStore.getRefreshTime(fragment.getActivity());
		fragment.onLoad();	
	}	
}
