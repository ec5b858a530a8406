/*
 * Loads one template-rendered native ad through the GDT SDK (com.qq.e) and hands the SDK's own
 * view to the base class. loadAd initializes the SDK configuration if needed, builds a
 * NativeExpressAD with an inline listener, and asks for a single ad. A successful load stores the
 * first view in gdtAdView and reports it wrapped in an FFNativeInfo. renderAd must follow a
 * successful load, because it only calls render() on that stored view. Exposure and click events
 * come from SDK callbacks, and onDestroy releases the view.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeVideoListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告
 */
public class FFNativeExpressGdtAd extends FFNativeAd {
    /**
     * Loader built in loadAd; only assigned there, and later methods work through gdtAdView
     * instead.
     */
    private NativeExpressAD gdtExpressAD;
    /**
     * First view from the latest successful load; null until onADLoaded receives a non-empty list,
     * and renderAd and onDestroy do nothing while it is null.
     */
    private NativeExpressADView gdtAdView;

    public FFNativeExpressGdtAd(Context context, int requestId, String adId, String sdkSn, FFItemDataModel itemDataModel, FFNativeLoadListener nativeLoadListener) {
        super(context, requestId, adId, sdkSn, itemDataModel, nativeLoadListener);
    }


    @Override
    protected void loadAd() {
        super.loadAd();
        FFAdLogger.e("开始调用广点通" + adData.getUnion().getUnAppId() + "-" + adData.getUnion().getUnAdId());
        // SDK configuration is set up only on the first load in the process, with that load's app
        // id; later loads reuse it even if their union data carries a different app id.
        if (!FFGdtConfig.isInit()) {
            FFGdtConfig.init(context, adData.getUnion().getUnAppId());
        }
        NativeExpressAD.NativeExpressADListener listener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // No-fill keeps the SDK's own error code and message next to sdkSn, under the
                // shared ktErrorCodeUnionNoAD code.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Only index 0 is used; a null or empty list becomes a no-ad error with code 0.
                if (list != null && !list.isEmpty()) {
                    ArrayList<FFNativeInfo> ffNativeInfos = new ArrayList<>();
                    FFNativeInfo ffNativeInfo = new FFNativeInfo();
                    // The self-rendered loaders use types 1 to 3 with image and text fields; this
                    // entry uses type 0 and carries the SDK view itself as childView.
                    ffNativeInfo.setAdType(0);
                    gdtAdView = list.get(0);
                    ffNativeInfo.setChildView(gdtAdView);
                    ffNativeInfo.setAdId(adId);
                    ffNativeInfos.add(ffNativeInfo);
                    ffNativeInfo.setkAdTagName(adData.getIconText());
                    adLoadSuccess(ffNativeInfos);
                    callAdNativeAdReceived(ffNativeInfos);
                } else {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "加载失败"));
                }
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // Render failures go through the adError overload with a false flag, unlike load
                // failures; onRenderSuccess reports nothing.
                adError(false, new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "渲染失败"));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                // Exposure and click are counted only when the SDK fires these callbacks, so they
                // depend on the view having been rendered and shown.
                adExposure();
                callAdShow();
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                adClick();
                callAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

            }
        };
        ADSize adSize = new ADSize(-1, -2);
        gdtExpressAD = new NativeExpressAD(context, adSize, adData.getUnion().getUnAdId(), listener);
        gdtExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());
        // Requests exactly one ad, which matches the listener reading only the first entry.
        gdtExpressAD.loadAD(1);
    }


    @Override
    public void renderAd(FFNativeViewContainer closeView, List<View> views, FFNativeShowListener nativeShowListener) {
        // The show listener is stored before render() so it is in place when the later exposure
        // callback arrives.
        super.setShowListener(nativeShowListener);
        if (gdtAdView != null) {
            // Calling this before a successful load silently does nothing, and no error is
            // reported.
            gdtAdView.render();
        }
    }

    @Override
    public void onDestroy() {
        // Only the ad view is destroyed; onResume and setVideoAdListener have no work for this
        // format.
        if (gdtAdView != null) {
            gdtAdView.destroy();
        }
    }

    @Override
    public void onResume() {
    }

    @Override
    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {

    }
}
