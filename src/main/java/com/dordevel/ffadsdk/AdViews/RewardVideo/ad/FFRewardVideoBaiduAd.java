/*
 * Wraps the Baidu RewardVideoAd SDK object as an FFRewardVideoAd. loadAd initializes the Baidu
 * config when needed, builds the SDK ad with a listener that maps each SDK callback onto the base
 * class's reporting hooks, and then starts a load. showAd, onResume and onPause forward to the SDK
 * object only after loadAd has created it, so calling them earlier does nothing. Load success is
 * reported only when the video download finishes, and a failed load may be retried on the same SDK
 * object before an error is raised.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.rewardvideo.RewardVideoAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFRewardVideoBaiduAd extends FFRewardVideoAd{

    /**
     * Created anew by each loadAd call and null until then, which the show and lifecycle methods
     * check.
     */
    private RewardVideoAd baiduRewardVideoAd;

    /**
     * Count of reload attempts for the current load; reset to 0 at the start of loadAd so each
     * load gets its own budget.
     */
    private int loadErrNum;

    public FFRewardVideoBaiduAd(Context context, int sdkSn, String slotSn, String slotId, FFItemDataModel adData, FFRewardVideoListener adListener) {
        super(context, sdkSn, slotSn, slotId, adData, adListener);
    }

    public void showAd(Activity activity) {
        if (baiduRewardVideoAd != null)
            baiduRewardVideoAd.show();
    }

    public void onResume() {
        if (baiduRewardVideoAd != null)
            baiduRewardVideoAd.resume();
    }

    public void onPause() {
        if (baiduRewardVideoAd != null)
            baiduRewardVideoAd.pause();
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        loadErrNum = 0;

        // Initializes the Baidu config with the union app id only when FFBaiduConfig reports it is
        // not yet initialized.
        if (!FFBaiduConfig.isInit()) FFBaiduConfig.init(context, adData.getUnion().getUnAppId());

        //init reward video ad
        baiduRewardVideoAd = new RewardVideoAd(context, adData.getUnion().getUnAdId(), new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                adExposure();
                callADShow();
                callADExpose();
            }

            @Override
            public void onAdClick() {
                adClick();
                callADClick();
            }

            @Override
            public void onAdClose(float v) {
                callADClose();
            }

            @Override
            public void onAdFailed(String s) {
                // retry loading up to 5 times when no other ad source is left
                if (loadErrNum < 5 && !hasNextAd) {
                    // With hasNextAd false, failures 1 through 5 each trigger a reload and the
                    // sixth reports ktErrorCodeUnionNoAD; with hasNextAd true, the first failure
                    // is reported at once.
                    loadErrNum++;
                    FFAdLogger.d("调用百度load第" + loadErrNum + "次");
                    baiduRewardVideoAd.load();
                } else {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, s));
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                // Load success, load callback and cached callback are all reported together here,
                // once the video file is ready.
                adLoadSuccess();
                callADLoad();
                callVideoCached();
            }

            @Override
            public void onVideoDownloadFailed() {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "视频下载失败"));
            }

            @Override
            public void playCompletion() {
                // The reward is granted on playback completion, with no separate verification
                // step.
                callVideoComplete();
                callReward();
            }
        });

        //load ad
        baiduRewardVideoAd.load();
    }
}
