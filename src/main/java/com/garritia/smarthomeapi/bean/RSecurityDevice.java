package com.garritia.smarthomeapi.bean;

/**
 * One alarm record of a device: alarmTime is in seconds since 1970, durationTime in seconds,
 * recordId orders the records for paging.
 */
public class RSecurityDevice {
    private int recordId;
    private String mac;
    private String name;
    private int devType;
    private int devVersion;
    private String alarmType;
    private long alarmTime;
    private long durationTime;
    private String tips;

    public int getRecordId() {
        return recordId;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public int getDevType() {
        return devType;
    }

    public int getDevVersion() {
        return devVersion;
    }

    public String getAlarmType() {
        return alarmType;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public String getTips() {
        return tips;
    }
}
