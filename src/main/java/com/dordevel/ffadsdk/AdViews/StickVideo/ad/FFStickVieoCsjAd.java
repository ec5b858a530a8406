/*
 * Loads one feed ad through the openadsdk TTAdNative API and shows it inside the shared stick
 * video view at a 16:9 height. loadAd sets up the config once and requests a single ad. It keeps
 * the first result in feedAd and reports load success when the image mode is 5 or 3; any other
 * mode, or an empty result, becomes a union no-ad error. render is called after a successful load.
 * It builds either the SDK video view or an image view, adds it to stickVideoView, ties its height
 * to the container width and registers click and show tracking.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoAd;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Downloader.FFAdBitmap;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

public class FFStickVieoCsjAd extends FFStickVideoAd {

    private TTAdNative ttAdNative;
    /**
     * First ad from the last successful load; render and getAdView both need it to be non-null.
     */
    private TTFeedAd feedAd;

    public FFStickVieoCsjAd(Context context, int aid, String appid, String slotid, FFItemDataModel model, FFStickVideoListener customStickListener) {
        super(context, aid, appid, slotid, model, customStickListener);
    }

    /**
     * Does nothing unless a load has stored feedAd and stickVideoView exists.
     */
    public void render() {
        if (feedAd != null && stickVideoView != null) {
            final View view = getAdView();
            if (view != null) {
                stickVideoView.addView(view);
                // On every layout pass the child's height is reset to 9/16 of the container width,
                // so a width of 720 gives 405. The new height is written into the child's existing
                // LayoutParams.
                stickVideoView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        view.getLayoutParams().height = ((right - left) * 9 / 16);
                    }
                });
                // stickVideoView is registered as both the container and the clickable view. Both
                // click callbacks lead to the same tracking pair of adClick and callAdClick.
                feedAd.registerViewForInteraction(stickVideoView, stickVideoView, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        adClick();
                        callAdClick();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        adClick();
                        callAdClick();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // Exposure is reported through adExposure and callAdExposure.
                        adExposure();
                        callAdExposure();
                    }
                });
            }
        }
    }

    @Override
    public void loadAd() {
        super.loadAd();
        if (!FFCsjConfig.isInit()) {
            FFCsjConfig.init(context, adData.getUnion().getUnAppId());
        }
        // A new TTAdNative is created on every load, after the config check.
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // The slot is sent an accepted image size of 1280 by 720, a 16:9 ratio that matches the
        // height used when rendering.
        int w = 1280;
        int h = 720;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getUnion().getUnAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(w, h)
                .setAdCount(1)
                .build();

        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                FFAdLogger.w("调用穿山甲失败");
                // The SDK's error code and message are carried into the no-ad error.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, i, s));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                FFAdLogger.i("调用穿山甲成功");
                if (ads != null && !ads.isEmpty()) {
                    feedAd = ads.get(0);
                    // image mode 5 is video, 3 is a large image
                    if (feedAd.getImageMode() == 5 || feedAd.getImageMode() == 3) {
                        // The video listener is attached only for mode 5.
                        if (feedAd.getImageMode() == 5) {
                            feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                                @Override
                                public void onVideoLoad(TTFeedAd ad) {

                                }

                                @Override
                                public void onVideoError(int errorCode, int extraCode) {

                                }

                                @Override
                                public void onVideoAdStartPlay(TTFeedAd ad) {

                                }

                                @Override
                                public void onVideoAdPaused(TTFeedAd ad) {

                                }

                                @Override
                                public void onVideoAdContinuePlay(TTFeedAd ad) {

                                }

                                @Override
                                public void onVideoAdComplete(TTFeedAd ad) {

                                }

                                @Override
                                public void onProgressUpdate(long current, long duration) {

                                }
                            });
                        }
                        createAdView();
                        stickVideoView.setSource("穿山甲");
                        // Mode 5 is stored as pattern type 2 and mode 3 as 4; no other mode
                        // reaches this branch.
                        if (feedAd.getImageMode() == 5) {
                            stickVideoView.ffAdData.setAdPatternType(2);
                        } else {
                            stickVideoView.ffAdData.setAdPatternType(4);
                        }
                        adLoadSuccess();
                        callAdLoaded();
                    } else {
                        // Any image mode other than 5 or 3 fails the load, even though feedAd has
                        // already been assigned.
                        adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回类型不对"));
                    }
                } else {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空"));
                }
            }
        });


    }

    /**
     * Returns the SDK's own view for mode 5, and otherwise an ImageView filled from the first
     * image URL. feedAd must be non-null, and the image path needs at least one entry in the image
     * list.
     */
    private View getAdView() {
        if (feedAd.getImageMode() == 5) {
            RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            rParams.width = FFAdiTools.getDeviceWidth(context);
            // The height is the device width times 9/16 using integer division, so a width of 1080
            // gives 607.
            rParams.height = FFAdiTools.getDeviceWidth(context)*9/16;
            View adView = feedAd.getAdView();
            adView.setLayoutParams(rParams);
            return adView;
        }

        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        rParams.topMargin = 0;
        rParams.leftMargin = 0;
        rParams.height = FFAdiTools.getDeviceWidth(context) * 9/16;
        imageView.setLayoutParams(rParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);//居中显示，充满layout
        // FFAdBitmap is given the view and the first image URL, and the view is returned as soon
        // as execute has been called.
        new FFAdBitmap(imageView).execute(feedAd.getImageList().get(0).getImageUrl());
        return imageView;
    }

    @Override
    protected void destroy() {
        // Only the base-class cleanup runs here; feedAd and ttAdNative keep their references.
        super.destroy();
    }

}
