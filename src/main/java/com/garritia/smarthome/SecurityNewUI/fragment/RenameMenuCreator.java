/*
 * Builds the swipe menu for each device row: one "修改备注" item, 90 dp wide via the fragment's dp2px,
 * on the green used for highlighted tabs. The menu listener set in the fragment handles taps on
 * it.
 */
package com.garritia.smarthome.SecurityNewUI.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenu;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenuItem;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.interfaces.SwipeMenuCreator;

class RenameMenuCreator implements SwipeMenuCreator {
	final FragmentDeviceList fragment;

	RenameMenuCreator(FragmentDeviceList fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		SwipeMenuItem item = new SwipeMenuItem(fragment.getActivity());
		item.setBackground(new ColorDrawable(Color.rgb(62, 255, 166)));
		item.setWidth(fragment.dp2px(90));
		item.setTitle("修改备注");
		menu.addMenuItem(item);
	}	
}
