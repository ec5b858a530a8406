// Stand-in for the InMobi ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {
    public enum LogLevel { NONE, ERROR, DEBUG }

    private static String accountId;

    public static void init(Context context, String id) {
        accountId = id;
    }

    public static void setLogLevel(LogLevel level) {
    }
}
