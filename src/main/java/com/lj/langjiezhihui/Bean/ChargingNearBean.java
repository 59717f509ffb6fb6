/*
 * Holds a charging pile's name, topics, online flag and coordinates. Every field is a String or a
 * primitive, so the Java serialization that Serializable declares covers the whole object.
 */
package com.lj.langjiezhihui.Bean;

import java.io.Serializable;

/**
 * 附近充电桩. Serializable because it rides in a map marker's Bundle.
 */
public class ChargingNearBean implements Serializable {
    private String name;
    private String topics;
    /**
     * 0 offline.
     */
    private int is_online;
    /**
     * Coordinates are primitives and read 0.0 when never set, so a missing position cannot be told
     * from the point 0,0.
     */
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public int getIs_online() {
        return is_online;
    }

    public void setIs_online(int is_online) {
        this.is_online = is_online;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
