/*
 * Handles the upgrade dialog's confirm button: it closes the dialog, then reads the version check
 * stored in AccountManager and starts a download from its URL through FragmentUserControl.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.SecurityNewUI.fragment.FragmentUserControl;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthomeapi.bean.RSecurityCheckversion;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

/**
 * "升级": closes the dialog and downloads the new version, as the new UI's update button does.
 */
class UpgradeDownloadClickListener implements View.OnClickListener {
	final SecurityMainActivity activity;

	UpgradeDownloadClickListener(SecurityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
		RSecurityCheckversion version = AccountManager.getInstance().getCheckVersion();
		// With no stored version check, or a flag of 0, nothing is downloaded, though the dialog
		// is already closed.
		if (version != null && version.getFlag() != 0) {
			FragmentUserControl.downloadFile(activity, version.getDownLoadUrl());
		}
	}
}
