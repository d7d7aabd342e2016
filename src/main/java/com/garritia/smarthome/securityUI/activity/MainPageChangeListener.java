/*
 * Keeps the main screen's tab host in step with its view pager: selecting page n makes tab n
 * current, so pages and tabs must be in the same order.
 */
package com.garritia.smarthome.securityUI.activity;

import android.support.v4.view.ViewPager;

class MainPageChangeListener implements ViewPager.OnPageChangeListener {
	final SecurityMainActivity activity;

	MainPageChangeListener(SecurityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		activity.mTabHost.setCurrentTab(position);
	}
}
