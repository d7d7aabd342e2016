/*
 * Holds one decoded alarm entry: a numeric code, an on/off state and a formatted timestamp taken
 * when the entry is created, with the code mapped to a fixed Chinese label.
 */
package com.garritia.smarthomeapi.dal.alarm;

import com.garritia.smarthomeapi.util.DateUtil;

import java.util.Date;

public class AlarmItem {

    private String time;
    private int code;
    boolean active;

    final AlarmParser owner;

    public AlarmItem(AlarmParser owner, int code, boolean active) {
        this.owner = owner;
        this.code = code;
        this.active = active;

        // The timestamp is the construction time, so every item built in one parse gets the moment
        // of that parse rather than a time sent by the device.
        this.time = DateUtil.format(new Date());
    }

    public boolean isActive(){
        return active;
    }

    public String getTime() {
        return time;
    }

    public String getAlarmName() {
        switch (code) {
            case 0x01:
                return "过压";
            case 0x02:
                return "过流";
            case 0x03:
                return "超功率";
            case 0x04:
                return "漏电";
            case 0x05:
                return "电弧";
            case 0x20:
                return "水浸检测漏水";
            case 0x10:
                return "烟雾浓度超标";
            case 0x11:
                return "甲烷浓度超标";
            case 0x12:
                return "一氧化碳浓度超标";
            case 0x40:
                return "过温告警";
            case 0x41:
                return "主电源AC丢失告警";
            case 0x42:
                return "电池容量告警";
            case 0x43:
                return "系统监测故障告警";
            case 0x31:
                // Only the door-contact code uses the active flag, adding one of two suffixes; any
                // unlisted code gets the default label plus its decimal value, e.g. 0x50 gives the
                // prefix followed by 80.
                return "门磁" + (isActive() ? "开" : "关");
            case 0x30:
                return "红外检测入侵";
            default:
                return "未定义" + code;
        }
    }
}
