package com.garritia.smarthome.securityUI.activity;

import android.support.v4.view.df;

class MainPageChangeListener implements df {
	final SecurityMainActivity activity;

	MainPageChangeListener(SecurityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void b(int state) {

	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * Keeps the tab host on the same index as the given position. The other callbacks do nothing.
	 */
	@Override
	public void a(int position) {
		activity.mTabHost.setCurrentTab(position);
	}
}
