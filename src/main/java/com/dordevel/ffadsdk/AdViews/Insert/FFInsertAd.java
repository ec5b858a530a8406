/*
 * Keeps an interstitial's listener and forwards load, exposure and click to it while the ad is
 * live. Subclasses load the ad, display it through showAd and call these helpers.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Base for each platform's interstitial; it is shown by showAd once loaded. Callbacks are dropped
 * once the ad is cleared.
 */
public abstract class FFInsertAd extends FFBaseAd {
    /**
     * May be null. Every helper checks it together with isClear before calling it.
     */
    protected FFInsertListener listener;

    public FFInsertAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFInsertListener listener) {
        super(context, curIndex, appId, adId, adData);
        this.listener = listener;
    }

    public abstract void showAd(Activity activity);

    protected void callAdLoaded() {
        if (listener != null && !isClear) {
            listener.onAdLoaded();
        }
    }

    protected void callAdExposure() {
        if (listener != null && !isClear) {
            listener.onAdExposure();
        }
    }

    protected void callAdClick() {
        if (listener != null && !isClear) {
            listener.onAdClicked();
        }
    }
}
