/*
 * Channel that hands every incoming frame to the session from getSession, with this object bound
 * to itself when it is built.
 */
package com.garritia.smarthome.device;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

public class DeviceLink 
		extends DeviceChannel {

	public DeviceLink() {
		bind(this);
	}
	
	/**
	 * The frame, its flag and message id pass through unchanged.
	 */
	@Override
	public void handleData(boolean startMonitorFrame, byte[] frame, int msgId) {
		getSession().onChannelData(startMonitorFrame, frame, msgId);
	}
	
	@Override
	public boolean send(byte[] data) {
		return true;
	}
}
