/*
 * Holds one row of the xUtils table CommonlyBean and, being Serializable, can travel in an Intent
 * extra or a Bundle. Only fields marked @Column are stored, so select lives in memory alone.
 * HomeBussComparatorDate orders rows by the datetime text through DateOrder, so a value that
 * doesn't fit the "yyyy/M/d H:mm:ss" pattern, or a null one, sorts after every dated row.
 */
package com.lanbetia.realtimebs.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * Lines and stations the user opened, with how often and when; a station id marks a station.
 */
@Table(name = "CommonlyBean")
public class CommonlyBean implements Serializable {
    /**
     * Primary key with autoGen off: the caller must set id before saving, and the table holds one
     * row per id, so a line and a station need different ids.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "lineid")
    private String lineid;
    @Column(name = "linename")
    private String linename;
    @Column(name = "start")
    private String start;
    @Column(name = "end")
    private String end;
    @Column(name = "direction")
    private int direction;
    @Column(name = "stationid")
    private String stationid;
    @Column(name = "stationname")
    private String stationname;
    /**
     * latitude, longitude and radius read 0.0 until set, the default for an unset double field,
     * and an unset coordinate is stored as 0.0 too.
     */
    @Column(name = "latitude")
    private double latitude;
    @Column(name = "longitude")
    private double longitude;
    @Column(name = "radius")
    private double radius;
    @Column(name = "order")
    private int order;
    @Column(name = "remark")
    private String remark;
    /**
     * Kept as text rather than as a date column, so the table itself can't order by time; ordering
     * happens in Java through the comparator after loading.
     */
    @Column(name = "datetime")
    private String datetime;
    /**
     * reserve2 to reserve4 are free text columns to which this class gives no meaning; like
     * remark, they are saved and read back unchanged.
     */
    @Column(name = "reserve2")
    private String reserve2;
    @Column(name = "reserve3")
    private String reserve3;
    @Column(name = "reserve4")
    private String reserve4;
    @Column(name = "number")
    private int number;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLineid() {
        return lineid;
    }

    public void setLineid(String lineid) {
        this.lineid = lineid;
    }

    public String getLinename() {
        return linename;
    }

    public void setLinename(String linename) {
        this.linename = linename;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getReserve2() {
        return reserve2;
    }

    public void setReserve2(String reserve2) {
        this.reserve2 = reserve2;
    }

    public String getReserve3() {
        return reserve3;
    }

    public void setReserve3(String reserve3) {
        this.reserve3 = reserve3;
    }

    public String getReserve4() {
        return reserve4;
    }

    public void setReserve4(String reserve4) {
        this.reserve4 = reserve4;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
