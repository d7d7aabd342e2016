/*
 * Enumerates the socket models as constants with a name, model, code and description. The three
 * constants share the same display name, so only the code or model tells them apart.
 */
package com.garritia.smarthome.device;

/**
 * 插座类
 */
public enum SocketType {
	
	Generation_portable_five_hole("WIFI插座","WS-CZM-W3-510",1,"0A，WIFI通讯，控制继电器，定时设置，检测插座内温度"),
	Route_platooninsert("WIFI插座","WS-ISR-W1-500",2,"三个插孔，带路WIFI由器"),
	Household_safety_generation("WIFI插座","WS-ISR-00-530",3,"10A，四个插孔，3个USB充电接口，可外扩控制模块");
	String name;
	String model;
	private int code;
	String description;
	SocketType(String name,String model,int code,String description){
		this.name = name;
		this.model = model;
		this.code = code;
		this.description = description;
	}
	
	/**
	 * Codes 1 to 3 follow declaration order; anything else returns null.
	 */
	public static SocketType fromCode(int code){
		
		switch(code){
		case 1 : return Generation_portable_five_hole;
		case 2 : return Route_platooninsert;
		case 3 : return Household_safety_generation;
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
