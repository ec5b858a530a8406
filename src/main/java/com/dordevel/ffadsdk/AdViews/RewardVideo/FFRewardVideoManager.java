/*
 * The entry point the app uses. requestAd builds a new FFRewardVideoCtrl and starts its request,
 * and showAd plays whatever ad that controller has chosen.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.app.Activity;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdManager;

/**
 * 激励视频管理类: requests a reward video for an ad id; showAd plays it once loaded.
 */
public class FFRewardVideoManager extends FFAdManager<FFRewardVideoCtrl> {

    public FFRewardVideoManager(Activity activity) {
        super(activity);
    }

    public void requestAd(String appId, String adId, FFRewardVideoAd.FFAdSlot adSlot, FFRewardVideoListener listener) {
        // Replaces any earlier controller, so showAd reaches only the newest request.
        adCtrl = new FFRewardVideoCtrl(mContext.get(), adSlot, listener);
        try {
            adCtrl.requestAd(appId, adId);
        } catch (Exception e) {
            // Exceptions from starting the request are logged, not thrown to the caller.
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
