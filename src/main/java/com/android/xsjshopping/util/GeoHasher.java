/*
 * Computes the distance between two points by delegating to SettingUtil.
 */
package com.android.xsjshopping.util;

import com.lanbetia.realtimebs.utils.SettingUtil;

/**
 * Distances on the earth.
 */
public class GeoHasher {

    /**
     * Distance in km between two points given as latitude, longitude.
     */
    public static double GetDistance(double lat1, double lng1, double lat2, double lng2) {
        // Passes each pair on to getDistatce with the longitude first.
        return SettingUtil.getDistatce(lng1, lat1, lng2, lat2);
    }
}
