/*
 * Loads and shows a rewarded video through the Sigmob SDK for one configured ad slot. loadAd
 * initializes the SDK if needed and attaches a listener to the SDK's shared rewarded-video
 * instance. That listener turns each SDK callback into the base class's tracking and callback
 * methods, and loadAd then requests the placement. showAd must run after loadAd, since it reads
 * the request that loadAd stores.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffsigmob.FFSigmobConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardedVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardedVideo.WindRewardInfo;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAd;
import com.sigmob.windad.rewardedVideo.WindRewardedVideoAdListener;

/**
 * 沙盒广告
 */
public class FFRewardVideoSMobAd extends FFRewardVideoAd {

    /**
     * Built by loadAd and read by showAd; both the readiness check and the show call use its
     * placement id.
     */
    private WindRewardAdRequest rewardAdRequest;

    public FFRewardVideoSMobAd(Context context, int curIndex, String appId, String adId, FFItemDataModel adData, FFRewardVideoListener listener) {
        super(context, curIndex, appId, adId, adData, listener);
    }

    @Override
    protected void loadAd() {
        // The base loading runs first, before any SDK work.
        super.loadAd();

        String unAppId = adData.getUnion().getUnAppId();
        String unAdId = adData.getUnion().getUnAdId();

        // Initialization is skipped when FFSigmobConfig reports it is already done; otherwise it
        // uses the union app id from this item's data.
        if (!FFSigmobConfig.isInit()){
            //沙盒广告未初始化，去初始化
            FFSigmobConfig.init(context, unAppId);
        }

        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        windRewardedVideoAd.setWindRewardedVideoAdListener(new WindRewardedVideoAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String s) {
                callVideoCached();
            }

            // Preload success counts as the load event: it records success and notifies the load
            // callback, while the load-success callback above only reports that the video is
            // cached.
            @Override
            public void onVideoAdPreLoadSuccess(String s) {
                adLoadSuccess();
                callADLoad();
            }

            @Override
            public void onVideoAdPreLoadFail(String s) {
                // A preload failure comes with no SDK error object, so -1 fills the platform error
                // code.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, -1, s));
            }

            @Override
            public void onVideoAdPlayStart(String s) {
                adExposure();
                callADExpose();
            }

            // Finishing playback marks the video complete and then grants the reward, in that
            // order.
            @Override
            public void onVideoAdPlayEnd(String s) {
                callVideoComplete();
                callReward();
            }

            @Override
            public void onVideoAdClicked(String s) {
                adClick();
                callADClick();
            }

            @Override
            public void onVideoAdClosed(WindRewardInfo windRewardInfo, String s) {
                callADClose();
            }

            // Load and play errors share one error code; the SDK's own code and message travel
            // along in the FFAdError.
            @Override
            public void onVideoAdLoadError(WindAdError windAdError, String s) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, windAdError.getErrorCode(), s));
            }

            @Override
            public void onVideoAdPlayError(WindAdError windAdError, String s) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, windAdError.getErrorCode(), s));
            }
        });

        // The placement id is the union ad id; the other two request arguments are left null.
        rewardAdRequest = new WindRewardAdRequest(unAdId, null, null);
        windRewardedVideoAd.loadAd(rewardAdRequest);
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * 展示
     * @param activity
     */
    public void showAd(Activity activity){

        WindRewardedVideoAd windRewardedVideoAd = WindRewardedVideoAd.sharedInstance();
        // If loadAd has not run, rewardAdRequest is null, and the exception lands in the catch
        // below, reported the same way as an unready ad.
        try {
            boolean isReady  = windRewardedVideoAd.isReady(rewardAdRequest.getPlacementId());
            // A load that has not finished yields a not-ready error instead of a show attempt.
            if (isReady) {
                windRewardedVideoAd.show(activity, rewardAdRequest);
            } else {
                adError(new FFAdError(FFAdErrCode.ktErrorAdTShowNotReady, "ad not ready"));
            }
        } catch (Exception e) {
            FFAdLogger.e("Exception error" + e.getMessage());
            adError(new FFAdError(FFAdErrCode.ktErrorAdTShowNotReady, "ad not ready"));
        }

    }
}
