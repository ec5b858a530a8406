/*
 * Maps the xUtils table StationBean and is also the type the map screens get back from
 * JsonUitl.stringToList, so one class serves both stored rows and fresh server results. latitude
 * and longitude feed SettingUtil.getDistance and the marker positions. A station whose coordinates
 * were never set holds 0.0 for both, and it is measured and drawn at that point. Being
 * Serializable lets StationMapActivity put a station into a marker's Bundle and hand it to
 * StationActivity.
 */
package com.lanbetia.realtimebs.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A bus station on one line and direction; saved ones carry how often they were opened and the lines through them.
 */
@Table(name = "StationBean")
public class StationBean implements Serializable {
    /**
     * The row key, set by the caller because autoGen is off; it is separate from stationid, and
     * nothing in the table stops stationid from repeating across rows.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "stationid")
    private String stationid;
    @Column(name = "stationname")
    private String stationname;
    @Column(name = "lineid")
    private String lineid;
    @Column(name = "direction")
    private int direction;
    @Column(name = "latitude")
    private double latitude;
    @Column(name = "longitude")
    private double longitude;
    @Column(name = "radius")
    private double radius;
    @Column(name = "order")
    private int order;
    /**
     * number and stationnum are plain ints that read 0 until set.
     */
    @Column(name = "number")
    private int number;
    @Column(name = "stationnum")
    private int stationnum;
    /**
     * A single text column, so all the lines through the station are held as one string.
     */
    @Column(name = "linestr")
    private String linestr;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public String getStationname() {
        return stationname;
    }

    public void setStationname(String stationname) {
        this.stationname = stationname;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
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

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getStationnum() {
        return stationnum;
    }

    public void setStationnum(int stationnum) {
        this.stationnum = stationnum;
    }

    public String getLinestr() {
        return linestr;
    }

    public void setLinestr(String linestr) {
        this.linestr = linestr;
    }
}
