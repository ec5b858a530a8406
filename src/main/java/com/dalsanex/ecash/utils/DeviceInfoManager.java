/*
 * Supplies a device identifier and the app's version name.
 */
package com.dalsanex.ecash.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.draledor.util.PhoneUtil;

/**
 * 设备标识与应用版本
 */
public class DeviceInfoManager {

    /** 设备标识，与云卡使用的相同 */
    public static String getIMEI(Context context) {
        // Delegates to PhoneUtil.getIdentifier.
        return PhoneUtil.getIdentifier();
    }

    public static String getVersionName(Context context) {
        try {
            // versionName is returned as it is and may be null; only a failed package lookup gives
            // "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
