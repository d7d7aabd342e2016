/*
 * Holds one security service and stores a user's list of services in the service table. saveAll
 * replaces a user's rows with a given array, and findAll reads them back in the order they were
 * inserted. Rows are tied to a user only by the userId column.
 */
package com.garritia.smarthomeapi.dal.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garritia.smarthomeapi.dal.sql.SmartHomeDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * A security service of the account, as the server lists it and as the app keeps it in its
 * database. Times are seconds since 1970; state 0 and 2 are running services.
 */
public class SecurityServiceInfo {
    private String serviceName;
    private int state;
    private long startTime;
    private long deadline;
    private long updateTime;

    public String getServiceName() {
        return serviceName;
    }

    public int getState() {
        return state;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDeadline() {
        return deadline;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Replaces the stored services of a user.
     */
    static void saveAll(String userId, SecurityServiceInfo[] services) {
        SQLiteDatabase db = SmartHomeDatabase.get();
        // Deleting the user's rows first makes the stored list equal the given array. An empty
        // array leaves the user with no services, and a service given twice is stored twice, since
        // only id is unique.
        db.delete("service", "userId = ?", new String[]{userId});
        for (SecurityServiceInfo s : services) {
            ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("serviceName", s.serviceName);
            values.put("state", s.state);
            values.put("startTime", s.startTime);
            values.put("deadline", s.deadline);
            values.put("updateTime", s.updateTime);
            db.insert("service", null, values);
        }
    }

    static SecurityServiceInfo[] findAll(String userId) {
        List<SecurityServiceInfo> services = new ArrayList<SecurityServiceInfo>();
        // Sorting by the autoincrement id returns the services in the order saveAll inserted them.
        try (Cursor c = SmartHomeDatabase.get().query("service", null, "userId = ?", new String[]{userId}, null, null, "id")) {
            while (c.moveToNext()) {
                SecurityServiceInfo s = new SecurityServiceInfo();
                s.serviceName = c.getString(c.getColumnIndexOrThrow("serviceName"));
                s.state = c.getInt(c.getColumnIndexOrThrow("state"));
                s.startTime = c.getLong(c.getColumnIndexOrThrow("startTime"));
                s.deadline = c.getLong(c.getColumnIndexOrThrow("deadline"));
                s.updateTime = c.getLong(c.getColumnIndexOrThrow("updateTime"));
                services.add(s);
            }
        }
        // A user with no stored rows gets an empty array, not null.
        return services.toArray(new SecurityServiceInfo[0]);
    }
}
