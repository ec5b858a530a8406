/*
 * Serializable holder of twelve values for one bus record, with plain getters and setters and a
 * toString that prints all of them. No accessor validates, converts or derives anything, so the
 * object holds exactly what was last set.
 */
package com.lanbetia.realtimebs.bean;

import java.io.Serializable;

public class BusLineBean implements Serializable {

    /**
     * Every field except latitude, longitude and busJl is a String, kept exactly as set and null
     * until assigned, so any parsing falls to the caller.
     */
    private String carNo;
    private String direction;
    private String hasPosition;
    private String heigh;
    /**
     * The three double fields read 0.0 until set, so an unset position cannot be told apart from a
     * real 0.0 value.
     */
    private double latitude;
    private double longitude;
    private String mileage;
    private String oilLevel;
    private String positionTime;
    private String speed;
    private String terminalNo;
    private double busJl;

    /**
     * busJl has the same plain accessors as the others; nothing in this class computes it.
     */
    public double getBusJl() {
        return busJl;
    }

    public void setBusJl(double busJl) {
        this.busJl = busJl;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getHasPosition() {
        return hasPosition;
    }

    public void setHasPosition(String hasPosition) {
        this.hasPosition = hasPosition;
    }

    public String getHeigh() {
        return heigh;
    }

    public void setHeigh(String heigh) {
        this.heigh = heigh;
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

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getOilLevel() {
        return oilLevel;
    }

    public void setOilLevel(String oilLevel) {
        this.oilLevel = oilLevel;
    }

    public String getPositionTime() {
        return positionTime;
    }

    public void setPositionTime(String positionTime) {
        this.positionTime = positionTime;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public String getTerminalNo() {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo) {
        this.terminalNo = terminalNo;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and the three doubles print bare, in
        // declaration order; a null string prints as 'null', e.g. carNo='null'.
        return "BusLineBean{" +
                "carNo='" + carNo + '\'' +
                ", direction='" + direction + '\'' +
                ", hasPosition='" + hasPosition + '\'' +
                ", heigh='" + heigh + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", mileage='" + mileage + '\'' +
                ", oilLevel='" + oilLevel + '\'' +
                ", positionTime='" + positionTime + '\'' +
                ", speed='" + speed + '\'' +
                ", terminalNo='" + terminalNo + '\'' +
                ", busJl=" + busJl +
                '}';
    }
}
