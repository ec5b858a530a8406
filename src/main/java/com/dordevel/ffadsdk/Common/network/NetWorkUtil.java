/*
 * Request helpers: one checks whether the active connection is connected and not Wi-Fi, one
 * returns the user agent from FFAdiTools, and one joins a parameter map into a query string. The
 * map's iteration order decides the order of the pairs in that string.
 */
package com.dordevel.ffadsdk.Common.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Util.FFAdiTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Network state and request helpers.
 */
public class NetWorkUtil {

    /**
     * True when a network is connected and it is not Wi-Fi (mobile data), so downloads ask first.
     */
    public static boolean isNetworkNotOnWifiType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the answer is false, the same as being offline.
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null active network (offline) or a disconnected one yields false; only a connected
        // network of a type other than Wi-Fi yields true.
        return info != null && info.isConnected() && info.getType() != ConnectivityManager.TYPE_WIFI;
    }

    public static String getUA(Context context) {
        return FFAdiTools.getUserAgent(context);
    }

    /**
     * "k1=v1&k2=v2" with URL-encoded values, or "" for no parameters.
     */
    public static String buildParam(Map<String, Object> params) {
        if (params == null || params.isEmpty()) return "";
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // The separator goes before every pair except the first, so the result never has a
            // leading or trailing '&'.
            if (sb.length() > 0) sb.append('&');
            // A null value becomes empty, giving "k=" rather than "k=null"; keys are appended as
            // they are, without encoding.
            String value = entry.getValue() == null ? "" : String.valueOf(entry.getValue());
            try {
                // Example: the value "a b&c" is encoded as "a+b%26c", so a space becomes '+' and
                // '&' cannot split the pair.
                value = URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always there
            }
            sb.append(entry.getKey()).append('=').append(value);
        }
        return sb.toString();
    }
}
