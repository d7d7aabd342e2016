/*
 * Back-button click handler that closes the question screen by finishing the activity it holds.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

/** 返回*/
class QuestionBackListener implements View.OnClickListener {
	QuestionBackListener(final QuestionActivity activity) {
		this.activity= activity;
	}
	
	final QuestionActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
