// Stand-in for the CDN ad SDK (com.brarovik.adsdk), an outside ad network that can't be had here: loads feed ads, no network.
package com.brarovik.adsdk.configsdk.ad.nativemodel;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.brarovik.adsdk.configsdk.ad.listener.BrarovikNativeExpressAdListener;
import com.brarovik.adsdk.configsdk.common.BrarovikMobSDK;
import com.brarovik.adsdk.configsdk.entity.MyADSize;
import com.brarovik.adsdk.configsdk.entity.NativeExpressADDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads feed ads of a CDN position; the result arrives on the main thread.
 */
public class BrarovikNativeExpressView {
    private final Activity activity;
    private final String posId;
    private int adCount = 1;
    private MyADSize adSize;

    public BrarovikNativeExpressView(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public void setADSize(MyADSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(final BrarovikNativeExpressAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!BrarovikMobSDK.instance().isInit()) {
                    listener.onADError("sdk not init");
                    return;
                }
                List<NativeExpressADDatas> list = new ArrayList<>();
                for (int i = 0; i < adCount; i++) {
                    list.add(new NativeExpressADDatas(activity, posId, adSize, listener));
                }
                listener.onADLoaded(list);
            }
        });
    }
}
