/*
 * Loads one native ad through the NativeAD SDK and builds an image or multi-image FFNativeInfo
 * from its first AdItem. loadAd initializes the SDK configuration once and starts the request. All
 * three SDK callbacks are posted to a Handler, so building the info and reporting run on the
 * thread whose Looper the Handler was bound to. Unlike the other loaders, renderAd reports
 * exposure itself when it is called. It also installs click listeners on the given views, which
 * forward to both the base class and adItem.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeVideoListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.ffrus.FFRusConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.mivetra.ck.AdItem;
import com.mivetra.ck.NativeAD;
import com.mivetra.ck.listener.AbstractNativeAdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载 Rus 广告
 */
public class FFNativeRusAd extends  FFNativeAd {

    public FFNativeRusAd(Context context, int requestId, String adId, String sdkSn, FFItemDataModel itemDataModel, FFNativeLoadListener nativeLoadListener) {
        super(context, requestId, adId, sdkSn, itemDataModel, nativeLoadListener);
    }


    /**
     * One list reused across loads. It is cleared and refilled each time, and that same object
     * goes to the base class, so an earlier list held elsewhere changes with it.
     */
    private ArrayList<FFNativeInfo> nativeInfos;
    private NativeAD nativeAD;
    /**
     * First item from the latest load; renderAd does nothing while it is null.
     */
    private AdItem adItem;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object;
     * constructing on a thread without a Looper throws.
     */
    private Handler handler = new Handler();

    private void onAdLoaded(List<AdItem> adItemList) {
        // A null or empty result becomes an empty-data error with code 0.
        if (adItemList == null || adItemList.isEmpty()) {
            adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空"));
        } else {
            if (nativeInfos != null) {
                nativeInfos.clear();
            } else {
                nativeInfos = new ArrayList<>();
            }
            adItem = adItemList.get(0);
            ArrayList<String> imgList = new ArrayList<>();
            FFNativeInfo ffNativeInfo = new FFNativeInfo();
            // Type 301 copies every URL into the image list as adType 2. Any other type uses only
            // the first URL as a single image with adType 1, so getAurl() must have at least one
            // entry. Example: a non-301 item with three URLs keeps only the first.
            if (adItem.getType() != 301) {
                ffNativeInfo.setkAdImageUrl(adItem.getAurl()[0]);
                ffNativeInfo.setkAdImageHeight(adItem.getH());
                ffNativeInfo.setkAdImageWidth(adItem.getW());
                ffNativeInfo.setkAdTitle(adItem.getTitle());
                ffNativeInfo.setkAdDesc(adItem.getText());
                ffNativeInfo.setAdType(1);
            } else {
                for (int i = 0; i < adItem.getAurl().length; i++) {
                    imgList.add(adItem.getAurl()[i]);
                }
                ffNativeInfo.setAdType(2);
                ffNativeInfo.setkAdimgList(imgList);
                ffNativeInfo.setkAdTitle(adItem.getTitle());
                ffNativeInfo.setkAdDesc(adItem.getText());
                ffNativeInfo.setkAdImageHeight(adItem.getH());
                ffNativeInfo.setkAdImageWidth(adItem.getW());
            }

            ffNativeInfo.setAdId(adId);
            // For non-301 items this sets an empty list; for 301 it sets the same list again.
            ffNativeInfo.setkAdimgList(imgList);
            ffNativeInfo.setkAdTagName(adData.getIconText());
            nativeInfos.add(ffNativeInfo);

            adLoadSuccess(nativeInfos);
            callAdNativeAdReceived(nativeInfos);
        }
    }


    @Override
    protected void loadAd() {
        super.loadAd();

        if (!FFRusConfig.isInit()) {
            FFRusConfig.init(context, adData.getUnion().getUnAppId());
        }
        String unId = adData.getUnion().getUnAdId();

        nativeAD = new NativeAD(context, unId, new AbstractNativeAdListener() {
            @Override
            public void onADLoaded(final List<AdItem> adItemList) {
                // Posted, not run directly, so the result is handled on the Handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAdLoaded(adItemList);
                    }
                });
            }

            @Override
            public void onADLoadFail(final int i) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Load failure and no-ad both map to ktErrorCodeUnionNoAD with the SDK's
                        // int code; only the message text differs.
                        adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, i, "onADLoadFail"));

                    }
                });
            }

            @Override
            public void onNoAD(final int i) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, i, "no ad"));
                    }
                });

            }

        });

        nativeAD.loadAD();
    }


    @Override
    public void renderAd(FFNativeViewContainer closeView, List<View> views, FFNativeShowListener nativeShowListener) {
        super.setShowListener(nativeShowListener);
        // Exposure is reported as soon as render is called, before adItem is told via onExposured.
        if (adItem != null) {
            adExposure();
            callAdShow();
            adItem.onExposured(closeView);
            if (views != null) {
                for (View view : views) {
                    // Replaces any existing click listener on each view. Each click reports to the
                    // base class and then passes the clicked view to adItem.handleClick.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            callAdClick();
                            adClick();
                            adItem.handleClick(view,null,true);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {
        
    }
}
