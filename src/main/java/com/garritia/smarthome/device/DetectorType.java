/*
 * Catalogs the detector devices as enum constants, each holding a display name, model string,
 * integer code and description; fromCode turns a code back into its constant, and getCode gives
 * the reverse mapping.
 */
package com.garritia.smarthome.device;

/**
 * 探测器类
 */
public enum DetectorType {
	
	Infrared_regional_intrusion_sensor("红外入侵报警器","WS-SEL-Z2-005",1,"无源被动红外区域人体检测传感器，检测信息：人体入侵、温度、电量"),
	Infrared_curtain_sensor("红外幕帘传感器"," WS-SEL-Z2-009",2,"无源被动红外幕帘传感器，检测信息：人体入侵、温度、电量"),
	Magnetic_sensor_Door_sensor("门磁报警器","WS-SEL-Z2-00A",3," 无源门/窗开关状态检测传感器，检测信息：开关状态、温度、电量"),
	Video_surveillance_camera("视频监控摄像机","WS-SEL-Z2-00B",4,"有源，WIFI通讯，视频采集编码压缩，录像存储，图片抓拍，视频远程查看");
	
	String name;
	String model;
	private int code;
	String description;
	DetectorType(String name,String model,int code,String description){
		this.name = name;
		this.model = model;
		this.code = code;
		this.description = description;
	}
	
	/**
	 * Codes 1 to 4 match the constants in declaration order; any other code, such as 0 or 5,
	 * returns null, so callers must check the result.
	 */
	public static DetectorType fromCode(int code){
		
		switch(code){
		case 1 : return Infrared_regional_intrusion_sensor;
		case 2 : return Infrared_curtain_sensor;
		case 3 : return Magnetic_sensor_Door_sensor;
		case 4 : return Video_surveillance_camera;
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
