// Stand-in for the CDN ad SDK (com.brarovik.adsdk), an outside ad network that can't be had here: its log, onto android.util.Log.
package com.brarovik.adsdk.configsdk.change;

import android.util.Log;

/**
 * The CDN ad SDK's log: written only while isNeedShow is on.
 */
public class BrarovikLogTool {
    public static boolean isNeedShow = false;

    public static void show(String msg) {
        if (isNeedShow) {
            Log.d("BrarovikSdk", msg);
        }
    }
}
