/*
 * Writes SDK messages to android.util.Log under one shared tag. Debug output stays off until
 * openDebugLog is called, while the info, warning, error and report methods log unconditionally.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.util.Log;

/**
 * 管理log打印的类
 */
public class FFAdLogger {

    /**
     * Static and process-wide; once openDebugLog sets it, nothing here turns it off again.
     */
    private static boolean DEBUG_ENABLE = false;
    private final static String TAG = "FFAdSdk";

    public static void openDebugLog() {
        DEBUG_ENABLE = true;
    }

    public static void d(String msg) {
        if (DEBUG_ENABLE)
            Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg, Throwable tr) {
        if (tr == null) {
            Log.e(TAG, msg);
        }else{
            Log.e(TAG, msg, tr);
        }
    }

    public static void w(String msg, Throwable tr) {
        if (tr == null) {
            Log.w(TAG, msg);
        }else{
            Log.w(TAG, msg, tr);
        }
    }

    public static void w(String msg) {
        Log.e(TAG, msg == null ? "" : msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * Report calls just go to the error log, with or without a throwable.
     */
    public static void report(String msg, Throwable tr) {
        e(msg, tr);
    }

    public static void report(String msg) {
        report(msg, (Throwable)null);
    }

}
