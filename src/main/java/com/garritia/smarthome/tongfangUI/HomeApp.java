/*
 * Sets up the application when the process starts: it initializes AppController with this
 * application, starts it with two server endpoints, initializes DeviceNameFormatter and clears
 * isFirstAPP.
 */
package com.garritia.smarthome.tongfangUI;

import android.app.Application;
import android.widget.Toast;

import com.garritia.smarthome.device.DeviceNameFormatter;
import com.garritia.smarthomeapi.bll.AppController;
import com.garritia.smarthomeapi.util.Logger;

public class HomeApp extends Application {
    public static boolean isFirstAPP;
    public static boolean isAPP = false;
    private static boolean isGreePhone;
    public static Toast mToast;

    public static boolean isGreePhone() {
        return isGreePhone;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppController.init(this);
        Logger.log("进来次数", "-------------->111111");
        AppController.getInstance().start(this, "https://api.vendor.example:10004", "https://203.0.113.10:8080/backstage/check");
        DeviceNameFormatter.init();
        // isFirstAPP is a public static that other classes can read, and it is reset to false on
        // every process start.
        isFirstAPP = false;
    }
}
