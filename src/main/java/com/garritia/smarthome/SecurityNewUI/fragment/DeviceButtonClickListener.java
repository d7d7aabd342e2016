/*
 * Handles taps on the fragment's "全部" button and its login button, choosing by view ID. The "全部"
 * path highlights that button, clears the highlight from every visible category tab and reloads
 * the unfiltered device list. The login path starts LoginActivity.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.garritia.smarthome.R;
import com.garritia.smarthome.SecurityNewUI.activity.LoginActivity;
import com.garritia.smarthomeapi.bll.manage.AccountManager;

class DeviceButtonClickListener implements View.OnClickListener {
	final FragmentDeviceList fragment;

	DeviceButtonClickListener(FragmentDeviceList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.deviceallbtn:

				// When the user ID is empty the tap is ignored, and the highlight and list stay as
				// they were.
				if (!AccountManager.getInstance().getUserInfo().getUserID().equals("")) {
					fragment.deviceallbtn.setTextColor(Color.rgb(62, 255, 166));
					fragment.deviceallbtnview.setVisibility(View.VISIBLE);
					// Only the child views now attached to the horizontal list are reset. Each one
					// must contain both item views, or the casts and calls below fail.
					for (int i = 0; i < fragment.horizontalListView.getChildCount(); i++) {
						View deviceView = fragment.horizontalListView.getChildAt(i);
						Button btn = (Button) deviceView.findViewById(R.id.item_device_listst);
						ImageView btn_view = (ImageView) deviceView.findViewById(R.id.item_device_listst_view);
						btn.setTextColor(Color.BLACK);
						btn_view.setVisibility(View.INVISIBLE);
					}
					fragment.updateDeviceList("全部");
				}
				break;
			case R.id.loginbtn:
				intent = new Intent(fragment.getActivity(), LoginActivity.class);
				fragment.getActivity().startActivity(intent);
				break;
			default:
				break;
		}
	}
}
