/*
 * Holds a banner's listener and forwards the platform's load, exposure, click and close events to
 * it. A subclass supplies the view through getBannerView and calls these helpers as its platform
 * reports.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Base for each platform's banner; callbacks are dropped once the ad is cleared.
 */
public abstract class FFBannerAd extends FFBaseAd {
    /**
     * Set once by the constructor and may be null, in which case every event below is dropped.
     */
    protected FFBannerListener listener;

    public FFBannerAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFBannerListener listener) {
        super(context, curIndex, appId, adId, adData);
        this.listener = listener;
    }

    /** The banner's view; null until the platform has one. */
    public abstract View getBannerView();

    protected void callAdLoaded() {
        // The log line is written only when the event actually reaches a live listener, so it does
        // not record loads that arrive after clear.
        if (listener != null && !isClear) {
            FFAdLogger.d("横幅回调加载成功");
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
            listener.onAdClick();
        }
    }

    protected void callAdClose() {
        if (listener != null && !isClear) {
            listener.onAdClose();
        }
    }
}
