/*
 * Loads and shows a full-screen video ad through the WindFullScreenVideoAd shared instance. loadAd
 * initialises FFSigmobConfig if needed and sets a listener on the shared instance. That listener
 * maps each load, preload, play, click and close event to the base class callbacks. loadAd then
 * loads a request built from the placement id. showAd reuses that stored request to check
 * readiness and to play, so it relies on loadAd having run first.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenVideoAd;
import com.dordevel.ffadsdk.AdViews.ffsigmob.FFSigmobConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.fullscreenvideo.WindFullScreenAdRequest;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAd;
import com.sigmob.windad.fullscreenvideo.WindFullScreenVideoAdListener;

public class FFFullScreenSMobAd extends FFFullScreenAd {

    /**
     * Request built in loadAd and reused by showAd for its placement id; null until loadAd runs.
     */
    private WindFullScreenAdRequest rewardAdRequest;

    public FFFullScreenSMobAd(Context context, int maxShowNum, String adScene, String adUnionId, FFItemDataModel dataModel, FFFullScreenListener adListener) {
        super(context, maxShowNum, adScene, adUnionId, dataModel, adListener);
    }

    /**
     * The app id and the placement id both come from adData's union section; the config is
     * initialised with the app id only when it is not yet initialised.
     */
    @Override
    protected void loadAd() {
        super.loadAd();
        String appId = adData.getUnion().getUnAppId();
        String placementId = adData.getUnion().getUnAdId();
        if (!FFSigmobConfig.isInit()) FFSigmobConfig.init(context, appId);
        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        // The listener is set on the object returned by sharedInstance before loadAd is called on
        // it, so the events of this load reach the listener.
        windFullScreenVideoAd.setWindFullScreenVideoAdListener(new WindFullScreenVideoAdListener() {
            @Override
            public void onFullScreenVideoAdLoadSuccess(String s) {
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onFullScreenVideoAdPreLoadSuccess(String s) {
                callOnFullScreenVideoCache();
            }

            @Override
            public void onFullScreenVideoAdPreLoadFail(String s) {
                // A preload failure brings no SDK error object, so -1 is passed as the union code.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, -1, s));
            }

            @Override
            public void onFullScreenVideoAdPlayStart(String s) {
                adExposure();
                callOnAdShow();
            }

            @Override
            public void onFullScreenVideoAdPlayEnd(String s) {
                callOnVideoComplete();
            }

            @Override
            public void onFullScreenVideoAdClicked(String s) {
                // The caller is notified first, then the click is recorded.
                callAdClick();
                adClick();
            }

            @Override
            public void onFullScreenVideoAdClosed(String s) {
                callAdClose();
            }

            @Override
            public void onFullScreenVideoAdLoadError(WindAdError windAdError, String s) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, windAdError.getErrorCode(), s));
            }

            @Override
            public void onFullScreenVideoAdPlayError(WindAdError windAdError, String s) {
                // Play errors are reported with the same no-ad code as load errors.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, windAdError.getErrorCode(), s));
            }
        });

        rewardAdRequest = new WindFullScreenAdRequest(placementId, null, null);
        // The request stays in the field so showAd can check and play the same placement.
        windFullScreenVideoAd.loadAd(rewardAdRequest);
    }

    @Override
    public void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        super.showAd(activity, listener);
        WindFullScreenVideoAd windFullScreenVideoAd = WindFullScreenVideoAd.sharedInstance();
        try {
            // If loadAd never ran, rewardAdRequest is null; the resulting NullPointerException is
            // caught below and only logged.
            if (windFullScreenVideoAd.isReady(rewardAdRequest.getPlacementId())) {
                windFullScreenVideoAd.show(activity, rewardAdRequest);
            } else {
                // An ad that is not ready is only logged; no error callback reaches the caller.
                FFAdLogger.e("Ad not Ready");
            }
        } catch (Exception e) {
            FFAdLogger.e("Exception error" + e.getMessage());
        }
    }
}
