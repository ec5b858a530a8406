/*
 * Converts between dp, px and sp using the given context's display metrics, and rounds each result
 * to the nearest int by adding 0.5 before truncating.
 */
package com.dordevel.ffadsdk.Common.Util;

import android.content.Context;

/**
 * dp, sp and px conversions by the screen's density.
 */
public class FFDensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Example: 10dp at density 2.75 gives 27.5 + 0.5 = 28.0, so 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static int px2sp(Context context, float pxValue) {
        // scaledDensity includes the user's font size setting, so sp results differ from dp
        // results once that setting is changed.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
