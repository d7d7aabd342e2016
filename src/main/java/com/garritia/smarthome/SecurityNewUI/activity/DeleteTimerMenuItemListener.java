/*
 * Handles a click on a swipe menu item: it reads the list entry at the swiped row's position from
 * the adapter and asks the activity's timer service to delete the timer with that entry's id.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.widget.ListAdapter;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenu;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.listener.SwipeMenuItemClickListener;
import com.garritia.smarthome.device.entity.DeviceItem;

class DeleteTimerMenuItemListener implements SwipeMenuItemClickListener {
    final DeviceControlActivity activity;

    DeleteTimerMenuItemListener(DeviceControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index, ListAdapter adapter) {
        // The menu index is not checked, so any item in the menu deletes; the cast requires the
        // adapter to hold DeviceItem objects.
        DeviceItem deviceItem = (DeviceItem) adapter.getItem(position);
        activity.iDeviceTime.deleteTimer(deviceItem.id);
    }
}
