// Stand-in for the GDT (Tencent Ads) SDK: a plain ad service that reports a load and an exposure, no network.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class UnifiedInterstitialAD {
    private UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onADReceive(); }
        });
    }

    /** Reports the open and the exposure. */
    public void show(Activity activity) {
        // Shows nothing, while GDT displays the ad and reports onADClosed when it is dismissed.
        if (listener != null) {
            listener.onADOpened();
            listener.onADExposure();
        }
    }

    public void show() {
        show(null);
    }

    public void destroy() {
        listener = null;
    }
}
