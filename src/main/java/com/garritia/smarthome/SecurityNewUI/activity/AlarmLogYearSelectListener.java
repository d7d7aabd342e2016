/*
 * Opens the month picker from the year view. It resets the panel to the committed yearInt before
 * showing it, so an unconfirmed arrow change is dropped.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AlarmLogYearSelectListener implements OnClickListener
{
	final AlarmLogActivity activity;
	
	AlarmLogYearSelectListener (AlarmLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.updateSelect(activity.yearInt);
		activity.selectLayout.setVisibility(View.VISIBLE);
	}
}
