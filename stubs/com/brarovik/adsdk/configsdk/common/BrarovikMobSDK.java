// Stand-in for the CDN ad SDK (com.brarovik.adsdk), an outside ad network that can't be had here: its entry, keeping the app id.
package com.brarovik.adsdk.configsdk.common;

import android.content.Context;

/**
 * The CDN ad SDK's entry: initialised once with the app id the media config gives.
 */
public class BrarovikMobSDK {
    private static final BrarovikMobSDK INSTANCE = new BrarovikMobSDK();
    private Context context;
    private String appId;

    public static BrarovikMobSDK instance() {
        return INSTANCE;
    }

    public void initSdk(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public boolean isInit() {
        return appId != null;
    }

    public String getAppId() {
        return appId;
    }

    public Context getAdMobSdkContext() {
        return context;
    }
}
