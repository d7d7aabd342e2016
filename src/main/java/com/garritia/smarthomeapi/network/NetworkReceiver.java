/*
 * Answers each connectivity broadcast by reading the active network and passing its state and info
 * to the monitor's listener. Nothing is done while no listener is set.
 */
package com.garritia.smarthomeapi.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garritia.smarthomeapi.bll.NetworkState;

/**
 * Turns CONNECTIVITY_ACTION into a NetworkState for the monitor's listener.
 */
class NetworkReceiver extends BroadcastReceiver {
    final ConnectivityMonitor monitor;

    NetworkReceiver(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (monitor.listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        monitor.listener.onNetworkChanged(stateOf(info), info);
    }

    static NetworkState stateOf(NetworkInfo info) {
        if (info == null || !info.isConnected()) {
            return NetworkState.NONE;
        }
        // Any connected network other than Wi-Fi, such as mobile data or Ethernet, counts as
        // MOBILE. A null info, as when no network is active, counts as NONE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.WIFI : NetworkState.MOBILE;
    }
}
