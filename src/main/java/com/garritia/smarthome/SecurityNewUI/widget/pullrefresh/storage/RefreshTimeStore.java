/*
 * Saves and reads a single refresh-time string in the private refresh_time preferences under
 * set_refresh_time. getRefreshTime returns an empty string until a time has been saved.
 */
package com.garritia.smarthome.SecurityNewUI.widget.pullrefresh.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class RefreshTimeStore {
	
	public static String getRefreshTime(Context cx) {
		SharedPreferences refresh = cx.getSharedPreferences("refresh_time", Context.MODE_PRIVATE);
		return refresh.getString("set_refresh_time", "");
	}
	

	public static void setRefreshTime(Context cx, String time) {
		cx.getSharedPreferences("refresh_time", Context.MODE_PRIVATE).edit().putString("set_refresh_time", time).apply();
	}
}
