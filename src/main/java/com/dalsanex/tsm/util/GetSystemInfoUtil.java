package com.dalsanex.tsm.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 读取设备标识（IMEI/MEID）。没有读取权限或没有电话功能时返回空值。
 */
public class GetSystemInfoUtil {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImeiOrMeid(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getDeviceId();
        } catch (Exception e) {
            return "";
        }
    }

    /** 键 "imei1"、"imei2"（各卡槽的 IMEI）和 "meid" */
    @SuppressLint({"MissingPermission", "HardwareIds", "NewApi"})
    public static Map<String, String> getImeiAndMeid(Context context) {
        Map<String, String> map = new HashMap<>();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return map;
        }
        try {
            map.put("imei1", tm.getImei(0));
            map.put("imei2", tm.getImei(1));
            map.put("meid", tm.getMeid());
        } catch (Exception e) {
            // 无权限读取设备标识
        }
        return map;
    }
}
