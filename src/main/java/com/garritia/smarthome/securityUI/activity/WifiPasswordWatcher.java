/*
 * After every edit, copies the Wi-Fi password into the activity's field and enables the next
 * button unless the password exceeds 64 bytes.
 */
package com.garritia.smarthome.securityUI.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.garritia.smarthomeapi.util.Logger;

class WifiPasswordWatcher implements TextWatcher {
	final SecurityDeviceWifiSetActivity activity;

	WifiPasswordWatcher(SecurityDeviceWifiSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.passWord = activity.et_wifi_password.getText().toString();
		if (!TextUtils.isEmpty(activity.passWord)) {
			// Length counts bytes in the platform default charset, so multi-byte characters count
			// more than once: 22 three-byte characters give 66 bytes and disable the button.
			if (activity.passWord.getBytes().length > 64) {
				Logger.log("当前WIFI密码不能大于64位");
				activity.btn_next.setEnabled(false);
			} else {
				activity.btn_next.setEnabled(true);
			}
		} else {
			activity.btn_next.setEnabled(true);
		}
	}
}
