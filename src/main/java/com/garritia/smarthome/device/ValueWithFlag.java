/*
 * Mutable public pair tying an int value to a boolean flag.
 */
package com.garritia.smarthome.device;

public class ValueWithFlag {

	public int value;
	public boolean flag;
	
	public ValueWithFlag(int value, boolean flag) {
		this.value = value;
		this.flag = flag;
	}
}
