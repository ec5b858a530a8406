/*
 * Holds four display strings for one arriving bus. Every value is text, so any number formatting
 * happens before the setters run, and nothing here computes or checks the values. With no
 * persistence annotations it is never a table row, only a Serializable object that can pass
 * through an Intent or Bundle.
 */
package com.lanbetia.realtimebs.bean;

import java.io.Serializable;

/**
 * One bus coming to the station: minutes, arrival time, stations and distance away, as shown.
 */
public class MoreBussLineBean implements Serializable {
    private String minute;
    private String estimateTime;
    private String staionNum;
    private String distance;

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getEstimateTime() {
        return estimateTime;
    }

    public void setEstimateTime(String estimateTime) {
        this.estimateTime = estimateTime;
    }

    public String getStaionNum() {
        return staionNum;
    }

    public void setStaionNum(String staionNum) {
        this.staionNum = staionNum;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
