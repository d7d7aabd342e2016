/*
 * Splash screen that picks the next screen and runs a 3 s countdown. onStart chooses
 * SecurityModifyInfoActivity, SecurityMainActivity or SecurityLoginActivity from the stored
 * user_id and the account name, and keeps the choice in intentActivity. onResume then starts a
 * timer that ticks every 1 s and is handed this activity. onStop cancels the timer, so each return
 * to the screen starts a fresh 3 s.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.Bundle;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.util.SharedPreferencesUtil;

public class SecurityStartActivity extends BaseActivity {

	private StartCountDownTimer countDownTimer;
	Class intentActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_security_start);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AccountManager.getInstance().release(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		countDownTimer = new StartCountDownTimer(SecurityStartActivity.this, 3000, 1000);
		countDownTimer.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		String idString = "";
		SharedPreferencesUtil util;
		try {
			util = SharedPreferencesUtil.getInstance(AppController.getContext());
			idString = util.getString("user_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!idString.equals("")){
			// A stored id with no account name yet sends the user to set one first.
			if(AccountManager.getInstance().getUserInfo().getUserAccount() == null){
				intentActivity = SecurityModifyInfoActivity.class;
			}else{
				intentActivity = SecurityMainActivity.class;
			}
		}else{
			intentActivity = SecurityLoginActivity.class;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
}
