/*
 * Holds one record's title, type, level, size and flag byte in public fields that the constructor
 * fills.
 */
package com.garritia.smarthome.model;

public class DeviceRecord {
	public String title;
	public int type;
	public int level;
	public int size;
	public byte flags;
	
	public DeviceRecord(String title, int type, int level, int size, byte flags){
		this.title = title;
		this.type = type;
		this.level = level;
		this.size = size;
		this.flags = flags;
	}
}
