package com.dordevel.ffadsdk.AdViews.Banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 横幅管理类: requests a banner for an ad id and puts its view into the given container once loaded.
 */
public class FFBannerManager extends FFAdManager<FFBannerCtrl> {

    public FFBannerManager(Context context) {
        super(context);
    }

    public void requestAd(String appId, String adId, final ViewGroup container, final FFBannerListener listener) {
        adCtrl = new FFBannerCtrl(mContext.get(), new FFBannerListener() {
            @Override
            public void onAdLoaded() {
                View view = adCtrl.getBannerView();
                if (view != null && container != null) {
                    if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    container.removeAllViews();
                    container.addView(view);
                }
                if (listener != null) listener.onAdLoaded();
            }

            @Override
            public void onAdExposure() {
                if (listener != null) listener.onAdExposure();
            }

            @Override
            public void onAdClick() {
                if (listener != null) listener.onAdClick();
            }

            @Override
            public void onAdClose() {
                if (container != null) container.removeAllViews();
                if (listener != null) listener.onAdClose();
            }

            @Override
            public void onAdFailed(String s) {
                if (listener != null) listener.onAdFailed(s);
            }
        });
        try {
            adCtrl.requestAd(appId, adId);
        } catch (Exception e) {
            FFAdLogger.e(e.getMessage());
        }
    }

    public void onDestroy() {
        if (adCtrl != null) adCtrl.destroyAd();
    }
}
