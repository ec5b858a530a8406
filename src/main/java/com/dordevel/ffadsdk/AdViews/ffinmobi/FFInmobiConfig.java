/*
 * Initialises the InMobi SDK once with debug-level logging and the given app id; the static flag
 * makes repeated calls return early.
 */
package com.dordevel.ffadsdk.AdViews.ffinmobi;

import android.content.Context;

import com.inmobi.sdk.InMobiSdk;

public class FFInmobiConfig
{
    private static boolean isInit = false;

    // inmobi android SDK初始化
    public static void init(Context context, String appId)
    {
        if (isInit)
        {
            return;
        }

        InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
        InMobiSdk.init(context,appId);

        isInit = true;
    }

    public static boolean isInit()
    {
        return isInit;
    }
}
