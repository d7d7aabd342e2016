/*
 * Turns a raw device reply into AlarmItem objects: parse checks the size and unwraps the frame
 * through FrameParser, then parseAlarms reads a count byte followed by two-byte little-endian
 * entries. The list persists between calls and is filtered by getActiveAlarms.
 */
package com.garritia.smarthomeapi.dal.alarm;

import com.garritia.smarthomeapi.util.FrameParser;
import com.garritia.smarthomeapi.util.HexUtil;
import com.garritia.smarthomeapi.util.Logger;
import com.garritia.smarthomeapi.util.ParsedFrame;
import com.garritia.smarthomeapi.dal.device.DeviceChannel;
import com.garritia.smarthomeapi.dal.device.ResultCode;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AlarmParser {

    private DeviceChannel channel;
    private List<AlarmItem> alarms;

    public AlarmParser(DeviceChannel channel) {
        this.channel = channel;
        this.alarms = new ArrayList<>();
    }

    /**
     * Builds a new list of only the flagged entries from the latest parse; it is empty until a
     * frame has been parsed.
     */
    public List<AlarmItem> getActiveAlarms(){
        List<AlarmItem> activeAlarms = new ArrayList<>();
        for (int index = 0; index < alarms.size(); index++) {
            if (alarms.get(index).active) {
                activeAlarms.add(alarms.get(index));
            }
        }
        return activeAlarms;
    }

    /**
     * @param bytes
     * @return
     */
    public boolean parse(byte[] bytes) {
        if (bytes.length < 8) {
            return ResultCode.failureFlag;
        }

        ParsedFrame frame = FrameParser.parse(bytes);
        if (frame != null) {
            byte[] buffer = frame.data;
            ByteBuffer buf = ByteBuffer.allocate(buffer.length).order(ByteOrder.LITTLE_ENDIAN);
            buf.put(buffer, 0, buffer.length);

            // Old entries are dropped only once a frame is found; a short input or an unparsable
            // frame leaves the previous list as it was.
            this.alarms.clear();
            return parseAlarms(buf);
        }

        return ResultCode.failureFlag;
    }

    private boolean parseAlarms(ByteBuffer data) {
        byte alarmCount = data.get(0);

        Logger.log("告警", "回复长度" + alarmCount + "   " + HexUtil.toHexString(data.array(), true));

        // Each entry needs two bytes after the count byte, e.g. a count of 2 requires at least 5
        // bytes.
        if(data.array().length < alarmCount*2 + 1){
            return ResultCode.failureFlag;
        }

        // 每条告警占2字节：最高位为状态，低12位为告警代码
        for (int index = 0; index < alarmCount; index++) {
            // getShort is signed and sign-extends into the int, but the shift and mask still pick
            // out bit 15; e.g. bytes 05 80 read as 0x8005, giving state 1 and code 5.
            int item = data.getShort(index*2+1);
            int state = ((item >> 15) & 0x01);
            int code = item & 0xFFF;

            Logger.log("告警", "state;;;;" + state);

            AlarmItem alarm = new AlarmItem(this, code, state == 1);
            alarms.add(alarm);
        }

        return ResultCode.successFlag;
    }
}
