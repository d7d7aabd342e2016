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
    public void onMenuItemClick(int paramInt1, SwipeMenu paramSwipeMenu, int paramInt2, ListAdapter adapter) {
        // The first argument is the row position. The adapter must hold DeviceItem entries or this
        // cast throws.
        DeviceItem localDeviceItem = (DeviceItem) adapter.getItem(paramInt1);
        // Deletion goes by the item's id, not by its row position.
        activity.iDeviceTime.deleteTimer(localDeviceItem.id);
    }
}
