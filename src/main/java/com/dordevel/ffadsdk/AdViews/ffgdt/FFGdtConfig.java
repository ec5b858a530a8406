/*
 * Initialises the GDT SDK through GDTADManager with the app id once, records that in a static flag
 * so later calls return early, and logs the first init.
 */
package com.dordevel.ffadsdk.AdViews.ffgdt;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.qq.e.comm.managers.GDTADManager;

public class FFGdtConfig
{
    private static boolean isInit = false;

    // 广点通
    public static void init(Context context, String appId)
    {
        if (isInit)
        {
            return;
        }

        GDTADManager.getInstance().initWith(context, appId);
        isInit = true;

        FFAdLogger.d("init gdt");
    }

    public static boolean isInit()
    {
        return isInit;
    }
}
