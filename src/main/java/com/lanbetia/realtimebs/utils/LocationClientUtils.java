/*
 * getLocationIns() calls made through this name reach the parent's static method; the private
 * constructor blocks instances.
 */
package com.lanbetia.realtimebs.utils;

/**
 * The app's location client, com.android.xsjshopping.util.LocationClientUtils, under this
 * package's name.
 */
public class LocationClientUtils extends com.android.xsjshopping.util.LocationClientUtils {
    private LocationClientUtils() {
    }
}
