/*
 * Maps one row of the device table, keyed by MAC, to an object and back. save() writes the row
 * with replace-on-conflict, so saving a device whose MAC is already stored overwrites its type,
 * sub type and name. find() and findAll() both go through query(), which reads the matching rows,
 * sorted by MAC, into new objects.
 */
package com.garritia.smarthomeapi.dal.sql;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * A device of the account as the app keeps it in its database: its MAC, type, sub type and the
 * name the user gave it.
 */
public class SmartDeviceSQL {
    private final String mac;
    private final int deviceType;
    private final int subType;
    private String deviceName;

    public SmartDeviceSQL(String mac, int deviceType, int subType, String deviceName) {
        this.mac = mac;
        this.deviceType = deviceType;
        this.subType = subType;
        this.deviceName = deviceName;
    }

    public String getMac() {
        return mac;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getSubType() {
        return subType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    /**
     * Writes the row, replacing the one with the same MAC.
     */
    public void save() {
        ContentValues values = new ContentValues();
        values.put("mac", mac);
        values.put("deviceType", deviceType);
        values.put("subType", subType);
        values.put("deviceName", deviceName);
        // The MAC is the table's primary key, so CONFLICT_REPLACE swaps out the old row for the
        // new one instead of failing.
        SmartHomeDatabase.get().insertWithOnConflict("device", null, values, android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The stored device with that MAC, or null.
     */
    public static SmartDeviceSQL find(String mac) {
        List<SmartDeviceSQL> found = query("mac = ?", new String[]{mac});
        // Since MAC is the primary key, the query matches at most one row; an unknown MAC gives an
        // empty list and so null.
        return found.isEmpty() ? null : found.get(0);
    }

    public static List<SmartDeviceSQL> findAll() {
        return query(null, null);
    }

    /**
     * A null where with null args selects every row, as findAll uses. The cursor is closed by
     * try-with-resources even when getColumnIndexOrThrow throws on a missing column.
     */
    private static List<SmartDeviceSQL> query(String where, String[] args) {
        List<SmartDeviceSQL> devices = new ArrayList<SmartDeviceSQL>();
        try (Cursor c = SmartHomeDatabase.get().query("device", null, where, args, null, null, "mac")) {
            while (c.moveToNext()) {
                devices.add(new SmartDeviceSQL(c.getString(c.getColumnIndexOrThrow("mac")), c.getInt(c.getColumnIndexOrThrow("deviceType")),
                        c.getInt(c.getColumnIndexOrThrow("subType")), c.getString(c.getColumnIndexOrThrow("deviceName"))));
            }
        }
        return devices;
    }
}
