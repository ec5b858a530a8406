/*
 * Loads one Baidu H5 native ad into an FFNativeExpressBaiduView and delivers that view ready-made
 * inside an FFNativeInfo. loadAd builds the placement, links it and the view to each other,
 * attaches the event listener, then requests an ad sized to the screen. The listener turns the
 * view's load, click, show and failure events into this SDK's callbacks. renderAd only keeps the
 * show listener, because the view already travels in the info.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobads.BaiduNativeAdPlacement;
import com.baidu.mobads.BaiduNativeH5AdView;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeVideoListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

public class FFNativeExpressBaiduAd  extends FFNativeAd{

    /**
     * View created on each load and delivered as the child view. A later load replaces it.
     */
    private FFNativeExpressBaiduView newAdView;
    /**
     * Info built in onAdDataLoaded, holding newAdView as its child view.
     */
    private FFNativeInfo nativeInfo;

    public FFNativeExpressBaiduAd(Context context, int adId, String sdkSn, String rit, FFItemDataModel adData, FFNativeLoadListener loadListener) {
        super(context, adId, sdkSn, rit, adData, loadListener);

    }

    @Override
    protected void loadAd() {
        super.loadAd();
        if(!FFBaiduConfig.isInit()){
            FFBaiduConfig.init(this.context,this.adData.getUnion().getUnAppId());
        }
        // The placement carries the ad unit id from the union data and is linked to the view in
        // both directions.
        BaiduNativeAdPlacement adPlacement = new BaiduNativeAdPlacement();
        adPlacement.setApId(adData.getUnion().getUnAdId());
        newAdView = new FFNativeExpressBaiduView(context,0);
        //对应申请的广告位
        newAdView.setAdPlacement(adPlacement);
        adPlacement.setAdView(newAdView);
        // The listener is attached before makeRequest is called. Clicks and shows map to
        // adClick/callAdClick and adExposure/callAdShow, and failures carry code 0 with the view's
        // message.
        newAdView.setEventListener(new BaiduNativeH5AdView.BaiduNativeH5EventListner() {
            @Override
            public void onAdClick() {
                adClick();
                callAdClick();
            }

            @Override
            public void onAdFail(String s) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,0,s));
            }

            @Override
            public void onAdShow() {
                adExposure();
                callAdShow();
            }

            // Builds a one-item list with ad type 0. The tag name is set after add, but on the
            // same object, so the listed info still has it.
            @Override
            public void onAdDataLoaded() {
                ArrayList<FFNativeInfo> nativeInfos = new ArrayList<>();
                nativeInfo = new FFNativeInfo();
                nativeInfo.setAdType(0);
                nativeInfo.setChildView(newAdView);
                nativeInfo.setAdId(adId);
                nativeInfos.add(nativeInfo);
                nativeInfo.setkAdTagName(adData.getIconText());
                adLoadSuccess(nativeInfos);
                callAdNativeAdReceived(nativeInfos);

            }
        });
        // The requested size follows the screen width at a 3:2 ratio. A 1080 px wide screen asks
        // for 1080 x 720, which matches the height FFNativeExpressBaiduView forces in onMeasure.
        int adViewWidth = context.getResources().getDisplayMetrics().widthPixels;
        int adViewHeight = (int) (adViewWidth / 1.5);
        RequestParameters.Builder builder = new RequestParameters.Builder();
        RequestParameters requestParameters = builder.setWidth(adViewWidth)
                .setHeight(adViewHeight).build();
        newAdView.makeRequest(requestParameters);
        // 记录曝光
        newAdView.recordImpression();

    }

    @Override
    public void renderAd(FFNativeViewContainer nativeViewContainer, List<View> clickViews, FFNativeShowListener showListener) {
        // Only the show listener is kept. Nothing is attached to the container here.
        super.setShowListener(showListener);
        if (newAdView != null) {
            if (newAdView.getParent() != null) {
                View parent = (View) newAdView.getParent();
            }
        }
    }

    @Override
    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {

    }

    @Override
    public void onDestroy() {

    }
}
