/*
 * Serves a reward video through InMobiInterstitial. loadAd initializes FFInmobiConfig with the
 * union app id when needed, builds the interstitial from the union ad id parsed as a long, and
 * starts loading. Its listener reports load, cached, exposure, click and reward to the base class,
 * maps load and display failures to errors, and leaves the remaining events empty. showAd plays
 * only when the SDK reports the ad ready; otherwise, or on any exception, it reports
 * ktErrorAdTShowNotReady.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffinmobi.FFInmobiConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class FFRewardVideoInmobiAd extends FFRewardVideoAd {

    private InMobiInterstitial interstitialAd;

    public FFRewardVideoInmobiAd(Context context, int sdkSn, String slotSn, String slotId, FFItemDataModel adData, FFRewardVideoListener adListener) {
        super(context, sdkSn, slotSn, slotId, adData, adListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // The app id feeds config initialization, and the ad id becomes the numeric placement
        // passed to the interstitial.
        String source = adData.getUnion().getUnAppId(), unid = adData.getUnion().getUnAdId();

        if (!FFInmobiConfig.isInit()) {
            FFInmobiConfig.init(context, source);
        }

        // Long.parseLong throws NumberFormatException for a non-numeric ad id, and nothing here
        // catches it, so it reaches the caller of loadAd.
        interstitialAd = new InMobiInterstitial(context, Long.parseLong(unid), new InterstitialAdEventListener() {
            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                // Load success, load callback and cached callback are all reported on this single
                // load-success event.
                adLoadSuccess();
                callADLoad();
                callVideoCached();
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
                // Status code and message are joined with a space into one error message, while
                // the numeric code field is 0.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, inMobiAdRequestStatus.getStatusCode().toString() + " " + inMobiAdRequestStatus.getMessage()));
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                // Exposure is counted on display; this listener sends no callADShow.
                adExposure();
                callADExpose();
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodePlayVideoFailed, sdkSn, 0, "inmobi reward displayfailed"));
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                adClick();
                callADClick();
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                // Unlocking rewards reports both video completion and the reward.
                callVideoComplete();
                callReward();
            }

            @Override
            public void onRequestPayloadCreated(byte[] bytes) {
                // The payload callbacks only defer to the listener's default behaviour.
                super.onRequestPayloadCreated(bytes);
            }

            @Override
            public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {
                super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            }
        });

        interstitialAd.load();
    }

    public void showAd(Activity activity) {
        try {

            // Before loadAd, interstitialAd is null; the resulting exception is caught below,
            // reported as not ready and logged.
            if (interstitialAd.isReady()) {
                interstitialAd.show();
            } else
                adError(new FFAdError(FFAdErrCode.ktErrorAdTShowNotReady, "ad not ready"));

        } catch (Exception e) {
            adError(new FFAdError(FFAdErrCode.ktErrorAdTShowNotReady, "ad not ready"));
            FFAdLogger.e("Exception error" + e.getMessage());
        }
    }

    public void onPause() {

    }

    public void onResume() {

    }
}
