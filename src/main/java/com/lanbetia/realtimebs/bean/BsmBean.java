/*
 * Plain serializable data for one station row of a line: a getter and setter for each field and no
 * other logic. listBus starts as an empty ArrayList, so getListBus never returns null unless
 * setListBus is given null. leftlist, cardList and busIndex start null. Numeric fields read 0 and
 * select reads false until set. Java serialization of an instance also serializes the BusLineBean
 * objects it holds.
 */
package com.lanbetia.realtimebs.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A station on the strip of a line, with the buses placed at or after it.
 */
public class BsmBean implements Serializable {
    private String stationid;
    private String stationname;
    private String lineid;
    /**
     * An int; 0 when never set.
     */
    private int direction;
    /**
     * Latitude, longitude and radius are doubles and read 0.0 when never set.
     */
    private double latitude;
    private double longitude;
    private double radius;
    private int leftdir;
    private int position;
    /**
     * False until setSelect is called.
     */
    private boolean select;
    /**
     * Holds a BusLineBean object, not a number; null until set.
     */
    private BusLineBean busIndex;
    private double busdir;
    /**
     * Elements are boxed Integers, so an entry can be null and unboxing it to int would throw.
     */
    private List<Integer> leftlist;
    /**
     * Null until setCardList is called.
     */
    private List<String> cardList;
    private List<BusLineBean> listBus = new ArrayList<>();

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

    public int getLeftdir() {
        return leftdir;
    }

    public void setLeftdir(int leftdir) {
        this.leftdir = leftdir;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public BusLineBean getBusIndex() {
        return busIndex;
    }

    public void setBusIndex(BusLineBean busIndex) {
        this.busIndex = busIndex;
    }

    public double getBusdir() {
        return busdir;
    }

    public void setBusdir(double busdir) {
        this.busdir = busdir;
    }

    public List<Integer> getLeftlist() {
        return leftlist;
    }

    public void setLeftlist(List<Integer> leftlist) {
        this.leftlist = leftlist;
    }

    public List<String> getCardList() {
        return cardList;
    }

    public void setCardList(List<String> cardList) {
        this.cardList = cardList;
    }

    /**
     * Returns the stored list itself, so adding a bus to it changes this station.
     */
    public List<BusLineBean> getListBus() {
        return listBus;
    }

    /**
     * Replaces the reference without copying; passing null makes getListBus return null.
     */
    public void setListBus(List<BusLineBean> listBus) {
        this.listBus = listBus;
    }
}
