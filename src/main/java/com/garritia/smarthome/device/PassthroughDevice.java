/*
 * Device channel that passes each frame, flag and message id through to its session, with a send
 * that always returns false.
 */
package com.garritia.smarthome.device;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

public class PassthroughDevice extends DeviceChannel {

    public PassthroughDevice() {
        bind(this);
    }

    @Override
    public void handleData(boolean startMonitorFrame, byte[] frame, int msgId) {
        getSession().onChannelData(startMonitorFrame, frame, msgId);
    }

    @Override
    public boolean send(byte[] frame) {
        return false;
    }
}
