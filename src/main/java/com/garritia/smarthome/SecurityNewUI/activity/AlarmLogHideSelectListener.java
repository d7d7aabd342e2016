/*
 * Hides the month picker panel on click. INVISIBLE keeps the panel's layout space, and yearInt and
 * monthInt stay unchanged.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AlarmLogHideSelectListener implements OnClickListener
{
	final AlarmLogActivity activity;
	
	AlarmLogHideSelectListener (AlarmLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.selectLayout.setVisibility(View.INVISIBLE);
	}
}
