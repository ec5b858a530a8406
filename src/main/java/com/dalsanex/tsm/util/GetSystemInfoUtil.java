package com.dalsanex.tsm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the phone's IMEI and MEID. The system may refuse them (no phone permission, no modem);
 * then the values are left out and callers fall back to their own identifier.
 */
public class GetSystemInfoUtil {

	/** The device id of a phone before Android M: the IMEI on GSM, the MEID on CDMA. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static String getImeiOrMeid(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm == null ? null : tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	/** From Android M: "imei1", "imei2" for the two slots and "meid", each only where the system gives it. */
	@SuppressLint({"MissingPermission", "HardwareIds"})
	public static Map<String, String> getImeiAndMeid(Context context) {
		Map<String, String> map = new HashMap<String, String>();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		if (tm == null) {
			return map;
		}
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				map.put("imei1", tm.getImei(0));
				map.put("imei2", tm.getImei(1));
				map.put("meid", tm.getMeid());
			} else {
				map.put("imei1", tm.getDeviceId(0));
				map.put("imei2", tm.getDeviceId(1));
			}
		} catch (RuntimeException e) {
			// SecurityException without the phone permission, or no such slot
		}
		return map;
	}
}
