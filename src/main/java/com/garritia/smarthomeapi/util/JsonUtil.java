/*
 * Wraps one shared Gson instance that converts objects to and from JSON strings.
 */
package com.garritia.smarthomeapi.util;

/**
 * 描述：json工具
 */
public class JsonUtil {
	
	private static com.google.gson.Gson gson = new com.google.gson.Gson();
	
	/***
	 * 
	 * 描述：通过json获取对象
	 * @param json
	 * @param classOfT
	 * @return
	 */
	public static <T> T fromJson(String json, Class<T> classOfT){
		
		return gson.fromJson(json, classOfT);
	}
	
	
	public static String toJson(Object obj){

		// Collapses each doubled backslash in Gson's output to a single one, so a value a\b comes
		// out as "a\b".
		return  gson.toJson(obj).replace("\\\\","\\");
	}

}
