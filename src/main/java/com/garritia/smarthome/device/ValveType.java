/*
 * Enumerates the valve actuators, each with a name, model, code and description. The first two
 * constants share a display name, so getCode, not getName, separates them, and fromCode maps a
 * code back to its constant.
 */
package com.garritia.smarthome.device;

/**
 * 阀门类
 */
public enum ValveType {
	
	Moving_type_valve_manipulator("机械手","WS-KVC-Z2-011",1,"有源，搬动式机械手控制阀门的开关状态，检测信息：阀门开关，温度"),
	Rotary_valve_mechanical_hand("机械手","WS-KVC-Z2-012",2,"有源，旋转式机械手控制阀门的开关状态，检测信息：阀门开关，温度"),
	Solenoid_valve_Water("水阀电动阀","WS-KVC-Z2-013",3," 有源，通过电池线圈控制阀门的开关状态，检测信息：阀门开关，温度");
	String name;
	String model;
	private int code;
	String description;
	ValveType(String name,String model,int code,String description){
		this.name = name;
		this.model = model;
		this.code = code;
		this.description = description;
	}
	
	/**
	 * Codes 1 to 3 follow declaration order; any other value, such as 4, returns null.
	 */
	public static ValveType fromCode(int code){
		
		switch(code){
		case 1 : return Moving_type_valve_manipulator;
		case 2 : return Rotary_valve_mechanical_hand;
		case 3 : return Solenoid_valve_Water;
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
