/*
 * Alarm records of an ALARM_SERVICE reply; the array starts empty, not null.
 */
package com.garritia.smarthomeapi.bean;

/**
 * A page of alarm records.
 */
public class RSecurityDeviceAlarmInfoList extends RBean {
    private RSecurityDevice[] deviceList = new RSecurityDevice[0];

    public RSecurityDevice[] getDeviceList() {
        return deviceList;
    }
}
