package com.baidu.location;

import java.util.List;

/**
 * Stand-in for the location SDK's fix, under the SDK's obfuscated getter names: b() time, i() the
 * result code (61 GPS, 161 network, 66 offline, 62 no fix), c() latitude, d() longitude,
 * g() radius, f() speed, j() satellites, e() height, k() direction, n() address, q() operator,
 * o() description, a() points of interest.
 */
public class BDLocation {
    String time;
    int locType;
    double latitude;
    double longitude;

    public List<Poi> a() {
        return null;
    }

    public String b() {
        return time;
    }

    public double c() {
        return latitude;
    }

    public double d() {
        return longitude;
    }

    public double e() {
        return 0;
    }

    public float f() {
        return 0;
    }

    public float g() {
        return 0;
    }

    public int i() {
        return locType;
    }

    public int j() {
        return 0;
    }

    public float k() {
        return 0;
    }

    public String n() {
        return "";
    }

    public String o() {
        return "";
    }

    public int q() {
        return 0;
    }
}
