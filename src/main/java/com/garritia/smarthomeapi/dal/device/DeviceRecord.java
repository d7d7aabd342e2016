/*
 * Plain mutable holder grouping a device's remote-security bean, config reference, SQL record,
 * channel list, address and port, plus online, retry and state fields that callers update
 * directly.
 */
package com.garritia.smarthomeapi.dal.device;

import com.garritia.smarthomeapi.bean.RSecurityDevice;
import com.garritia.smarthomeapi.dal.DeviceRef;
import com.garritia.smarthomeapi.dal.sql.SmartDeviceSQL;

import java.util.List;

/**
 * 设备记录：关联了远程安防的设备对象、sql对象以及设备的通道。
 */

public class DeviceRecord{
    public RSecurityDevice securityDevice;
    public DeviceRef config;
    public SmartDeviceSQL sqlDevice;

    public List<DeviceChannel> channels;

    public int address;
    public int port;
    public int channelCount;
    public String name;

    public boolean online;
    public int retryCount;

    public int state;
}
