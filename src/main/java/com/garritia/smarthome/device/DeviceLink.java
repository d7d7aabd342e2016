package com.garritia.smarthome.device;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

public class DeviceLink 
		extends DeviceChannel {

	/**
	 * bind runs during construction, before any subclass constructor body.
	 */
	public DeviceLink() {
		bind(this);
	}
	
	@Override
	public void handleData(boolean flag, byte[] data, int length) {
		getSession().onChannelData(flag, data, length);
	}
	
	@Override
	public boolean send(byte[] data) {
		return true;
	}
}
