/*
 * Opens the month picker. The panel is first reset to the committed yearInt, which discards a year
 * browsed earlier without picking a month, and only then made visible.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AlarmLogShowSelectListener implements OnClickListener
{
	final AlarmLogActivity activity;
	
	AlarmLogShowSelectListener (AlarmLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.updateSelect(activity.yearInt);
		activity.selectLayout.setVisibility(View.VISIBLE);
	}
}
