package com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.listener;

import android.widget.ListAdapter;

import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenu;

/**
 * A tap on a swipe-menu button: the row's position in the list's adapter, the menu, the
 * button's index in it, and that adapter.
 */
public interface SwipeMenuItemClickListener {
    void onMenuItemClick(int position, SwipeMenu menu, int index, ListAdapter adapter);
}
