/*
 * Device channel that hands every incoming frame unchanged to its session, and whose send reports
 * success for any frame without transmitting it.
 */
package com.garritia.smarthome.device;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

/**
 * 只负责转发数据
 */
public final class AcceptDevice extends DeviceChannel {

    public AcceptDevice() {
        bind(this);
    }

    @Override
    public void handleData(boolean startMonitorFrame, byte[] frame, int msgId) {
        getSession().onChannelData(startMonitorFrame, frame, msgId);
    }

    @Override
    public boolean send(byte[] frame) {
        return true;
    }

}
