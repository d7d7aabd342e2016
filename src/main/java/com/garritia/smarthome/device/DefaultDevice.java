/*
 * Device channel whose handleData passes every frame straight to the session and whose send always
 * returns false.
 */
package com.garritia.smarthome.device;

import com.garritia.smarthomeapi.dal.device.DeviceChannel;

public class DefaultDevice extends DeviceChannel {

    public DefaultDevice() {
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
