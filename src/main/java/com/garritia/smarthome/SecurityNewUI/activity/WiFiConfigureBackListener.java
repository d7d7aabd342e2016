/*
 * Back button of the Wi-Fi setup screen. While linearlayoutsix is visible, it asks for
 * confirmation in a two-button dialog; otherwise it finishes the activity at once.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.SecurityNewUI.widget.LoadingDialog;

class WiFiConfigureBackListener implements OnClickListener {
	final WiFiConfigureActivity activity;

	WiFiConfigureBackListener(WiFiConfigureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if(activity.linearlayoutsix.getVisibility() == View.VISIBLE){
			// Both dialog listeners get this listener as owner so they can reach the activity
			// through it.
			LoadingDialog.showTwoButtonDialog(activity, "网络配置", "是否退出网络配置?","确定", "取消", new WiFiConfigureExitConfirmListener(this), new WiFiConfigureExitCancelListener(this));
		}else{
			activity.finish();			
		}
	}
}
