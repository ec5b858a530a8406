/*
 * Static helpers used to build ad requests: device, network and app facts, cached identifiers, a
 * private preference file for config and counters, and two report senders over HttpUtils. The user
 * agent and the device identifiers are kept in static fields after their first read, and the rest
 * are read fresh on each call. Most readers return "" or 0 instead of throwing when a service,
 * permission or value is missing.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.network.HttpUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Device facts for the ad requests, the local ad-config cache, and the request and error reports.
 */
public class FFAdiTools {

    /**
     * Name of the private preference file shared by the cache, impression and uid keys.
     */
    private static final String PREFS = "ffad_sdk";
    /**
     * Filled on the first getUserAgent call and reused for the rest of the process.
     */
    private static String userAgent;
    /**
     * Null means not yet loaded. loadIds sets it to "" first, and the device-identifier callback
     * may then fill it.
     */
    private static String oaid;
    private static String vaid;

    public static String md5(String string) {
        // Null is hashed as an empty string, so md5(null) equals md5("").
        return FileDownloadUtils.md5(string == null ? "" : string);
    }

    public static String componentsJoinedByString(List<?> list, String separator) {
        // Elements are joined by their toString. Both a null list and an empty list give "".
        return list == null ? "" : TextUtils.join(separator, list);
    }

    /** Height in px of a template box w x h drawn across the full device width. */
    public static int calculateBaseNum(Context context, int w, int h) {
        // Guards the division: a zero or negative width gives 0.
        if (w <= 0) return 0;
        // Integer arithmetic. For example, a device width of 1080 with a 600 x 300 box gives 1080
        // * 300 / 600 = 540.
        return getDeviceWidth(context) * h / w;
    }

    // ---- reports ----

    /** Fires the request-tracking URL with its status code and the source's place in the chain. */
    public static void dogetRequrl(Context context, String url, String code, String index) {
        // Uses & when the url already has a query. For example, a url ending in ?a=1 with code 200
        // and index 2 ends in ?a=1&code=200&idx=2; otherwise the query starts with ?.
        String full = url + (url.contains("?") ? "&" : "?") + "code=" + code + "&idx=" + index;
        // Sent with the cached user agent.
        HttpUtils.sendLog(context, getUserAgent(context), full);
    }

    public static void configApiErrorReport(Context context, String appId, String adId, int errCode, String unionSn, String unionCode) {
        Map<String, Object> params = new HashMap<>();
        // Null ids and a null sn become "" so every key is present; unionCode goes in as given.
        params.put("appid", appId == null ? "" : appId);
        params.put("adid", adId == null ? "" : adId);
        params.put("errcode", errCode);
        params.put("unsn", unionSn == null ? "" : unionSn);
        params.put("uncode", unionCode);
        // Sent to the error-log address from FFBuildConfig, with no callback.
        HttpUtils.doGetReportMaterial(context, FFBuildConfig.reporErrorLog(), params, null);
    }

    // ---- cache and preferences ----

    private static SharedPreferences prefs(Context context) {
        // Using the application context makes every caller, activity or not, reach the same file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static String getAdCache(Context context, String key) {
        // Keys are prefixed so cache entries cannot collide with the uid or impression keys. A
        // missing entry gives "".
        return prefs(context).getString("cache_" + key, "");
    }

    public static void saveAdCache(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs(context).edit().putString("cache_" + key, value).apply();
    }

    /** Impressions counted for an "appid_adid" key. */
    public static int getPreferencesImp(Context context, String key) {
        // A missing count reads as 0.
        return prefs(context).getInt("imp_" + key, 0);
    }

    /** A random id made once per install. */
    public static String getUid(Context context) {
        SharedPreferences sp = prefs(context);
        String uid = sp.getString("uid", "");
        // On the first call, or after the preference file is cleared, a new id is made: a UUID
        // with its dashes removed, 32 hex characters.
        if (TextUtils.isEmpty(uid)) {
            uid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    // ---- device ----

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // When the running processes can't be listed, the process is assumed to be the main one.
        if (am == null || am.getRunningAppProcesses() == null) return true;
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            // The main process carries exactly the package name, so a process named with a suffix
            // such as :remote gives false.
            if (info.pid == pid) return context.getPackageName().equals(info.processName);
        }
        // If its own pid is not listed, the process is treated as main.
        return true;
    }

