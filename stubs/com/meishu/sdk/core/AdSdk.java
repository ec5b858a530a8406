// Stand-in for the Meishu ad SDK (com.meishu.sdk), an ad network that can't be had here: keeps the configuration.
package com.meishu.sdk.core;

import android.content.Context;

public class AdSdk {
    private static MSAdConfig config;

    public static void init(Context context, MSAdConfig adConfig) {
        config = adConfig;
    }
}
