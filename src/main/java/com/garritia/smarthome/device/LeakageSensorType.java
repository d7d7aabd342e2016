/*
 * Lists the single leakage sensor kind with its name, model, code and description, and maps an
 * integer code back to that constant.
 */
package com.garritia.smarthome.device;

/**
 * 漏水传感器类
 */
public enum LeakageSensorType {
	
	OEM_leakage_sensor("水浸报警器"," WS-SEL-Z2-001",1," 无源漏水检测传感器，检测信息：漏水、温度、电量");
	String name;
	String model;
	private int code;
	String description;
	LeakageSensorType(String name,String model,int code,String description){
		this.name = name;
		this.model = model;
		this.code = code;
		this.description = description;
	}
	
	/**
	 * Only code 1 resolves; every other value, including 0, returns null.
	 */
	public static LeakageSensorType fromCode(int code){
		
		switch(code){
		case 1 : return OEM_leakage_sensor;
		}
		return null;
	}
	public String getName() {
		return name;
	}
	public int getCode() {
		return code;
	}
}
