/*
 * Runs one Baidu location client at a time for the whole app and passes each result to a single
 * callback. startLocation tears down any running client, builds a new one with address lookup on,
 * and registers a listener that leads into onLocation. onLocation filters out bad fixes and packs
 * a good one into JSON text. The callback field is shared state: setting a new one redirects every
 * later result, so set it before calling startLocation.
 */
package com.android.xsjshopping.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One location client for the whole app. startLocation asks for a fix; the fix, or the failure,
 * goes to the callback set last. The fix is also given as JSON text (latitude, longitude and the
 * place names) for callers that keep it or hand it to a web page.
 */
public class LocationClientUtils {
    private static LocationClientUtils locationIns;
    private LocationClient locationClient;
    private LocationOcalback locationOcalback;

    public interface LocationOcalback {
        void getLoactionInfo(String locationJson, BDLocation location);

        void loactionFail();
    }

    protected LocationClientUtils() {
    }

    public static synchronized LocationClientUtils getLocationIns() {
        if (locationIns == null) {
            locationIns = new LocationClientUtils();
        }
        return locationIns;
    }

    public void setLocationOcalback(LocationOcalback locationOcalback) {
        this.locationOcalback = locationOcalback;
    }

    public void startLocation(Context context) {
        // Stops any previous client so that only the new one keeps reporting.
        stopLocation();
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        // Uses Baidu bd09ll coordinates, so the fix lines up with Baidu map points.
        option.setCoorType("bd09ll");
        // The application context keeps this long-lived client from holding on to an activity.
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                onLocation(location);
            }
        });
        locationClient.start();
    }

    public void stopLocation() {
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    private void onLocation(BDLocation location) {
        if (locationOcalback == null) {
            return;
        }
        // Only GPS and network fixes count; a null location, or any other type, goes to
        // loactionFail.
        if (location == null || (location.getLocType() != BDLocation.TypeGpsLocation
                && location.getLocType() != BDLocation.TypeNetWorkLocation)) {
            locationOcalback.loactionFail();
            return;
        }
        JSONObject json = new JSONObject();
        try {
            // Coordinates are put as strings. A JSONException is only logged, and whatever was put
            // so far is still delivered.
            json.put("latitude", "" + location.getLatitude());
            json.put("longitude", "" + location.getLongitude());
            json.put("province", location.getProvince());
            json.put("city", location.getCity());
            json.put("district", location.getDistrict());
            json.put("address", location.getAddrStr());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        locationOcalback.getLoactionInfo(json.toString(), location);
    }
}
