/*
 * Abstract device channel that sends bytes, handles incoming frames and exposes a DeviceInfo
 * session created in bind.
 */
package com.garritia.smarthomeapi.dal.device;

/**
 * DeviceInfo的包装类。
 */

public abstract class DeviceChannel {
    private DeviceInfo session;

    public int channelIndex;

    public abstract boolean send(byte[] data);

    public abstract void handleData(boolean startMonitorFrame, byte[] frame, int msgId);

    /**
     * 从session获取连接状态。
     **/
    public ConnectState getCommand(){
        // The session is set only by bind, so calling this or toString before bind throws
        // NullPointerException.
        return session.getState();
    }

    public DeviceInfo getSession(){
        return this.session;
    }

    public void bind(DeviceChannel channel){
        this.session = new DeviceInfo(channel);
        session.setChannel(channel);
    }

    @Override
    public String toString() {
        return session.toString();
    }
}
