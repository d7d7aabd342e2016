/*
 * Broadcast receiver that maps the screen-on, screen-off and user-present intents to ScreenOn,
 * ScreenOff and serPresent. It passes each value to the listener held by the ScreenMonitor given
 * at construction.
 */
package com.garritia.smarthomeapi.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garritia.smarthomeapi.bll.ScreenState;

/**
* Description:接收android.intent.action.SCREEN_ON、android.intent.action.SCREEN_OFF 和 android.intent.action.USER_PRESENT 这3个事件。
*/
class ScreenStateReceiver extends BroadcastReceiver {
    final ScreenMonitor manager;

    ScreenStateReceiver(ScreenMonitor manager) {
        this.manager = manager;

    }

    private String lastAction = null;

    /**
     * 接收android.intent.action.SCREEN_ON、android.intent.action.SCREEN_OFF 和 android.intent.action.USER_PRESENT 这3个事件。
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        lastAction = action;
        // Any other action is recorded in lastAction but reaches no listener. The listener is read
        // from the monitor on each broadcast, so a listener replaced later takes effect from the
        // next event.
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            manager.listener.onScreenEvent(ScreenState.ScreenOn);
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            manager.listener.onScreenEvent(ScreenState.ScreenOff);
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            manager.listener.onScreenEvent(ScreenState.serPresent);
        }
    }
}
