/*
 * Closes the alarm log screen by finishing its activity when the back view is clicked.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

class AlarmLogBackListener implements OnClickListener
{
	final AlarmLogActivity activity;
	
	AlarmLogBackListener (AlarmLogActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
