/*
 * Opens one SQLite helper for the app's current context and creates the user, service and device
 * tables on first open at version 1. get() is the single entry point: it rebuilds the helper when
 * AppController's context has changed, then returns a writable database that the data classes use
 * directly.
 */
package com.garritia.smarthomeapi.dal.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garritia.smarthomeapi.bll.AppController;

/**
 * The app's own SQLite database: the logged-in user, its services and its devices.
 */
public class SmartHomeDatabase extends SQLiteOpenHelper {
    private static SmartHomeDatabase instance;
    private final Context context;

    private SmartHomeDatabase(Context context) {
        super(context, "smarthome.db", null, 1);
        this.context = context;
    }

    /**
     * The database of the app's current context.
     */
    public static synchronized SQLiteDatabase get() {
        // The context is compared by reference. On a new context the old helper is closed first,
        // so its connection is not left open.
        if (instance == null || instance.context != AppController.getContext()) {
            if (instance != null) {
                instance.close();
            }
            instance = new SmartHomeDatabase(AppController.getContext());
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT UNIQUE, userAccount TEXT, districtPhone TEXT)");
        db.execSQL("CREATE TABLE service (id INTEGER PRIMARY KEY AUTOINCREMENT, userId TEXT, serviceName TEXT, state INTEGER, startTime INTEGER, deadline INTEGER, updateTime INTEGER)");
        db.execSQL("CREATE TABLE device (mac TEXT PRIMARY KEY, deviceType INTEGER, subType INTEGER, deviceName TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
