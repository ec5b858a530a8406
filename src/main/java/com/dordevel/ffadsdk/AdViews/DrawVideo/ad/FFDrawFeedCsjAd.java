/*
 * Loads a draw-feed ad through the ByteDance open ad SDK and adapts the result to FFDrawVideoAd.
 * loadAd initializes FFCsjConfig if needed, builds an AdSlot from the union ad id and requests one
 * draw feed ad. The result arrives asynchronously in one of two callbacks. On success the first
 * TTDrawFeedAd is wrapped in an anonymous FFDrawVideoAd whose methods delegate to it, with SDK
 * interaction events first reported to this class as clicks or exposures. SDK errors and empty
 * results are both reported as ktErrorCodeUnionNoAD, tagged with sdkSn.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedAd;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawFeedListener;
import com.dordevel.ffadsdk.AdViews.DrawVideo.FFDrawVideoAd;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

public class FFDrawFeedCsjAd extends FFDrawFeedAd {
    public FFDrawFeedCsjAd(Context context, int adIndex, String sdkSn, String defaultAdCode, FFItemDataModel adData, FFDrawFeedListener listener) {
        super(context, adIndex, sdkSn, defaultAdCode, adData, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        // Initialization uses the union app id and runs only the first time, before
        // TTAdSdk.getAdManager is used below.
        if (!FFCsjConfig.isInit()) {
            FFCsjConfig.init(context, adData.getUnion().getUnAppId());
        }

        // The request asks for one ad from the union ad unit, with deep links supported and a
        // 1080x1920 accepted image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getUnion().getUnAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setAdCount(1)
                .build();
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        TTAdNative ttAdNative = ttAdManager.createAdNative(context);
        // loadAd returns right after this call. Success or failure is reported later from one of
        // the two callbacks.
        ttAdNative.loadDrawFeedAd(adSlot, new TTAdNative.DrawFeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK's own code and message travel with the error.
                FFAdError error = new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, i, s);
                adError(error);
            }

            @Override
            public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
                // Only the first ad is used, matching setAdCount(1).
                if (list != null && !list.isEmpty()) {
                    final TTDrawFeedAd ttAd = list.get(0);
                    // ttAd is final so the anonymous adapter can capture it. Every method below
                    // forwards to it.
                    videoAd = new FFDrawVideoAd() {

                        @Override
                        public void setCanInterruptVideoPlay(boolean b) {
                            ttAd.setCanInterruptVideoPlay(b);
                        }

                        @Override
                        public void setPauseIcon(Bitmap bitmap, int i) {
                            ttAd.setPauseIcon(bitmap, i);
                        }

                        @Override
                        public void setDrawVideoListener(final FFDrawVideoListener ffDrawVideoListener) {
                            // A new SDK listener is created on each call. ffDrawVideoListener must
                            // be non-null, because these callbacks call it without a check.
                            ttAd.setDrawVideoListener(new TTDrawFeedAd.DrawVideoListener() {
                                @Override
                                public void onClickRetry() {
                                    ffDrawVideoListener.onClickRetry();
                                }

                                @Override
                                public void onClick() {
                                    ffDrawVideoListener.onClick();
                                }
                            });
                        }

                        @Override
                        public void registerViewForInteraction(@NonNull ViewGroup viewGroup, @NonNull List<View> list, @NonNull List<View> list1, final FFAdInteractionListener ffAdInteractionListener) {
                            // Each SDK event reports adClick or adExposure before forwarding. Any
                            // exception from the caller's listener, a null listener included, is
                            // caught and dropped, so it never propagates back into the SDK
                            // callback.
                            TTNativeAd.AdInteractionListener adInteractionListener = new TTNativeAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked(View view, TTNativeAd ttNativeAd) {
                                    adClick();
                                    try {
                                        ffAdInteractionListener.onAdClicked(view, videoAd);
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onAdCreativeClick(View view, TTNativeAd ttNativeAd) {
                                    adClick();
                                    try {
                                        ffAdInteractionListener.onAdCreativeClick(view, videoAd);
                                    } catch (Exception e) {

                                    }
                                }

                                @Override
                                public void onAdShow(TTNativeAd ttNativeAd) {
                                    adExposure();
                                    try {
                                        ffAdInteractionListener.onAdShow(videoAd);
                                    } catch (Exception e) {

                                    }
                                }
                            };

                            // Both view lists and the container go to the SDK unchanged. The SDK
                            // decides whether a tap counts as a click or a creative click.
                            ttAd.registerViewForInteraction(viewGroup, list, list1, adInteractionListener);
                        }

                        @Override
                        public View getAdView() {
                            return ttAd.getAdView();
                        }

                        @Override
                        public Bitmap getAdLogo() {
                            return ttAd.getAdLogo();
                        }

                        @Override
                        public String getTitle() {
                            return ttAd.getTitle();
                        }

                        @Override
                        public String getDescription() {
                            return ttAd.getDescription();
                        }

                        @Override
                        public String getButtonText() {
                            return ttAd.getButtonText();
                        }
                    };

                    // videoAd is assigned before success is reported, so load listeners can read
                    // it.
                    adLoadSuccess();
                    callDrawFeedAdLoad();
                } else {
                    // A null or empty list is reported as no ad, with SDK code 0.
                    FFAdError error = new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空");
                    adError(error);
                }
            }
        });
    }
}
