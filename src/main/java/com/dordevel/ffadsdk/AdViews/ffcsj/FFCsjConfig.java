/*
 * Initialises TTAdSdk once, guarded by a static flag, with a config built from the app id, the app
 * name and the direct-download preference.
 */
package com.dordevel.ffadsdk.AdViews.ffcsj;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;

public class FFCsjConfig
{
    private static boolean isInit = false;
    /**
     * Read only inside init, so canDirectDownload must be called before the first init to have any
     * effect.
     */
    private static boolean sDirect = true; // 默认直接下载

    public static boolean isInit()
    {
        return isInit;
    }

    /**
     * 穿山甲sdk，设置允许直接下载的网络类型
     */
    public static void canDirectDownload(boolean direct)
    {
        sDirect = direct;
    }

    // 穿山甲
    public static void init(Context context, String appId)
    {
        if (isInit)
        {
            return;
        }

        // sDirect picks which array is passed: true passes wifi, false passes noWifi.
        int[] wifi = {4, 3};
        int[] noWifi = {2};

        // Passes the application context, so the SDK is not handed the caller's Activity.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId)
                .useTextureView(true)  // 使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName(FFAdiTools.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false) //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                .directDownloadNetworkType(sDirect ? wifi : noWifi) //允许直接下载的网络状态集合
                .supportMultiProcess(false) //是否支持多进程
                .build());

        isInit = true;
    }
}
