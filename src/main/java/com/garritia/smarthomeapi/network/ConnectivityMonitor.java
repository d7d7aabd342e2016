/*
 * Keeps one process-wide monitor, built from the first context passed in, whose NetworkReceiver is
 * handed this monitor at construction. The receiver is registered for
 * ConnectivityManager.CONNECTIVITY_ACTION on that context when setListener is first called, and
 * the listener is kept in a package-visible field.
 */
package com.garritia.smarthomeapi.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 用于监听网络变化的类。
 */
public class ConnectivityMonitor {
    private static ConnectivityMonitor instance;
    private Context context;
    private NetworkReceiver receiver;
    NetworkStateListener listener;

    private ConnectivityMonitor(Context context) {
        this.context = context;
        receiver = new NetworkReceiver(this);
    }

    /**
     * Only the first call's context is stored; later calls return the same monitor whatever
     * context they pass.
     */
    public static ConnectivityMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor(context);
        }
        return instance;
    }

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Every call replaces the listener; the receiver for CONNECTIVITY_ACTION is registered by the
     * first.
     */
    public void setListener(NetworkStateListener listener) {
        if (this.listener == null) {
            registerReceiver();
        }
        this.listener = listener;
    }
}
