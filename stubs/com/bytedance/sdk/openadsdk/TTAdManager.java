// Stand-in for the CSJ (Pangle) ad SDK: a plain ad service that reports a load and an exposure, no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdConfig config;

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
