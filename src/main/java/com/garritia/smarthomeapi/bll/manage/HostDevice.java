package com.garritia.smarthomeapi.bll.manage;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

/**
 * A gateway with the devices under it.
 */
public class HostDevice {
    public final DeviceChannel channel;

    public HostDevice(DeviceChannel channel) {
        this.channel = channel;
    }
}
