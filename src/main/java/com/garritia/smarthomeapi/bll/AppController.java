/*
 * Holds the SDK's process-wide state: the application context, the base URL, the network and
 * screen state, foreground tracking and a lazily built singleton. start must run first. It stores
 * the context, sets the base URL and starts the dispatch queue, then records the current network
 * and registers the network, screen and activity watchers. Last, it sends the version check and
 * starts a device search. After that, send hands messages to the queue, and the watchers update
 * the state that isConnected and isAppInBackground read.
 */
package com.garritia.smarthomeapi.bll;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.garritia.smarthomeapi.bll.manage.AccountManager;
import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.network.ConnectivityMonitor;
import com.garritia.smarthomeapi.network.NetworkStateListener;
import com.garritia.smarthomeapi.network.ScreenMonitor;
import com.garritia.smarthomeapi.network.ScreenStateListener;
import com.garritia.smarthomeapi.transport.NetworkMessage;
import com.garritia.smarthomeapi.transport.PostResponseHandler;
import com.garritia.smarthomeapi.transport.SdkInitializer;
import com.garritia.smarthomeapi.transport.http.HttpClient;
import com.garritia.smarthomeapi.transport.http.RequestParams;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;

/**
 * The SDK's controller: the app context, the server address, the message queues, the
 * foreground state and the network and screen watchers.
 * The system properties smarthome.baseUrl and smarthome.checkUrl replace the URLs given to start.
 */
public class AppController implements NetworkStateListener, ScreenStateListener {
    /**
     * Set in start from the smarthome.baseUrl system property when it is present, otherwise from
     * the URL passed in.
     */
    public static String baseUrl;
    public static boolean isApSetting;
    public static boolean isBroadcasting;
    public static boolean quickConnecting;
    public static boolean connecting;
    public static boolean wifiSetRunning;
    public static boolean isNetConfiguring;
    public static boolean pageActive;

    private static Context context;
    private static AppController instance;
    private static NetworkState networkState = NetworkState.NONE;

    public AppState appState = AppState.ApplicationActivate;
    public ScreenState screenState = ScreenState.ScreenOn;
    private Activity currentActivity;
    private int startedActivities;

    public static void init(Context context) {
        // Only the application context is kept, so this static field never holds an activity.
        AppController.context = context.getApplicationContext();
    }

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * True while the phone is on a network, so that messages to a device address can go out.
     */
    public static boolean isConnected() {
        // Reads the static state set by onNetworkChanged; it stays NONE until start records the
        // first state.
        return networkState != NetworkState.NONE;
    }

    public void start(Context context, String baseUrl, String checkUrl) {
        // The context must be set first, because AppController.context is used below and
        // getContext hands it to the rest of the SDK.
        init(context);
        AppController.baseUrl = System.getProperty("smarthome.baseUrl", baseUrl);
        // The queue that send writes into is set up here, before anything is sent through send.
        SdkInitializer.initialize();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // At start, any connected network is recorded as WIFI, mobile included; later changes come
        // from ConnectivityMonitor.
        onNetworkChanged(info != null && info.isConnected() ? NetworkState.WIFI : NetworkState.NONE, info);
        ConnectivityMonitor.getInstance(AppController.context).setListener(this);
        new ScreenMonitor(AppController.context, this);
        ((Application) AppController.context).registerActivityLifecycleCallbacks(new StartedCounter());
        checkVersion(System.getProperty("smarthome.checkUrl", checkUrl));
        DeviceManager.getInstance().search();
    }

    /**
     * Searches for the devices again.
     */
    public void refresh() {
        DeviceManager.getInstance().search();
    }

    /**
     * Forgets the devices and searches for them anew.
     */
    public void disconnect() {
        // Clearing first means the search rebuilds the device list from nothing.
        DeviceManager.getInstance().clear();
        DeviceManager.getInstance().search();
    }

    /**
     * Asks the check URL whether a newer app version exists; the reply reaches AccountManager
     * as SECURITY_CHECKAPPVERSION.
     */
    private void checkVersion(String checkUrl) {
        RequestParams params = new RequestParams();
        try {
            // Flag 0 asks for no extra package data; only versionName is sent.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            params.put("version", info.versionName);
        } catch (Exception e) {
            // If the lookup fails, the check still goes out, just without a version parameter.
            Logger.log("AppController", "no package info: " + e);
        }
        // Tagged with CHECK_VERSION, the key under which AccountManager maps the reply to its
        // bean.
        new HttpClient().post(checkUrl, params, new PostResponseHandler(AccountManager.CHECK_VERSION, null));
    }

    /**
     * Hands a message to the dispatch queue, which sends it by its type.
     */
    public void send(NetworkMessage message) {
        SdkInitializer.getInstance().receiveQueue.offer(message);
    }

    public void setAppState(AppState state) {
        // Only a real change posts APP_STATE_CHANGE_CALLBACK, so repeated calls with the same
        // state stay silent.
        if (appState != state) {
            appState = state;
            EventBus.getInstance().post("APP_STATE_CHANGE_CALLBACK", this);
        }
    }

    public void setCurrentActivity(Activity activity) {
        // Holds whatever the caller last set; the lifecycle counter does not update it.
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * True once no activity of the app is started any more.
     */
    public boolean isAppInBackground() {
        // Counts onActivityStarted minus onActivityStopped since start registered the counter, so
        // it is also true before any activity has started.
        return startedActivities == 0;
    }

    @Override
    public void onNetworkChanged(NetworkState state, NetworkInfo info) {
        Logger.log("AppController", "network " + state);
        // The state is static, so isConnected sees it without going through the instance.
        networkState = state;
    }

    @Override
    public void onScreenEvent(ScreenState screenState) {
        this.screenState = screenState;
    }

    private class StartedCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Start and stop come in pairs for each activity, so the count is the number of
            // started activities and drops back to 0 when all of them are stopped.
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        /**
         * Only start and stop matter for the count; the other callbacks do nothing.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
