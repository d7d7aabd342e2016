/*
 * Builds the swipe menu for each timer row: create() adds a single item with a fixed colored
 * background, a fixed title and a width of 90 converted through the activity's dp2px helper.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenu;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.menu.SwipeMenuItem;
import com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.swipemenu.interfaces.SwipeMenuCreator;

class DeleteTimerMenuCreator implements SwipeMenuCreator {
    final DeviceControlActivity activity;

    DeleteTimerMenuCreator(DeviceControlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void create(SwipeMenu menu) {
        // The item is created with the activity as its context, so the menu lives only as long as
        // that activity.
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0x3E, 0xFF, 0xA6)));
        deleteItem.setWidth(activity.dp2px(90));
        deleteItem.setTitle("删除定时");
        menu.addMenuItem(deleteItem);
    }
}
