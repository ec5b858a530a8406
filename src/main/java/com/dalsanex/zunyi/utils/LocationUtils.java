/*
 * Holds the app's current place in static fields that other code reads directly, with a default
 * city, province and city code until a position is found. startLocation takes the newest
 * last-known position over all enabled providers and stores its coordinates. It then fills city,
 * province and district from the geocoder where it has them, and posts a LocationInfo to the
 * handler set by initLocationUtils. Nothing listens for updates; each call is a one-off read.
 */
package com.dalsanex.zunyi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.text.TextUtils;

import com.dalsanex.zunyi.bean.LocationInfo;
import com.dalsanex.zunyi.config.MsgIntent;

import java.util.List;

import org.xutils.x;

/**
 * The app's current place: city, province, district, city code and coordinates. startLocation
 * reads the phone's last known position and reports it to the handler given to
 * initLocationUtils as message GETLOCATIONPOPWINDOW with a LocationInfo.
 */
public class LocationUtils {

    public static String CITY_NAME = "遵义市";
    public static String PROVINCE_NAME = "贵州省";
    public static String cityDistrict = "";
    /** Administrative code of the city, sent as the area of the home's requests. */
    public static String cityCode = "520300";
    /**
     * These are zero until a position has been read. Later calls that find no position keep the
     * previous values.
     */
    public static double lat;
    public static double lon;

    private static Handler handler;
    private static boolean started;

    public static void initLocationUtils(Handler mHandler) {
        handler = mHandler;
    }

    @SuppressLint("MissingPermission")
    public static void startLocation() {
        // Set here and checked before posting, so the message is dropped only if stopLoction
        // clears it before that point.
        started = true;
        Context context = x.app();
        Location location = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager != null) {
                // Only enabled providers are asked. The fix with the largest time wins, whatever
                // its accuracy.
                for (String provider : manager.getProviders(true)) {
                    Location last = manager.getLastKnownLocation(provider);
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            }
        } catch (SecurityException e) {
            // Without location permission no provider is read. The message below is still sent,
            // with the previous coordinates and the default or earlier city.
            LogUtils.loge("LocationUtils", "no location permission");
        }
        if (location != null) {
            lat = location.getLatitude();
            lon = location.getLongitude();
            readAddress(context);
        }
        // Sent even when no position was found, carrying only the city and coordinates. Province,
        // district and city code stay in the static fields.
        if (handler != null && started) {
            LocationInfo info = new LocationInfo();
            info.setCity(CITY_NAME);
            info.setLat(lat);
            info.setLon(lon);
            handler.obtainMessage(MsgIntent.GETLOCATIONPOPWINDOW, info).sendToTarget();
        }
    }

    private static void readAddress(Context context) {
        try {
            // At most one address is asked for. Any failure, such as no geocoder service, only
            // logs and leaves the names as they were.
            List<Address> addresses = new Geocoder(context).getFromLocation(lat, lon, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Each part is replaced only when the geocoder has it, so a missing locality keeps
                // the earlier or default city name.
                if (!TextUtils.isEmpty(address.getLocality())) {
                    CITY_NAME = address.getLocality();
                }
                if (!TextUtils.isEmpty(address.getAdminArea())) {
                    PROVINCE_NAME = address.getAdminArea();
                }
                if (!TextUtils.isEmpty(address.getSubLocality())) {
                    cityDistrict = address.getSubLocality();
                }
            }
        } catch (Exception e) {
            LogUtils.loge("LocationUtils", "no address for " + lat + "," + lon);
        }
    }

    public static void stopLoction() {
        started = false;
    }
}
