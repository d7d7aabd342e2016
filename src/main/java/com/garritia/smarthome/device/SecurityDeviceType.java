/*
 * Enumerates the security devices, each with a name, model, code and description, and resolves
 * stored integer codes to constants through fromCode.
 */
package com.garritia.smarthome.device;

/**
 * 安防设备类
 */
public enum SecurityDeviceType {
	
	Electronic_eye("电子猫眼"," WS-IDM-W2-011",1,"有源"),
	Electronic_door_lock("电子门锁","WS-IDM-W2-012",2,"有源，控制防盗门锁的开关状态，检测信息：门锁状态，是否被破坏");
	String name;
	String model;
	private int code;
	String description;
	SecurityDeviceType(String name,String model,int code,String description){
		this.name = name;
		this.model = model;
		this.code = code;
		this.description = description;
	}
	
	/**
	 * Code 1 yields the first constant and code 2 the second; any other code returns null instead
	 * of throwing.
	 */
	public static SecurityDeviceType fromCode(int code){
		
		switch(code){
		case 1 : return Electronic_eye;
		case 2 : return Electronic_door_lock;
		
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
