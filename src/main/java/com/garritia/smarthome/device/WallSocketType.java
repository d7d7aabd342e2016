/*
 * Lists the single wall socket kind with its name, model, code and description, and resolves an
 * integer code back to that constant.
 */
package com.garritia.smarthome.device;

/**
 * 墙插类
 */
public enum WallSocketType {
	
	Wall_protection_socket_16A("16A漏电保护墙插","WS-CZH-W3-670",1," 托扣结构,16A、WIFI、过压、过流、过温、漏电、电弧");
	String name;
	String model;
	private int code;
	String description;
	WallSocketType(String name,String model,int code,String description){
		this.name = name;
		this.model = model;
		this.code = code;
		this.description = description;
	}
	
	/**
	 * Only code 1 resolves; all other codes return null.
	 */
	public static WallSocketType fromCode(int code){
		
		switch(code){
		case 1 : return Wall_protection_socket_16A;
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
