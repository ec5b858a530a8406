/*
 * Runs a one-time init that passes the context to Okd.t, with a static flag making later calls
 * return early.
 */
package com.dordevel.ffadsdk.AdViews.ffrus;

import android.content.Context;

import com.mivetra.ck.Okd;

public class FFRusConfig
{
    private static boolean isInit = false;

    // rus
    public static void init(Context context, String appId)
    {
        if (isInit)
        {
            return;
        }

        Okd.t(context);
        isInit = true;
    }

    public static boolean isInit()
    {
        return isInit;
    }

}
