package com.baidu.location;

import java.util.List;

/**
 * Stand-in for the location SDK's fix (the SDK is not served): the time, the result code (61 GPS,
 * 161 network, 66 offline, 62 no fix), latitude and longitude that LocationClient sets; the other
 * readings are empty.
 */
public class BDLocation {
    String time;
    int locType;
    double latitude;
    double longitude;

    public List<Poi> getPoiList() {
        return null;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return 0;
    }

    public float getSpeed() {
        return 0;
    }

    public float getRadius() {
        return 0;
    }

    public int getLocType() {
        return locType;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public float getDirection() {
        return 0;
    }

    public String getAddrStr() {
        return "";
    }

    public String getLocationDescribe() {
        return "";
    }

    public int getOperators() {
        return 0;
    }
}
