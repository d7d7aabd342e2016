/*
 * Enumerates the alarm sensor kinds, each with a display name, model string, integer code and
 * description. Constants ending in _WIFI use codes 1 to 3 and those ending in _CC2630 use codes 4
 * to 6, and fromCode maps a code back to its constant.
 */
package com.garritia.smarthome.device;

/**
 * 传感器类
 */
public enum SensorType {
	
	Smoke_sensor_WIFI("有源烟雾报警器"," WS-SEH-W3-001",1," 有源，WIFI通讯；检测信息：烟雾浓度超标、温度"),
	Methane_sensor_WIFI("有源燃气报警器","WS-SEH-W3-003",2," 有源，WIFI通讯有源；检测信息：甲烷气体泄漏、温度"),
	Carbon_monoxide_sensor_WIFI("有源CO报警器","WS-SEH-W3-002",3," 有源，WIFI通讯；检测信息：一氧化碳泄漏、温度"),
	Carbon_monoxide_sensor_CC2630("无源CO报警器"," WS-SEM-Z2-002",4,"OEM，一氧化碳泄漏传感器，带备用应急电池；检测信息：一氧化碳泄漏、温度、电量"),
	Methane_sensor_CC2630("无源燃气报警器","WS-SEM-Z2-003",5,"OEM，甲烷泄漏传感器，带备用应急电池；检测信息：甲烷气体泄漏、温度、电量"),
	Smoke_sensor_CC2630("无源烟雾报警器"," WS-SEL-Z2-001",6," OEM，光学迷宫烟雾传感器，9V电池；检测信息：烟雾浓度超标、温度、电量");
	String name;
	String model;
	private int code;
	String description;
	SensorType(String name,String model,int code,String description){
		this.name = name;
		this.model = model;
		this.code = code;
		this.description = description;
	}
	
	/**
	 * Each code names one gas or smoke variant, so code 2 returns the _WIFI methane sensor and
	 * code 5 the _CC2630 one; codes outside 1 to 6 return null.
	 */
	public static SensorType fromCode(int code){
		
		switch(code){
		case 1 : return Smoke_sensor_WIFI;
		case 2 : return Methane_sensor_WIFI;
		case 3 : return Carbon_monoxide_sensor_WIFI;
		case 4 : return Carbon_monoxide_sensor_CC2630;
		case 5 : return Methane_sensor_CC2630;
		case 6 : return Smoke_sensor_CC2630;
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
