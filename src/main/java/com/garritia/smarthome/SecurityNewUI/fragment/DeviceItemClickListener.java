/*
 * Handles a tap on a category tab in the horizontal list. It dims the "全部" button, highlights the
 * tab whose text matches the tapped item's label and dims all the others. It then asks the
 * fragment to reload the device list filtered by that label.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.util.Logger;

class DeviceItemClickListener implements AdapterView.OnItemClickListener {
	final FragmentDeviceList fragment;

	DeviceItemClickListener(FragmentDeviceList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.deviceallbtn.setTextColor(Color.BLACK);
		fragment.deviceallbtnview.setVisibility(View.INVISIBLE);
		// The "全部" button has already been dimmed at this point, so a tap on a null or empty item
		// still clears its highlight but changes nothing else.
		String label = (String) parent.getItemAtPosition(position);
		if (label == null || label.equals(""))
			return;
		Logger.log(FragmentDeviceList.TAG, "点击位置：" + position + "@@@@" + parent.getCount());
		for (int i = 0; i < parent.getChildCount(); i++) {
			View deviceView = parent.getChildAt(i);
			Button btn = (Button) deviceView.findViewById(R.id.item_device_listst);
			ImageView btn_view = (ImageView) deviceView.findViewById(R.id.item_device_listst_view);
			Logger.log(FragmentDeviceList.TAG, "点击位置：" + position + "@@@@" + i);
			// Tabs are matched by button text rather than by position, because getChildAt only
			// indexes the attached child views, not adapter positions.
			if (btn.getText().toString().equals(label)) {
				btn.setTextColor(Color.rgb(62, 255, 166));
				btn_view.setVisibility(View.VISIBLE);
			} else {
				btn.setTextColor(Color.BLACK);
				btn_view.setVisibility(View.INVISIBLE);
			}
		}
		fragment.updateDeviceList(label);
	}
}
