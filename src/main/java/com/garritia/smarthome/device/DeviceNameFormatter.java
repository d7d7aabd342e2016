package com.garritia.smarthome.device;

import java.util.HashMap;
import java.util.Map;

/**
 * Device names by type and sub type, from the type enums beside it. Types: 1 Wi-Fi socket,
 * 3 wall socket, 4 gas and smoke sensors, 5 water leak, 6 intrusion, 7 valves.
 */
public class DeviceNameFormatter {
    private static final Map<Integer, String> names = new HashMap<Integer, String>();

    public static synchronized void init() {
        if (!names.isEmpty()) {
            return;
        }
        for (SocketType t : SocketType.values()) {
            names.put(key(1, t.getCode()), t.getName());
        }
        for (WallSocketType t : WallSocketType.values()) {
            names.put(key(3, t.getCode()), t.getName());
        }
        for (SensorType t : SensorType.values()) {
            names.put(key(4, t.getCode()), t.getName());
        }
        for (LeakageSensorType t : LeakageSensorType.values()) {
            names.put(key(5, t.getCode()), t.getName());
        }
        for (DetectorType t : DetectorType.values()) {
            names.put(key(6, t.getCode()), t.getName());
        }
        for (ValveType t : ValveType.values()) {
            names.put(key(7, t.getCode()), t.getName());
        }
    }

    private static int key(int type, int subType) {
        return type * 1000 + subType;
    }

    /**
     * The device's name with the last four digits of its MAC, e.g. "水浸报警器 3C4D".
     */
    public static String format(int type, int subType, String mac) {
        String name = names.get(key(type, subType));
        if (name == null) {
            name = "设备";
        }
        String tail = mac == null ? "" : mac.substring(Math.max(0, mac.length() - 4)).toUpperCase();
        return (name + " " + tail).trim();
    }
}
