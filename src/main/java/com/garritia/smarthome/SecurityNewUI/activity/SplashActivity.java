package com.garritia.smarthome.SecurityNewUI.activity;

import android.content.Intent;
import android.os.Bundle;

public class SplashActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903099);
		// Forwards straight to the main screen and finishes, so Back does not return here.
		Intent intent = new Intent(SplashActivity.this,SecurityMainActivity.class);
		startActivity(intent);
		finish();
	}

}
