package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;

/** 返回 */
class EditPhoneBackListener implements View.OnClickListener {

	EditPhoneBackListener(final EditPhoneActivity activity) {
		this.activity= activity;
	}
	
	final EditPhoneActivity activity;
	@Override
	public void onClick(View v) {
		// Ends this activity, so the activity below it on the back stack shows again.
		activity.finish();
	}

}
