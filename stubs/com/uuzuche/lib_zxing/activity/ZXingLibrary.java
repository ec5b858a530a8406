/*
 * Stand-in for the QR scanning library's setup (com.uuzuche.lib_zxing, not served): it keeps the
 * screen's display metrics, which the capture view sizes itself by.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

public class ZXingLibrary {
    public static DisplayMetrics displayMetrics;

    public static void initDisplayOpinion(Context context) {
        if (context != null) {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
    }
}
