/*
 * Stops the DeviceManager and then the SDK through SdkInitializer, in that order, from one shared
 * instance.
 */
package com.garritia.smarthomeapi.util;

import com.garritia.smarthomeapi.bll.manage.DeviceManager;
import com.garritia.smarthomeapi.transport.SdkInitializer;

/**
 * Stops the SDK's threads before the app's process ends.
 */
public class ShutdownHelper {
    private static final ShutdownHelper instance = new ShutdownHelper();

    public static ShutdownHelper getInstance() {
        return instance;
    }

    public void shutdown() {
        DeviceManager.getInstance().stop();
        SdkInitializer.shutdown();
    }
}
