/*
 * Carries one device's id, name, distance and serial number through plain accessors. The id is
 * typed Object, so a value of any type can be kept there. The distance is a String, so callers
 * must parse it before any numeric use.
 */
package com.dalsanex.zunyi.bean;

public class DeviceDes {

    private Object pbocDeviceId;
    private String pbocDeviceName;
    private String pbocDeviceDistance;
    private String pbocDeviceSn;

    public Object getPbocDeviceId() {
        return pbocDeviceId;
    }

    public void setPbocDeviceId(Object pbocDeviceId) {
        this.pbocDeviceId = pbocDeviceId;
    }

    public String getPbocDeviceName() {
        return pbocDeviceName;
    }

    public void setPbocDeviceName(String pbocDeviceName) {
        this.pbocDeviceName = pbocDeviceName;
    }

    public String getPbocDeviceDistance() {
        return pbocDeviceDistance;
    }

    public void setPbocDeviceDistance(String pbocDeviceDistance) {
        this.pbocDeviceDistance = pbocDeviceDistance;
    }

    public String getPbocDeviceSn() {
        return pbocDeviceSn;
    }

    public void setPbocDeviceSn(String pbocDeviceSn) {
        this.pbocDeviceSn = pbocDeviceSn;
    }
}
