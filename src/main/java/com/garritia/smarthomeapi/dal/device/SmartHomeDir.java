/*
 * Builds the smarthome path under external storage once, when the class loads.
 */
package com.garritia.smarthomeapi.dal.device;

import android.os.Environment;

/**
 * 外部存储下的 smarthome 目录。
 */

public class SmartHomeDir {
    public static final String smartHomeDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/smarthome";
}
