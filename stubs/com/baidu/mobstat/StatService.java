// Stand-in for Baidu Mobile Statistics (com.baidu.mobstat), an analytics service that can't be had here:
// page visits (with how long each was shown) and events are written to the log instead of being reported.
package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class StatService {
    private static final String TAG = "StatService";
    private static final Map<String, Long> pageStarts = new HashMap<>();

    public static synchronized void onPageStart(Context context, String pageName) {
        pageStarts.put(pageName, System.currentTimeMillis());
    }

    public static synchronized void onPageEnd(Context context, String pageName) {
        Long start = pageStarts.remove(pageName);
        Log.i(TAG, pageName + " shown " + (start == null ? 0 : System.currentTimeMillis() - start) + " ms");
    }

    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
        Log.i(TAG, "event " + eventId + " " + label + " x" + acc + " " + attributes);
    }

    public static void onResume(Context context) {
        onPageStart(context, context.getClass().getName());
    }

    public static void onPause(Context context) {
        onPageEnd(context, context.getClass().getName());
    }
}
