package com.dordevel.ffadsdk.AdViews.Insert;

import android.app.Activity;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 插屏管理类: requests an interstitial for an ad id; showAd shows it once loaded.
 */
public class FFInsertManager extends FFAdManager<FFInsertCtrl> {

    public FFInsertManager(Activity activity) {
        super(activity);
    }

    public void requestAd(String appId, String adId, FFInsertListener listener) {
        adCtrl = new FFInsertCtrl(mContext.get(), listener);
        try {
            adCtrl.requestAd(appId, adId);
        } catch (Exception e) {
            FFAdLogger.e(e.getMessage());
        }
    }

    /** Does nothing before an ad has been chosen. */
    public void showAd(Activity activity) {
        if (adCtrl != null && adCtrl.getCurlAdItem() != null) {
            adCtrl.getCurlAdItem().showAd(activity);
        }
    }
}
