/*
 * Opens CaptureActivity with the extra "CODE" set to 2 when the title-bar add icon is tapped. A
 * tap does nothing while the account's user ID is empty.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

class AddDeviceClickListener implements View.OnClickListener {
	final FragmentDeviceList fragment;

	AddDeviceClickListener(FragmentDeviceList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
			Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
			intent.putExtra("CODE", 2);
			fragment.getActivity().startActivity(intent);
		}

	}
};
