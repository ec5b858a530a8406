/*
 * Adapts the Baidu native feed SDK to the FFNativeAd contract. loadAd initializes the Baidu config
 * if needed, requests ads for the union ad id, and turns the first response into a single
 * FFNativeInfo that goes to the success callbacks. That response is kept in a field, so renderAd
 * can later hook exposure tracking onto the container and click handling onto the caller's views.
 * renderAd wires nothing until a load has succeeded.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeVideoListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.util.ArrayList;
import java.util.List;

public class FFNativeBaiduAd extends FFNativeAd {

    public FFNativeBaiduAd(Context context, int viewId, String adId, String sdkSn, FFItemDataModel adItem, FFNativeLoadListener nativeAdListener) {
        super(context, viewId, adId, sdkSn, adItem, nativeAdListener);
    }

    /**
     * Holds the first response from the latest successful load and is null before then; renderAd
     * skips all wiring while it is null, and each later load overwrites it.
     */
    private NativeResponse nativeResponse;

    @Override
    protected void loadAd() {
        super.loadAd();

        // Baidu is initialized with the union app id only when it has not been initialized
        // already.
        if (!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context, adData.getUnion().getUnAppId());
        }
        BaiduNative baiduNative = new BaiduNative(context, adData.getUnion().getUnAdId(),
                new BaiduNative.BaiduNativeNetworkListener() {

                    @Override
                    public void onNativeFail(NativeErrorCode errorCode) {

                        // The Baidu error code is dropped, so every network failure reports the
                        // same no-ad code with a zero value and a fixed message.
                        adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "百度加载错误"));
                    }

                    @Override
                    public void onNativeLoad(List<NativeResponse> responses) {
                        FFAdLogger.i("调用百度成功");
                        // A null or empty list counts as a failure rather than a success with no
                        // items.
                        if (responses == null || responses.isEmpty()) {
                            adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空"));
                            return;
                        }
                        ArrayList<FFNativeInfo> nativeInfoList = new ArrayList<>();
                        ArrayList<String> adImgList = new ArrayList<>();
                        FFNativeInfo nativeInfo = new FFNativeInfo();
                        // Only the first response is used, and any further responses are ignored.
                        nativeResponse = responses.get(0);
                        // More than one URL makes the ad multi-image (type 2); for example, three
                        // URLs give a three-item list. A list with exactly one URL falls to the
                        // single-image branch, which uses getImageUrl instead.
                        if (nativeResponse.getMultiPicUrls() != null && nativeResponse.getMultiPicUrls().size() > 1) {
                            for (int i = 0; i < nativeResponse.getMultiPicUrls().size(); i++) {
                                adImgList.add(nativeResponse.getMultiPicUrls().get(i));
                            }
                            nativeInfo.setkAdimgList(adImgList);
                            nativeInfo.setkAdImageWidth(nativeResponse.getMainPicWidth());
                            nativeInfo.setkAdImageHeight(nativeResponse.getMainPicHeight());
                            // multi-image ad
                            nativeInfo.setAdType(2);
                        } else {
                            nativeInfo.setkAdImageUrl(nativeResponse.getImageUrl());
                            nativeInfo.setkAdImageWidth(nativeResponse.getMainPicWidth());
                            nativeInfo.setkAdImageHeight(nativeResponse.getMainPicHeight());
                            // single-image ad
                            nativeInfo.setAdType(1);
                        }
                        nativeInfo.setAdId(adId);
                        nativeInfo.setkAdTitle(nativeResponse.getTitle());
                        nativeInfo.setkAdDesc(nativeResponse.getDesc());
                        // The tag text comes from the configured item data, not from the Baidu
                        // response.
                        nativeInfo.setkAdTagName(adData.getIconText());
                        nativeInfoList.add(nativeInfo);
                        // Both success callbacks receive the same one-element list, with
                        // adLoadSuccess called first.
                        adLoadSuccess(nativeInfoList);
                        callAdNativeAdReceived(nativeInfoList);
                    }
                });
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    public void renderAd(FFNativeViewContainer container, final List<View> clickViews, FFNativeShowListener nativeShowListener) {
        // The show listener is stored before the null check, so it is kept even when no ad has
        // loaded.
        super.setShowListener(nativeShowListener);
        if (nativeResponse != null) {
            FFAdCheckShow.registerViewForInteraction(context, container, new FFAdView.IFFAdViewShow() {
                @Override
                public void adShow() {
                    // The impression is recorded with Baidu before the SDK's own show and exposure
                    // callbacks run.
                    nativeResponse.recordImpression(container);
                    callAdShow();
                    adExposure();
                }

                @Override
                public void adClose() {

                }
            });
            // Each click view gets its own listener, which replaces any OnClickListener already
            // set on it. Baidu receives the tapped view, and then the SDK's click callbacks fire.
            for (int i = 0; i < clickViews.size(); i++) {
                final View recordView = clickViews.get(i);
                recordView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        nativeResponse.handleClick(recordView);
                        adClick();
                        callAdClick();
                    }
                });
            }
        }
    }

    /**
     * Video events are not reported for this network, so the listener is ignored.
     */
    @Override
    public void setVideoAdListener(FFNativeVideoListener videoListener) {

    }

}
