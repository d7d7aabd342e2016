package com.garritia.smarthomeapi.bll.manage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.transport.UdpSender;
import com.garritia.smarthomeapi.util.CallbackEvent;
import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.WifiAdmin;

/**
 * Hands a new device the home Wi-Fi, by one of the network modes: quick connect (2) sends the
 * credentials to the device by its MAC; smart config (8) broadcasts them in packet lengths. The
 * device then joins the LAN, and its discovery (LAN_FIND_DEVICE) ends it with success; no
 * discovery within TIMEOUT_MS ends it with TIME_OUT.
 */
public class DeviceNetModeManage {
    static final long TIMEOUT_MS = 80000;

    /** The access point of the device being set up. */
    public static String apSsId;

    /** The password of the devices' own access points. */
    public String AppPs = "12345678";
    final WifiAdmin networkControl;
    final DeviceNetModeResult deviceNetModeResult = new DeviceNetModeResult();
    private DeviceAddListener listener;
    private SmartConfigThread smartConfig;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            deviceNetModeResult.onFailure(NetModeError.TIME_OUT);
        }
    };
    private boolean finished;
    private String expectedMac;

    /**
     * What the sending threads report; a failure reaches the screen's DeviceAddListener.
     */
    class DeviceNetModeResult {
        void onProgress(NetModeStep step, int progress) {
            Logger.log("DeviceNetModeManage", step + " " + progress + "%");
        }

        void onFailure(NetModeError error) {
            finish();
            if (listener != null) {
                listener.onFail(DeviceAddError.TIME_OUT);
            }
        }
    }

    public DeviceNetModeManage(Context context) {
        networkControl = new WifiAdmin(context);
    }

    public void setOnDeviceNetModeResult(DeviceAddListener listener) {
        this.listener = listener;
    }

    /**
     * Quick connect: sends the credentials to the device with that MAC.
     */
    public void connectQuickConnectThread(String mac, String ssid, String password) {
        if (mac == null || !mac.matches("[0-9A-Fa-f]{12}")) {
            if (listener != null) {
                listener.onFail(DeviceAddError.QRError);
            }
            return;
        }
        start();
        expectedMac = mac;
        new QuickConnectThread(this, mac, ssid, password).start();
    }

    /**
     * Smart config: broadcasts the credentials to any device listening.
     */
    public void connectSmartConfig(String ssid, String password) {
        start();
        smartConfig = new SmartConfigThread(this, new UdpSender(), ssid, password);
        smartConfig.start();
    }

    private void start() {
        finished = false;
        AppController.isNetConfiguring = true;
        EventBus.getInstance().register(this, "LAN_FIND_DEVICE", "addSuccess");
        handler.postDelayed(timeout, TIMEOUT_MS);
    }

    /**
     * Stops sending and waiting.
     */
    public void finish() {
        finished = true;
        AppController.isNetConfiguring = false;
        AppController.quickConnecting = false;
        handler.removeCallbacks(timeout);
        EventBus.getInstance().unregister(this);
        if (smartConfig != null) {
            smartConfig.stopSending();
        }
    }

    /**
     * A device appeared on the LAN: the one set up, when its MAC is known.
     */
    private void addSuccess(CallbackEvent event) {
        if (finished || (expectedMac != null && event.data instanceof DeviceChannel
                && !expectedMac.equalsIgnoreCase(((DeviceChannel) event.data).getSession().getMac()))) {
            return;
        }
        finish();
        if (listener != null) {
            listener.onSuccess(OperaType.ADD, event);
        }
    }
}
