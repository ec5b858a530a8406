/*
 * Loads one native ad through the InMobi SDK and exposes only its icon URL, title and description
 * as an image-type FFNativeInfo. loadAd builds an InMobiNative for a placement id parsed from the
 * union ad id and calls load. Success, failure, impression and click callbacks are translated into
 * base-class calls. renderAd only stores the show listener, so exposure and clicks are reported
 * only when the SDK fires its impression and click callbacks. onResume and onDestroy forward to
 * the stored InMobiNative.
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
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告
 */
public class FFNativeInmobiAd extends FFNativeAd {
    /**
     * Created in loadAd; stays null until then, which onResume and onDestroy check.
     */
    private InMobiNative inMobiNativeAd;

    public FFNativeInmobiAd(Context context, int requestId, String adId, String sdkSn, FFItemDataModel itemDataModel, FFNativeLoadListener nativeLoadListener) {
        super(context, requestId, adId, sdkSn, itemDataModel, nativeLoadListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // Both ids are logged, but only the ad id is used. There is no SDK initialization step
        // here, unlike the GDT loaders.
        FFAdLogger.i("开始调用inmobi" + adData.getUnion().getUnAppId() + "-" + adData.getUnion().getUnAdId());
        // Despite the name, appId holds the union ad id. It is parsed as a long placement id, so
        // "12345" becomes 12345L, and a non-numeric value throws NumberFormatException out of
        // loadAd before any listener runs.
        String appId = adData.getUnion().getUnAdId();

            inMobiNativeAd = new InMobiNative(context, Long.parseLong(appId), new NativeAdEventListener() {
                @Override
                public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                    FFAdLogger.e("调用inmobi成功");

                    // A null ad object is reported as empty data with code 0.
                    if (inMobiNative == null) {
                        adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空"));
                    } else {
                        ArrayList<FFNativeInfo> ffNativeInfos = new ArrayList<>();
                        ArrayList<String> imgList = new ArrayList<>();

                        FFNativeInfo ffNativeInfo = new FFNativeInfo();
                        // The icon URL fills the image-URL field, and the type is always 1
                        // whatever the ad's content.
                        ffNativeInfo.setkAdImageUrl(inMobiNative.getAdIconUrl());
                        ffNativeInfo.setkAdTitle(inMobiNative.getAdTitle());
                        ffNativeInfo.setkAdDesc(inMobiNative.getAdDescription());
                        ffNativeInfo.setAdType(1);

                        ffNativeInfo.setAdId(adId);
                        ffNativeInfos.add(ffNativeInfo);
                        ffNativeInfo.setkAdTagName(adData.getIconText());

                        adLoadSuccess(ffNativeInfos);
                        callAdNativeAdReceived(ffNativeInfos);
                    }

                }

                @Override
                public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    // The SDK status code is not carried over; the error has code 0 and the status
                    // message.
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, inMobiAdRequestStatus.getMessage()));
                }


                @Override
                public void onAdReceived(InMobiNative inMobiNative) {

                }

                @Override
                public void onAdImpressed(InMobiNative inMobiNative) {
                    // Impressions report exposure and then call the show callback; clicks below
                    // run callAdClick before adClick.
                    adExposure();
                    callAdShow();
                }

                @Override
                public void onAdClicked(InMobiNative inMobiNative) {
                    callAdClick();
                    adClick();
                }


                @Override
                public void onRequestPayloadCreated(byte[] bytes) {

                }

                @Override
                public void onRequestPayloadCreationFailed(InMobiAdRequestStatus inMobiAdRequestStatus) {

                }

                @Override
                public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {
                }

                @Override
                public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {

                }


                @Override
                public void onUserWillLeaveApplication(InMobiNative inMobiNative) {

                }

                @Override
                public void onAdFullScreenDismissed(InMobiNative inMobiNative) {

                }

                @Override
                public void onAdStatusChanged(InMobiNative inMobiNative) {

                }


            });
            // Starts the asynchronous request; every result arrives through the listener above.
            inMobiNativeAd.load();

    }

    @Override
    public void renderAd(FFNativeViewContainer closeView, List<View> views, FFNativeShowListener nativeShowListener) {
        // Only the show listener is stored; impressions and clicks reach it through the listener
        // built in loadAd.
        super.setShowListener(nativeShowListener);
    }

    @Override
    public void onDestroy() {
        if (inMobiNativeAd != null) {
            inMobiNativeAd.destroy();
        }
    }

    @Override
    public void onResume() {
        // Resume and destroy are forwarded only after loadAd has created the ad object.
        if (inMobiNativeAd != null) {
            inMobiNativeAd.resume();
        }
    }


    @Override
    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {
        
    }
}
