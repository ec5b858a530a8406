/*
 * Loads one TTAdSdk express ad, renders it, and delivers the rendered view inside an FFNativeInfo.
 * loadAd initialises the config on first use and picks the requested view size. On a non-empty
 * response it stores the ad in mTTAd, attaches the interaction and dislike callbacks, then calls
 * render. Success reaches the caller only from onRenderSuccess, so an ad that loads but fails to
 * render is reported as an error. onDestroy releases mTTAd.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeVideoListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

public class FFNativeExpressCsjAd extends FFNativeAd {
    /**
     * Loader created afresh on every loadAd call.
     */
    private TTAdNative ttAdNative;

    /**
     * First ad of the latest response. The dislike callback reads it and onDestroy destroys it.
     */
    private TTNativeExpressAd mTTAd;

    public FFNativeExpressCsjAd(Context context, int adId, String sdkSn, String rit, FFItemDataModel adData, FFNativeLoadListener loadListener) {
        super(context, adId, sdkSn, rit, adData, loadListener);

    }

    @Override
    protected void loadAd() {
        super.loadAd();
        if(!FFCsjConfig.isInit()){
            FFCsjConfig.init(this.context,this.adData.getUnion().getUnAppId());
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // The default express size is 500 x 300. It is replaced when the load listener also
        // implements FFNativeCsjLoadListener, so a listener returning 360 and 240 requests 360 x
        // 240.
        int mExpressViewWidth = 500;
        int mExpressViewHeight = 300;
        if(loadListener!=null && loadListener instanceof FFNativeCsjLoadListener){
            mExpressViewWidth = ((FFNativeCsjLoadListener) loadListener).getWidth();
            mExpressViewHeight = ((FFNativeCsjLoadListener) loadListener).getHeight();
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.adData.getUnion().getUnAdId()) //广告位id
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(mExpressViewWidth, mExpressViewHeight)//期望模板广告view的size
                .setAdCount(1) //请求广告数量为1条
                .build();
        ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // SDK errors keep their own code and message.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, code,message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.isEmpty()) {
                    // A null or empty response is an error with code 0.
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn ,0,"加载失败"));
                    return;
                }
                // Only the first ad is used, even if more arrive.
                mTTAd = ads.get(0);
                // The interaction listener and dislike callback are attached before render(), so
                // the render result and later events reach them.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adClick();
                        callAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adExposure();
                        callAdShow();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure goes through the two-argument adError with false,
                        // keeping the SDK code but replacing its message with a fixed text.
                        adError(false,new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,code,"渲染失败"));
                    }

                    // The rendered view, not the ad object, becomes the child view of a one-item
                    // list with ad type 0. The tag name is set after add on the same object, so it
                    // still applies.
                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        ArrayList<FFNativeInfo> nativeInfos = new ArrayList<>();
                        FFNativeInfo nativeInfo = new FFNativeInfo();
                        nativeInfo.setAdType(0);
                        nativeInfo.setChildView(view);
                        nativeInfo.setAdId(adId);
                        nativeInfos.add(nativeInfo);
                        nativeInfo.setkAdTagName(adData.getIconText());
                        adLoadSuccess(nativeInfos);
                        callAdNativeAdReceived(nativeInfos);
                    }
                });
                bindDislike(mTTAd);
                mTTAd.render();
            }
        });
    }

    /**
     * context must be an Activity, because it is cast for setDislikeCallback. Any other Context
     * throws ClassCastException here.
     */
    private void bindDislike(TTNativeExpressAd ttNativeExpressAd) {
        ttNativeExpressAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
            // When a dislike option is picked, the current express view is detached from its
            // parent. A missing ad or view ends quietly, and a failed removal is only logged.
            @Override
            public void onSelected(int position, String value) {
                if (mTTAd == null) {
                    return;
                }
                View adView = mTTAd.getExpressAdView();
                if (adView == null) {
                    return;
                }
                if (adView.getParent() != null) {
                    try {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    } catch (Exception e) {
                        FFAdLogger.e("FFNativeExpressCsjAd dislike",e);
                    }
                }
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }


    @Override
    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {

    }

    /**
     * Only stores the show listener. The container and click views go unused, because the rendered
     * view was already delivered in the info.
     */
    @Override
    public void renderAd(FFNativeViewContainer nativeViewContainer, List<View> clickViews, FFNativeShowListener showListener) {
        super.setShowListener(showListener);
    }

    @Override
    public void onDestroy() {
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
