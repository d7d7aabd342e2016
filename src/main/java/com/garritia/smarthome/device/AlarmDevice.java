/*
 * Device channel that forwards each incoming frame to its session and runs ALARM messages through
 * an AlarmParser bound to this channel. When parsing succeeds, an alarm callback event is posted
 * on the shared EventBus with this channel as its source. send returns true for any frame without
 * transmitting it.
 */
package com.garritia.smarthome.device;

import com.garritia.smarthomeapi.util.EventBus;
import com.garritia.smarthomeapi.dal.alarm.AlarmParser;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.device.DeviceInfo;

public final class AlarmDevice extends DeviceChannel {

    private AlarmParser alarmParser;

    public AlarmDevice() {
        bind(this);
        alarmParser = new AlarmParser(this);
    }

    @Override
    public void handleData(boolean startMonitorFrame, byte[] frame, int msgId) {
        getSession().onChannelData(startMonitorFrame, frame, msgId);

        // Every frame reaches the session first; only an ALARM message is also checked as an alarm.
        switch (msgId) {
            // 消息49：解析报警数据，成功则发出报警通知
            case DeviceInfo.ALARM:
                if(isAlarmFrame(frame)) {
                    EventBus.getInstance().post("DEVICE_MESSAGE_ALARM_CAllBACk", null, this);
                }
                break;
        }
    }

    @Override
    public boolean send(byte[] frame) {
        return true;
    }

    /**
     * The result comes straight from AlarmParser.parse, and calling it posts no event.
     */
    public boolean isAlarmFrame(byte[] frame) {
        return alarmParser.parse(frame);
    }
}
