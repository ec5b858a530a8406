/*
 * Formats a map point as "latitude,longitude" and logs it, e.g. 26.5 and 106.7 become
 * "26.5,106.7".
 */
package com.android.xsjshopping.util;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;

/**
 * Map helpers.
 */
public class MapUtils {
    /**
     * The point the map was moved to, as text; it goes to the log.
     */
    public static String latlngToAddress(LatLng latLng) {
        String address = latLng.latitude + "," + latLng.longitude;
        Log.i("MapUtils", "map centre: " + address);
        return address;
    }
}
