/*
 * A favourite stored by the xUtils database layer in table CollectionBean, with each annotated
 * field saved in the column named in its annotation. Changing a table or column name changes the
 * schema the stored rows were written with. Serializable lets a favourite be passed whole between
 * screens.
 */
package com.lanbetia.realtimebs.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * A favourite: a station of a line in one direction.
 */
@Table(name = "CollectionBean")
public class CollectionBean implements Serializable {
    /**
     * The primary key with autoGen false, so the database never assigns it: setId must be given a
     * value before saving, and two favourites with the same id refer to the same row.
     */
    @Column(name = "id", isId = true, autoGen = false)
    private String id;
    @Column(name = "collectionName")
    private String collectionName;
    @Column(name = "lineid")
    private String lineid;
    @Column(name = "linename")
    private String linename;
    @Column(name = "start")
    private String start;
    @Column(name = "end")
    private String end;
    /**
     * Stored as an int; 0 when saved unset.
     */
    @Column(name = "direction")
    private int direction;
    /**
     * Coordinates and radius are saved as doubles and come back as 0.0 when saved unset.
     */
    @Column(name = "latitude")
    private double latitude;
    @Column(name = "longitude")
    private double longitude;
    @Column(name = "radius")
    private double radius;
    /**
     * order and number are plain int columns that read 0 when saved unset; no method here sorts by
     * or checks them.
     */
    @Column(name = "order")
    private int order;
    @Column(name = "number")
    private int number;
    /**
     * reserve2 to reserve4 are extra text columns, saved and loaded like the rest; no method here
     * reads them.
     */
    @Column(name = "reserve2")
    private String reserve2;
    @Column(name = "reserve3")
    private String reserve3;
    @Column(name = "reserve4")
    private String reserve4;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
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
}
