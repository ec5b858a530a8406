/*
 * Adapts the RewardVideoAD SDK object to FFRewardVideoAd. loadAd initializes FFGdtConfig if
 * needed, creates the SDK ad with a listener that forwards each SDK event to the matching base
 * class hook, and starts loading. showAd plays the ad at most once and only while it has not
 * expired.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

public class FFRewardVideoGdtAd extends FFRewardVideoAd {

    /**
     * Recreated by every loadAd call; null before the first one.
     */
    private RewardVideoAD rewardVideoAD;

    public FFRewardVideoGdtAd(Context context, int sdkSn, String slotSn, String slotId, FFItemDataModel adData, FFRewardVideoListener adListener) {
        super(context, sdkSn, slotSn, slotId, adData, adListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        if (!FFGdtConfig.isInit()) FFGdtConfig.init(context, adData.getUnion().getUnAppId());

        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                // Load success is reported on the SDK's load event, before the video is cached;
                // callVideoCached follows separately.
                adLoadSuccess();
                callADLoad();
            }

            @Override
            public void onVideoCached() {
                callVideoCached();
            }

            @Override
            public void onADShow() {
                // Show and expose are separate SDK events here, and only expose triggers
                // adExposure.
                callADShow();
            }

            @Override
            public void onADExpose() {
                adExposure();
                callADExpose();
            }

            @Override
            public void onReward() {
                callReward();
            }

            @Override
            public void onADClick() {
                adClick();
                callADClick();
            }

            @Override
            public void onVideoComplete() {
                callVideoComplete();
            }

            @Override
            public void onADClose() {
                callADClose();
            }

            @Override
            public void onError(AdError adError) {
                // The SDK's own error code and message are kept in the error.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, adError.getErrorCode(), adError.getErrorMsg()));
            }
        };

        rewardVideoAD = new RewardVideoAD(context, adData.getUnion().getUnAdId(), listener);

        rewardVideoAD.loadAD();
    }

    public void showAd(Activity activity) {
        // hasShown guards against a second show; a null ad or one already shown is only logged.
        if (rewardVideoAD != null && !rewardVideoAD.hasShown()) {
            // A 1000 ms margin: with an expiry timestamp of 60000, showing is allowed only while
            // elapsedRealtime is below 59000, so an ad about to expire is reported as not ready.
            long delta = 1000;
            //先验证是否有效，再展示，验证有效期
            if (SystemClock.elapsedRealtime() < (rewardVideoAD.getExpireTimestamp() - delta)) {
                rewardVideoAD.showAD();
            } else
                adError(new FFAdError(FFAdErrCode.ktErrorAdTShowNotReady, "ad not ready"));
        } else FFAdLogger.d("showAd只能调用一次");
    }

    public void onPause() {

    }

    public void onResume() {

    }
}
