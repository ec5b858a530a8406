/*
 * Gathers device facts and keeps settings in one private SharedPreferences file. A session id is
 * held only in a static field for the life of the process.
 */
package com.torsazo.icoverairload.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;

import com.draledor.util.PhoneUtil;

/**
 * 空中圈存的本地数据：设备标识、位置、会话与偏好设置
 */
public class DataManager {
	private static final String PREFERENCES = "icOverAirLoad";
	/**
	 * Not persisted: it is lost when the process ends and is shared by every caller.
	 */
	private static String sessionId;

	public static String getIMEI(Context context) {
		return PhoneUtil.getIdentifier();
	}

	/** 最近一次已知位置 "纬度,经度"；没有时为 "0.0,0.0" */
	public static String getLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		try {
			if (manager != null) {
				// Only the network provider's cached fix is read; no new fix is requested.
				location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		} catch (SecurityException e) {
			location = null;
		}
		return location == null ? "0.0,0.0" : location.getLatitude() + "," + location.getLongitude();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	public static String getPreferenceString(Context context, String key) {
		return preferences(context).getString(key, "");
	}

	public static int getPreferenceInt(Context context, String key) {
		return preferences(context).getInt(key, 0);
	}

	public static void savePrefenceString(Context context, String key, String value) {
		// apply writes to disk in the background, but the new value is visible to reads at once.
		preferences(context).edit().putString(key, value).apply();
	}

	public static void savePrefenceInt(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).apply();
	}

	public static String getSessionID() {
		return sessionId;
	}

	public static void setSessionID(String id) {
		sessionId = id;
	}
}
