/*
 * Loads one native express ad through the com.qq.e SDK, places it inside the shared stick video
 * view, and turns SDK callbacks into this SDK's load, error, render, exposure, click and overlay
 * notifications. loadAd sets up the SDK config once, builds a media listener and an ad listener,
 * then requests a single ad. onADLoaded keeps the first returned view in adView, which render and
 * destroy later act on. Player events go to stickVideoView.videoMediaListener, so render has
 * effect only after a successful load.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoAd;
import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class FFStickVideoGdtAd extends FFStickVideoAd {

    /**
     * Request object created in loadAd and kept in this field until destroy sets it to null.
     */
    private NativeExpressAD gdtExpressAD;
    /**
     * First view from the loaded list; it is null until onADLoaded succeeds and again after
     * destroy, and render checks it before use.
     */
    private NativeExpressADView adView;

    public FFStickVideoGdtAd(Context context, int aid, String appid, String slotid, FFItemDataModel model, FFStickVideoListener customStickListener) {
        super(context, aid, appid, slotid, model, customStickListener);
    }


    @Override
    protected void loadAd() {
        super.loadAd();
        // The config is set up only when isInit reports it is not, using the union app id from
        // adData; later loads reuse the existing setup.
        if (!FFGdtConfig.isInit()) {
            FFGdtConfig.init(context, adData.getUnion().getUnAppId());
        }
        // Each callback passes the player event to stickVideoView.videoMediaListener, using
        // stickVideoView as the source instead of the SDK view. The try block swallows any
        // exception, so a null stickVideoView or listener only drops that event.
        NativeExpressMediaListener nativeExpressMediaListener = new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(NativeExpressADView nativeExpressADView) {
                try {
                    FFAdLogger.e("gdt_onVideoInit videoMediaListener ==" + stickVideoView.videoMediaListener);
                    stickVideoView.videoMediaListener.onVideoInit(stickVideoView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoLoading(NativeExpressADView nativeExpressADView) {
                try {

                    FFAdLogger.e("gdt_onVideoLoading videoMediaListener == " + stickVideoView.videoMediaListener);
                    stickVideoView.videoMediaListener.onVideoLoading(stickVideoView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {
                try {

                    // The value is divided by 1000 only for the log text, so 15000 is logged as
                    // 15; the listener still receives the raw value.
                    FFAdLogger.i("gdt_onVideoReady videoMediaListener == " + stickVideoView.videoMediaListener + " time == " + l / 1000);
                    stickVideoView.videoMediaListener.onVideoReady(stickVideoView, l);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoStart(NativeExpressADView nativeExpressADView) {
                try {

                    FFAdLogger.e("gdt_onVideoStart videoMediaListener  == " + stickVideoView.videoMediaListener);
                    stickVideoView.videoMediaListener.onVideoStart(stickVideoView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoPause(NativeExpressADView nativeExpressADView) {
                try {

                    FFAdLogger.e("gdt_onVideoPause videoMediaListener  == " + stickVideoView.videoMediaListener);
                    stickVideoView.videoMediaListener.onVideoPause(stickVideoView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoComplete(NativeExpressADView nativeExpressADView) {
                try {

                    FFAdLogger.e("gdt_onVideoComplete videoMediaListener  == " + stickVideoView.videoMediaListener);
                    stickVideoView.videoMediaListener.onVideoComplete(stickVideoView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {
                try {

                    FFAdLogger.e("gdt_onVideoError videoMediaListener  == " + stickVideoView.videoMediaListener);
                    // Only the SDK error message text is passed on; the error code is not.
                    stickVideoView.videoMediaListener.onVideoError(stickVideoView, adError.getErrorMsg());
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {
                try {

                    FFAdLogger.e("gdt_onVideoPageOpen videoMediaListener  == ");
                    stickVideoView.videoMediaListener.onVideoPageOpen(stickVideoView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoPageClose(NativeExpressADView nativeExpressADView) {
                try {

                    FFAdLogger.e("gdt_onVideoPageClose videoMediaListener  == ");
                    stickVideoView.videoMediaListener.onVideoPageClose(stickVideoView);
                } catch (Exception e) {

                }
            }

            @Override
            public void onVideoCached(NativeExpressADView nativeExpressADView) {

            }
        };
        NativeExpressAD.NativeExpressADListener gdtLis = new NativeExpressAD.NativeExpressADListener() {

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // A null or empty list is reported as a union no-ad error with sub-code 0. Only
                // the first view is used, which matches the count of 1 passed to loadAD.
                if (list != null && list.size() > 0) {
                    adView = list.get(0);
                    // The media listener is attached before the view is shown. stickVideoView is
                    // first dereferenced here only after createAdView has run.
                    adView.setMediaListener(nativeExpressMediaListener);
                    createAdView();
                    stickVideoView.addView(adView);
                    stickVideoView.setSource("广点通");
                    // Pattern type 2 from the bound data is stored as 2, and every other value is
                    // stored as 4.
                    if (adView.getBoundData().getAdPatternType() == 2) {
                        stickVideoView.ffAdData.setAdPatternType(2);
                    } else {
                        stickVideoView.ffAdData.setAdPatternType(4);
                    }
                    // Success is recorded first and then announced, after the view is already in
                    // place.
                    adLoadSuccess();
                    callAdLoaded();
                } else {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "广告返回为null"));
                }
            }


            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // The failed view is destroyed before the error is raised, while adView still
                // points at it. The error uses the overload that takes a leading false.
                nativeExpressADView.destroy();
                adError(false, new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "渲染失败"));
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                callAdRenderSuccess();
            }

            // Exposure calls the callback before the tracker, while click calls the tracker before
            // the callback.
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                callAdExposure();
                adExposure();
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                adClick();
                callAdClick();
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                callAdClose();
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                callAdLeftApplication();
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
                callAdOpenOverlay();
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
                callAdCloseOverlay();
            }


            @Override
            public void onNoAD(AdError adError) {
                // Unlike the empty-list case, the SDK's own error code and message are carried
                // into the FFAdError.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, adError.getErrorCode(), adError.getErrorMsg()));
            }
        };

        // The ad is requested at the full width of its container and a wrapped height, using the
        // layout constants.
        ADSize adSize = new ADSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        gdtExpressAD = new NativeExpressAD(context, adSize, adData.getUnion().getUnAdId(), gdtLis);
        // Any non-zero playPolicy becomes 1, so a value of 2 becomes 1 and the SDK only ever sees
        // 0 or 1. The mute flag and the maximum duration come from fields of the base class.
        gdtExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(playPolicy == 0 ? 0 : 1)
                .setAutoPlayMuted(playMuted)
                .build());
        gdtExpressAD.setMaxVideoDuration(maxVideoDuration);
        // Starts the request for exactly one ad; the results arrive in gdtLis.
        gdtExpressAD.loadAD(1);
    }

    /**
     * Does nothing until onADLoaded has stored adView, and does nothing again after destroy clears
     * it.
     */
    public void render() {
        if (adView != null) {
            adView.render();
        }
    }


    @Override
    protected void destroy() {
        super.destroy();
        // The SDK view is destroyed and both fields are cleared only when a view was loaded;
        // otherwise only the base cleanup runs.
        if (adView != null) {
            adView.destroy();
            gdtExpressAD = null;
            adView = null;
        }
    }

}
