/*
 * Supplies the user id, the login token and a device id for seller page requests; the id and token
 * come from SpUtils storage, and UNAME overrides the id.
 */
package com.android.xsjshopping.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalsanex.zunyi.utils.SpUtils;

/**
 * Who is using the seller pages: the logged-in user (set at login, else as stored), the login
 * token, the device id, and the screen that opens the seller web pages.
 */
public class BaseInfo {
    public static final String WEB_ACTIVITY = "com.dalsanex.zunyi.activity.XSJHtmlActivity";
    /**
     * An empty value means no override, and getUserId falls back to the stored userId.
     */
    public static String UNAME = "";

    public static String getUserId(Context context) {
        if (!TextUtils.isEmpty(UNAME)) {
            return UNAME;
        }
        return SpUtils.getInstance().getString(context, "userId", "");
    }

    public static String getToken(Context context) {
        return SpUtils.getInstance().getString(context, "token", "");
    }

    /**
     * getDeviceId may throw without the phone permission, or may return null; either way the
     * ANDROID_ID is used instead, and a null result becomes an empty string, so this never returns
     * null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        String imei = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = manager.getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(imei)) {
            imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return imei == null ? "" : imei;
    }
}
