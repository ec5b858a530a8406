/*
 * Holds one beacon reading. reset copies another instance's fields except deviceName, which keeps
 * its current value.
 */
package com.dalsanex.zunyi.bean;

public class iBeaconView {

    public String mac = "";

    public int rssi = -1;

    public String detailInfo = "";
    public String deviceName = "";

    public double distance = 0.0;

    public boolean isMultiIDs = false;

    public void reset(iBeaconView ibv) {
        mac = ibv.mac;
        rssi = ibv.rssi;
        distance = ibv.distance;
        detailInfo = ibv.detailInfo;
        isMultiIDs = ibv.isMultiIDs;
    }
}
