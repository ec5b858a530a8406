/*
 * Passes tag and msg straight to android.util.Log at info level.
 */
package com.lanbetia.realtimebs.utils;

import android.util.Log;

public class LogUtil {
    public static void printLogi(String tag, String msg) {
        Log.i(tag, msg);
    }
}
