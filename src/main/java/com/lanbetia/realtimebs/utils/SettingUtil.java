/*
 * All helpers are stateless except cloudCard, a static flag that setCloudCard writes and startQr
 * reads; it starts at -1 again whenever the process restarts. Distances are in kilometres, and the
 * user's side of a distance always comes from the shared Apis.latitude and longitude.
 */
package com.lanbetia.realtimebs.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.bean.StationBean;

import java.math.BigDecimal;

/**
 * Screen sizes, distances on the earth, bus arrival times, permissions, and the ride-code screen.
 */
public class SettingUtil {
    private static final double EARTH_RADIUS_KM = 6378.137;
    /** Average speed of a bus between stations, km per minute (20 km/h). */
    private static final double BUS_KM_PER_MINUTE = 20.0 / 60;
    /** Minutes a bus spends at each station on the way. */
    private static final double STOP_MINUTES = 1;

    /** State of the user's bus cloud card: 0 opened, -1 unknown (logged out). */
    private static int cloudCard = -1;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest value for positive input: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Distance in km between two points given as longitude, latitude.
     */
    public static double getDistatce(double lng1, double lat1, double lng2, double lat2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        // Haversine formula on a sphere of radius 6378.137 km. Example: two points 0.01° of
        // latitude apart on one meridian differ by about 0.000175 rad, which gives about 1.11 km.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS_KM;
    }

    /**
     * Distance in km from the current location to the station, to two decimals.
     */
    public static double getDistance(StationBean station) {
        double km = getDistatce(Apis.longitude, Apis.latitude, station.getLongitude(), station.getLatitude());
        // new BigDecimal(double) takes the exact binary value and then rounds HALF_UP to two
        // places, so 1.1132 becomes 1.11. The result changes with the last fix stored in Apis.
        return new BigDecimal(km).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Minutes a bus needs to drive km kilometres with the given number of stations on the way.
     */
    public static double getBusTime(double km, int stations) {
        // Negative inputs count as zero. Example: 2.5 km and 2 stations give 7.5 + 2 = 9.5, which
        // rounds up to 10 minutes.
        double minutes = Math.max(0, km) / BUS_KM_PER_MINUTE + Math.max(0, stations) * STOP_MINUTES;
        return Math.ceil(minutes);
    }

    public static boolean lacksPermissions(Context context, String[] permissions) {
        // Returns true at the first permission that is not granted; an empty array gives false.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens this app's page in the system settings, where its permissions are granted.
     */
    public static void openNoti(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        context.startActivity(intent);
    }

    public static void setCloudCard(int state) {
        cloudCard = state;
    }

    /**
     * Opens the bus ride code when the cloud card is opened, else the page that explains and
     * opens the cloud card.
     */
    public static void startQr(Context context) {
        Intent intent = new Intent();
        // Only state 0 opens the ride code; -1 and every other value open the explain page.
        // setClassName with a Context looks for the class inside this app's own package.
        if (cloudCard == 0) {
            intent.setClassName(context, "com.draledor.buscardhce.PayQrCodeActivity");
        } else {
            intent.setClassName(context, "com.draledor.buscardhce.ExplainActivity");
        }
        context.startActivity(intent);
    }
}
