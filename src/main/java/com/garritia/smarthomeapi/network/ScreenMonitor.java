package com.garritia.smarthomeapi.network;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers ScreenStateReceiver for screen on, off and user present, and hands them to its listener.
 */
public class ScreenMonitor {
    final ScreenStateListener listener;

    public ScreenMonitor(Context context, ScreenStateListener listener) {
        this.listener = listener;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(new ScreenStateReceiver(this), filter);
    }
}
