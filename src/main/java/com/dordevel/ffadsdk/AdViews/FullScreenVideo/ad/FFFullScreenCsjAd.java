/*
 * Loads and shows a full-screen video ad through the TTAdSdk library. loadAd initialises
 * FFCsjConfig if needed, requests one ad, and keeps the loaded TTFullScreenVideoAd in a field.
 * showAd then attaches a listener that maps the SDK's show, click, close, completion and skip
 * events onto the base class callbacks, and starts playback. showAd must follow a successful load;
 * before that it does nothing.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo.ad;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenAd;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenListener;
import com.dordevel.ffadsdk.AdViews.FullScreenVideo.FFFullScreenVideoAd;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFFullScreenCsjAd extends FFFullScreenAd {


    /**
     * Set in onFullScreenVideoAdLoad; while it is still null, showAd shows nothing.
     */
    private TTFullScreenVideoAd ttScreenVideoAd;
    private TTAdNative ttAdNative;

    public FFFullScreenCsjAd(Context context, int maxShowNum, String adScene, String adUnionId, FFItemDataModel dataModel, FFFullScreenListener adListener) {
        super(context, maxShowNum, adScene, adUnionId, dataModel, adListener);
    }

    /**
     * Load and cache are reported through separate callbacks: callAdLoaded when the ad object
     * arrives, and callOnFullScreenVideoCache when the SDK reports the video cached.
     */
    @Override
    protected void loadAd() {
        super.loadAd();
        if (!FFCsjConfig.isInit()) {
            FFCsjConfig.init(context, adData.getUnion().getUnAppId());
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Asks for one ad under the union ad id, with orientation 1 and a 1080 by 1920 accepted
        // image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getUnion().getUnAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(1)
                .setAdCount(1)
                .build();

        ttAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                FFAdLogger.w("调用穿山甲失败");
                // The SDK's error code and message are forwarded with sdkSn under the no-ad code.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, code, msg));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                ttScreenVideoAd = ad;
                adLoadSuccess();
                callAdLoaded();
            }

            @Override
            public void onFullScreenVideoCached() {
                callOnFullScreenVideoCache();
            }
        });
    }

    @Override
    public void showAd(Activity activity, FFFullScreenVideoAd.ScreenVideoAdInteractionListener listener) {
        super.showAd(activity, listener);
        if (ttScreenVideoAd != null) {
            // The listener is attached before showFullScreenVideoAd is called, so the show event
            // of this play is caught.
            ttScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                @Override
                public void onAdShow() {
                    adExposure();
                    callOnAdShow();
                }

                @Override
                public void onAdVideoBarClick() {
                    // The caller is notified first and the click is recorded after; on show, the
                    // exposure is recorded before the caller is notified.
                    callAdClick();
                    adClick();
                }

                @Override
                public void onAdClose() {
                    callAdClose();
                }

                @Override
                public void onVideoComplete() {
                    callOnVideoComplete();
                }

                @Override
                public void onSkippedVideo() {
                    callAdSkip();
                }
            });
            ttScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }
}
