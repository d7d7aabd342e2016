/*
 * Closes the weather screen by finishing its activity when its back view is clicked.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

class WeatherBackListener implements OnClickListener {
	
	final WeatherActivity activity;
	
	WeatherBackListener(WeatherActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
