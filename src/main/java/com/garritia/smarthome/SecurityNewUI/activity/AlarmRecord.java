/*
 * Plain holder for one alarm entry: its time, status, title, contact, phone and content, tied to
 * its details activity.
 */
package com.garritia.smarthome.SecurityNewUI.activity;

public class AlarmRecord {
	public long timestamp;
	public String status;
	public String title;
	public String contact;
	public String phone;
	public String content;
	final AlarmInfoActivity activity;
	
	public AlarmRecord(AlarmInfoActivity activity)
	{
		this.activity = activity;
	}
}
