/*
 * Shows the splash layout, then immediately starts SecurityMainActivity and finishes, so pressing
 * back on the main screen does not return here.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Intent;
import android.os.Bundle;

import com.garritia.smarthome.R;

public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_spalsh);
		Intent intent = new Intent(SplashActivity.this,SecurityMainActivity.class);
		startActivity(intent);
		finish();
	}

}