    public static String getUserAgent(Context context) {
        // Read once. If the WebView default fails, the http.agent system property is used, or ""
        // when that is unset.
        if (userAgent == null) {
            try {
                userAgent = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                userAgent = System.getProperty("http.agent", "");
            }
        }
        return userAgent;
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** Seconds since boot. */
    public static String startuptime() {
        // elapsedRealtime includes deep sleep. Integer division drops the remainder, so 12345 ms
        // gives "12".
        return String.valueOf(SystemClock.elapsedRealtime() / 1000);
    }

    public static int cpunum() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Bytes of the data partition. */
    public static long disktotal() {
        try {
            StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
            // Any failure reading the partition gives 0.
            return stat.getTotalBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long memtotal(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return 0;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Total RAM in bytes; 0 when there is no ActivityManager.
        return info.totalMem;
    }

    private static boolean granted(Context context, String permission) {
        // Checks the permission for this process or for the calling one.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getSsid(Context context) {
        WifiInfo info = wifiInfo(context);
        // The system wraps an SSID in quotes, and they are removed here, so "home" in quotes comes
        // back as home.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public static String getMac(Context context) {
        WifiInfo info = wifiInfo(context);
        // This is the connected access point's BSSID, not the device's own address.
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    private static WifiInfo wifiInfo(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // Null on any failure, which both readers above turn into "".
            return wm == null ? null : wm.getConnectionInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /** The device's own MAC, from its wlan0 interface. */
    public static String getIDByMAC(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only the interface named wlan0 counts; all others are skipped.
                if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) return "";
                StringBuilder sb = new StringBuilder();
                // %02X on a byte gives two upper-case hex digits, negative bytes included. For
                // example, bytes 0x0a and 0xff give 0A:FF: after the loop.
                for (byte b : mac) sb.append(String.format("%02X:", b));
                // Drops the trailing colon; an empty address stays "".
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
        } catch (Exception e) {
            // no interface list
        }
        // Reached when there is no wlan0 or the interface list failed.
        return "";
    }

    public static String getIP(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Takes the first non-loopback 4-byte address, that is IPv4, in interface
                    // order; IPv6 addresses are skipped.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface list
        }
        // Unlike the other readers, this returns null when nothing matches or the listing fails.
        return null;
    }

    public static String getImei(Context context) {
        // Without the phone-state permission, no call is made.
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) return "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = tm == null ? null : tm.getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The OAID from the device-identifier SDK, or "" where the device gives none. */
    public static String getOaid(Context context) {
        // Returns whatever has been stored so far, which is "" until the SDK callback has supplied
        // a value.
        loadIds(context);
        return oaid;
    }

    public static String getVaid(Context context) {
        loadIds(context);
        return vaid;
    }

    private static void loadIds(Context context) {
        // Runs the SDK only once per process, because oaid becomes non-null on the next line.
        if (oaid != null) return;
        // Set before the call, so a failure or an unsupported device leaves "" rather than null
        // and later calls do not retry.
        oaid = "";
        vaid = "";
        try {
            MdidSdkHelper.InitSdk(context, false, new IIdentifierListener() {
                @Override
                public void OnSupport(boolean supported, IdSupplier supplier) {
                    // Unsupported devices leave both ids as "".
                    if (supported && supplier != null) {
                        oaid = supplier.getOAID() == null ? "" : supplier.getOAID();
                        vaid = supplier.getVAID() == null ? "" : supplier.getVAID();
                    }
                }
            });
        } catch (Throwable e) {
            FFAdLogger.w("oaid unavailable");
        }
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "".
        return id == null ? "" : id;
    }

    /** 0 unknown, 1 ethernet, 2 wifi, 3 2G, 4 3G, 5 4G. */
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) return 0;
        switch (info.getType()) {
            // Example: an LTE mobile network gives 5, and GPRS, EDGE and CDMA give 3. Every other
            // mobile subtype, unknown included, gives 4. No active network, or any other network
            // type, gives 0.
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_MOBILE:
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 5;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return 3;
                    default:
                        return 4;
                }
            default:
                return 0;
        }
    }

    /** The SIM operator code, e.g. "46000", or "" without one. */
    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        // No telephony service or no SIM operator gives "".
        return op == null ? "" : op;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getDeviceWidth(Context context) {
        // Pixels in the current orientation, taken from the resources' display metrics.
        return metrics(context).widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getDevicePpi(Context context) {
        return metrics(context).densityDpi;
    }

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Looks up this app's own package with no extra flags.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getPackageVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // 0 when the package can't be found.
        return info == null ? 0 : info.versionCode;
    }

    /**
     * Returns the version name, not a code, and "" when it is missing.
     */
    public static String getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = context.getPackageManager().getApplicationLabel(info);
        return label == null ? "" : label.toString();
    }

    public static Location getLocation(Context context) {
        // Either the coarse or the fine permission is enough.
        if (!granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                && !granted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            return null;
        }
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the network provider's last known fix is used. The result is null when there is
            // none, when neither permission is held, or on any error.
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return null;
        }
    }
}
