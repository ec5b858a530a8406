/*
 * Registers the app id with the Baidu SDK once, guarded by a static flag so later calls return
 * early, and passes the HTTPS switch straight to AdSettings.
 */
package com.dordevel.ffadsdk.AdViews.ffbaidu;

import android.content.Context;

import com.baidu.mobads.AdSettings;
import com.baidu.mobads.SplashAd;

public class FFBaiduConfig
{
    private static boolean isInit = false;

    public static void setSupportHttps(boolean supportHttps)
    {
        AdSettings.setSupportHttps(supportHttps);
    }

    // 百度
    public static void init(Context context, String appId)
    {
        if (isInit)
        {
            return;
        }

        SplashAd.setAppSid(context, appId);
        isInit = true;
    }

    public static boolean isInit()
    {
        return isInit;
    }
}
