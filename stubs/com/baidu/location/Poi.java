package com.baidu.location;

/**
 * Stand-in for the location SDK's point of interest.
 */
public class Poi {
    String id;
    double rank;
    String name;

    public String getId() {
        return id;
    }

    public double getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }
}
