/*
 * Wraps the Pangle (穿山甲) interstitial express SDK behind FFInsertAd. loadAd initialises
 * FFCsjConfig if needed and requests one express ad sized to the device width. The first ad
 * returned gets its interaction listener bound before render() is called, and load success is
 * reported only from the render callback. showAd then displays the stored ad on the given
 * activity.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

/**
 * 穿山甲插屏
 */

public class FFInsertCsjAd extends FFInsertAd {

    /**
     * Created again on every loadAd from the SDK's ad manager.
     */
    private TTAdNative ttAdNative;
    /**
     * Set only when a load returns a non-empty list. showAd checks it for null.
     */
    private TTNativeExpressAd ttNativeExpressAd;
    private FFInsertListener insertListener;

    public FFInsertCsjAd(Context context, int sdkSn, String sdkName, String Style, FFItemDataModel adData, FFInsertListener listener) {
        super(context, sdkSn, sdkName, Style, adData, listener);

        insertListener = listener;
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String AppId = this.adData.getUnion().getUnAppId();
        String AdId = this.adData.getUnion().getUnAdId();

        // Config initialisation runs only while FFCsjConfig reports it has not been done.
        if(!FFCsjConfig.isInit()){
            FFCsjConfig.init(this.context,this.adData.getUnion().getUnAppId());
        }

        ttAdNative = TTAdSdk.getAdManager().createAdNative(this.context);

        // Requests a single ad with deep-link support. The accepted width is the device width in
        // pixels passed through FFDensityUtil.px2sp, and the image size is passed as given.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(FFDensityUtil.px2sp(context, FFAdiTools.getDeviceWidth(context)),0)
                .setImageAcceptedSize(640,320)
                .build();

        ttAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {

                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,i,s));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                // A null or empty list returns without reporting success or an error, so the
                // caller hears nothing for this load.
                if(list == null || list.size() == 0) {
                    return;
                }

                // Only the first ad is kept, matching the ad count of 1 in the slot.
                ttNativeExpressAd = list.get(0);

                // Load success is reported once render() succeeds; render failures are reported as errors.
                bindAdListener(ttNativeExpressAd);
                ttNativeExpressAd.render();
            }
        });
    }

    /**
     * Called in onNativeExpressAdLoad before render(), so the render callbacks set here receive
     * its result.
     */
    private void bindAdListener(TTNativeExpressAd ad) {

        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {

                // Dismissal goes straight to the listener, with no base-class report helper
                // involved.
                insertListener.onAdClosed();
            }

            @Override
            public void onAdClicked(View view, int i) {

                adClick();
                callAdClick();
            }

            @Override
            public void onAdShow(View view, int i) {

                adExposure();
                callAdExposure();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {

                // Render failure is reported as a no-ad error that carries the SDK's code and
                // message.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,i,s));
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

                adLoadSuccess();
                callAdLoaded();
            }
        });

        // The download listener is attached only for download-type ads, and all of its callbacks
        // are empty.
        if(ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
            return;
        }

        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {

            }

            @Override
            public void onInstalled(String s, String s1) {

            }
        });
    }

    /**
     * Shows once onNativeExpressAdLoad has stored an ad. It does not check whether render has
     * succeeded.
     */
    public void showAd(Activity activity) {

        if(ttNativeExpressAd != null) {
            ttNativeExpressAd.showInteractionExpressAd(activity);
        }
    }
}
