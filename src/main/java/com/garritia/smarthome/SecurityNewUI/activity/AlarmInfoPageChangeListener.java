/*
 * Keeps the page-number label of the alarm details pager in step with the selected page. The
 * scroll callbacks are left empty.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.support.v4.view.ViewPager;

import com.garritia.smarthomeapi.util.Logger;

class AlarmInfoPageChangeListener implements ViewPager.OnPageChangeListener{
	final AlarmInfoActivity activity;
	
	AlarmInfoPageChangeListener(AlarmInfoActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		Logger.log("报警详情", position+";;;");
		// Position is zero-based, so the first page (0) shows "1" and the third (2) shows "3".
		activity.textindex.setText(""+(position+1));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
}
