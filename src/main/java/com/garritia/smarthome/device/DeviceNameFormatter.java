/*
 * Builds a static table, from the device type enums, that maps each device type and sub type to a
 * name, a model and a description. Lookups, gas and fire checks, icon choices and display names
 * are all answered from it. init() fills the table once; until it has run, lookup() and format()
 * fall back to the generic entry for every key. The gas and fire checks work on raw type codes and
 * are wrapped for both live DeviceChannel sessions and stored SmartDeviceSQL records.
 */
package com.garritia.smarthome.device;

import com.garritia.smarthome.R;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.sql.SmartDeviceSQL;

import java.util.HashMap;
import java.util.Map;

/**
 * Device names by type and sub type, from the type enums beside it. Types: 1 Wi-Fi socket,
 * 3 wall socket, 4 gas and smoke sensors, 5 water leak, 6 intrusion, 7 valves.
 */
public class DeviceNameFormatter {
    /** Per type and sub type: name, model and description. */
    private static final Map<Integer, String[]> names = new HashMap<Integer, String[]>();
    /**
     * Fallback that lookup() returns for any key not in the table; format() then shows only its
     * generic name.
     */
    private static final String[] UNKNOWN = {"设备", "", ""};

    /**
     * Returns at once once the table holds entries, so repeated calls do no harm; synchronized
     * keeps two first calls from filling it at the same time.
     */
    public static synchronized void init() {
        if (!names.isEmpty()) {
            return;
        }
        for (SocketType t : SocketType.values()) {
            // The first argument is the device type code for this enum; a sub type code repeated
            // within one enum overwrites the earlier entry under the same key.
            put(1, t.getCode(), t.name, t.model, t.description);
        }
        for (WallSocketType t : WallSocketType.values()) {
            put(3, t.getCode(), t.name, t.model, t.description);
        }
        for (SensorType t : SensorType.values()) {
            put(4, t.getCode(), t.name, t.model, t.description);
        }
        for (LeakageSensorType t : LeakageSensorType.values()) {
            put(5, t.getCode(), t.name, t.model, t.description);
        }
        for (DetectorType t : DetectorType.values()) {
            put(6, t.getCode(), t.name, t.model, t.description);
        }
        for (ValveType t : ValveType.values()) {
            put(7, t.getCode(), t.name, t.model, t.description);
        }
    }

    private static void put(int type, int subType, String name, String model, String description) {
        // model and description are trimmed, so neither may be null; the name is stored as given.
        names.put(key(type, subType), new String[]{name, model.trim(), description.trim()});
    }

    private static int key(int type, int subType) {
        // Packs both codes into one int key, e.g. type 4 with sub type 12 gives 4012; keys stay
        // distinct only while sub types lie in 0 to 999.
        return type * 1000 + subType;
    }

    /**
     * Name, model and description of a type and sub type.
     */
    public static String[] lookup(int type, int subType) {
        String[] found = names.get(key(type, subType));
        return found == null ? UNKNOWN : found;
    }

    /**
     * Gas sensors: methane and carbon monoxide.
     */
    private static boolean isGas(int type, int subType) {
        // Any type other than 4 yields null, which matches none of the constants, so the result is
        // false.
        SensorType sensor = type == 4 ? SensorType.fromCode(subType) : null;
        return sensor == SensorType.Methane_sensor_WIFI || sensor == SensorType.Methane_sensor_CC2630
                || sensor == SensorType.Carbon_monoxide_sensor_WIFI || sensor == SensorType.Carbon_monoxide_sensor_CC2630;
    }

    /**
     * Fire sensors: smoke.
     */
    private static boolean isFire(int type, int subType) {
        SensorType sensor = type == 4 ? SensorType.fromCode(subType) : null;
        return sensor == SensorType.Smoke_sensor_WIFI || sensor == SensorType.Smoke_sensor_CC2630;
    }

    public static boolean isGasDevice(DeviceChannel device) {
        return isGas(device.getSession().getDeviceType(), device.getSession().getSubType());
    }

    public static boolean isFireDevice(DeviceChannel device) {
        return isFire(device.getSession().getDeviceType(), device.getSession().getSubType());
    }

    public static boolean isGasDeviceRecord(SmartDeviceSQL device) {
        return isGas(device.getDeviceType(), device.getSubType());
    }

    public static boolean isFireDeviceRecord(SmartDeviceSQL device) {
        return isFire(device.getDeviceType(), device.getSubType());
    }

    /**
     * The icon of a device's category: electric (1, 3), gas or fire (4), water (5), intrusion
     * (6), auxiliary (7, 9).
     */
    public static int getIconResource(int type, int subType) {
        switch (type) {
            case 1:
            case 3:
                return R.drawable.alarm_electricity_connect;
            case 4:
                // Every type 4 sub type that is not a smoke sensor, including one no enum knows,
                // gets the gas icon.
                return isFire(type, subType) ? R.drawable.alarm_fire_connect : R.drawable.alarm_gas_connect;
            case 5:
                return R.drawable.alarm_water_connect;
            case 6:
                return R.drawable.alarm_human_connect;
            case 7:
            case 9:
                return R.drawable.alarm_junheng_pass;
            default:
                return R.drawable.olddv_device_info_normal;
        }
    }

    /**
     * The device's name with the last four digits of its MAC, e.g. "水浸报警器 3C4D".
     */
    public static String format(int type, int subType, String mac) {
        String name = lookup(type, subType)[0];
        // Keeps up to the last four characters in upper case: "a1b2c33c4d" gives "3C4D", a
        // two-character MAC is kept whole, and null gives an empty tail whose trailing space
        // trim() then removes.
        String tail = mac == null ? "" : mac.substring(Math.max(0, mac.length() - 4)).toUpperCase();
        return (name + " " + tail).trim();
    }
}
