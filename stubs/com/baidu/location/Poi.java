package com.baidu.location;

/**
 * Stand-in for the location SDK's point of interest: id a(), rank b(), name c().
 */
public class Poi {
    String id;
    double rank;
    String name;

    public String a() {
        return id;
    }

    public double b() {
        return rank;
    }

    public String c() {
        return name;
    }
}
