/*
 * Loads a single-image Baidu native ad for the stick-video slot and shows it as a 16:9 image.
 * loadAd sends the request. The listener keeps only the first response, rejects responses with
 * several images or no image, and on success creates the base view and reports load. render,
 * called after load, puts the image into that view, ties exposure to FFAdCheckShow's show
 * callback, and hands clicks to Baidu before reporting them. destroy drops the response, so render
 * then does nothing.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoAd;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.util.List;

public class FFStickVideoBaiduAd extends FFStickVideoAd {

    /**
     * First response of the last successful load; render and getAdView need it to be non-null.
     */
    private NativeResponse nativeResponse;

    public FFStickVideoBaiduAd(Context context, int sdkCurPos, String sdkSn, String sdkKey, FFItemDataModel adData,
                               FFStickVideoListener listener) {
        super(context, sdkCurPos, sdkSn, sdkKey, adData, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        String unionAPPID = adData.getUnion().getUnAppId();
        String posCode = adData.getUnion().getUnAdId();
        if (!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context, unionAPPID);
        }
        BaiduNative baiduNative = new BaiduNative(context, posCode,
                new BaiduNative.BaiduNativeNetworkListener() {
                    public void onNativeLoad(List<NativeResponse> list) {
                        FFAdLogger.i("调用百度成功");
                        // A null or empty list is reported as no ad.
                        if (list == null || list.isEmpty() ) {
                            adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,
                                    sdkSn,0,"返回数据为空"));
                            return;
                        }
                        nativeResponse = list.get(0);
                        // A response with two or more multi-picture URLs is rejected as the wrong
                        // type; none or one passes.
                        if (nativeResponse.getMultiPicUrls() != null &&
                                nativeResponse.getMultiPicUrls().size() > 1) {
                            adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,
                                    sdkSn,0,"返回类型不正确"));
                            return;
                        }
                        if (nativeResponse.getImageUrl() != null) {
                            createAdView();
                            stickVideoView.setSource("百度");
                            stickVideoView.ffAdData.setAdPatternType(4);
                            adLoadSuccess();
                            callAdLoaded();
                        } else {
                            adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,
                                    sdkSn,0,"返回类型getImageUrl为null"));
                        }
                    }

                    // Baidu's error code is not carried over: every failure reports code 0 with a
                    // fixed message.
                    public void onNativeFail(NativeErrorCode arg0) {
                        adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,
                                sdkSn,0,"百度加载错误"));
                    }
                });
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build();
        baiduNative.makeRequest(requestParameters);

    }

    public void render(){
        // Does nothing unless load succeeded and the base view exists.
        if (nativeResponse != null && stickVideoView != null) {
            final View view = getAdView();
            if (view != null) {
                stickVideoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Keeps the image at 16:9 of the container width on every layout pass. For
                        // a 1080 px container, 9 * 1080 / 16 = 607 after integer division.
                        view.getLayoutParams().height = 9 * (right - left) / 16;
                    }
                });
                // Any earlier child is removed so that only this image is shown.
                stickVideoView.removeAllViews();
                stickVideoView.addView(view);

                FFAdCheckShow.registerViewForInteraction(context, stickVideoView, new FFAdView.IFFAdViewShow() {
                    @Override
                    public void adShow() {
                        // The impression goes to Baidu first, then to this SDK's own exposure
                        // reports.
                        nativeResponse.recordImpression(stickVideoView);
                        adExposure();
                        callAdExposure();
                    }

                    @Override
                    public void adClose() {

                    }
                });

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Baidu handles the click action first; the click is then reported.
                        nativeResponse.handleClick(view);
                        adClick();
                        callAdClick();
                    }
                });

            }
        }
    }

    private View getAdView(){
        if (nativeResponse != null && nativeResponse.getImageUrl() != null) {
            ImageView imageView = new ImageView(context);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The starting height uses the device width because the container has no width yet;
            // the layout listener recomputes it later.
            layoutParams.height = 9 * FFAdiTools.getDeviceWidth(context) / 16;
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            new FFAdBitmap(imageView).execute(nativeResponse.getImageUrl());
            return imageView;
        }
        return null;
    }

    @Override
    protected void destroy() {
        super.destroy();
        nativeResponse = null;
    }

}
