/*
 * Records the app id once per process. Later init calls return at once and keep the first id.
 */
package com.dordevel.ffadsdk.AdViews.ffsigmob;

import android.content.Context;

/**
 * Sigmob setup, once per process, like the other networks' config classes.
 */
public class FFSigmobConfig
{
    /**
     * Static, so it lasts for the whole process and is shared by every caller.
     */
    private static boolean isInit = false;
    private static String appId;

    public static void init(Context context, String appId)
    {
        if (isInit)
        {
            return;
        }
        FFSigmobConfig.appId = appId;
        isInit = true;
    }

    public static boolean isInit()
    {
        return isInit;
    }
}
