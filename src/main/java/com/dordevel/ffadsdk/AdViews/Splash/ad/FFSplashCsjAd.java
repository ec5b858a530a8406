/*
 * Loads a ByteDance open-SDK splash ad, setting up its config first if it has not been set up yet.
 * The request waits until the container is taller than 30% of the device height, and asks for an
 * image of device width by container height with a 3000 ms timeout. When loaded, the SDK view
 * replaces the container's children, the load is reported, and the show, click, skip and time-over
 * events go to the FFSplashAd methods. onStop sets mForceGoMain so that the next onResume closes
 * the ad.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.content.Context;
import android.support.annotation.MainThread;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

//穿山甲开屏
public class FFSplashCsjAd extends FFSplashAd {
    private TTAdNative ttAdNative;
    /**
     * Set by onStop; read by onResume to close instead of staying on the splash.
     */
    private boolean mForceGoMain;
    /**
     * Ensures loadCsj sends only one request, even when both the direct path and the layout
     * listener reach it.
     */
    private boolean isLoadCsj = false;
    private int loadTimeOut = 3000;

    public FFSplashCsjAd(Context context, int sdkType, String sk, String posId, FFItemDataModel data, FFSplashAdListener listener, ViewGroup viewGroup) {
        super(context, sdkType, sk, posId, data, listener, viewGroup);
    }


    @Override
    protected void loadAd() {
        super.loadAd();

        if (!FFCsjConfig.isInit()){
            FFCsjConfig.init(context, adData.getUnion().getUnAppId());
        }

        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        final int acceptedSizeWidth = FFAdiTools.getDeviceWidth(context);

        // Example: a 1920 px tall device gives round(576.0) = 576, so the container must be at
        // least 577 px tall.
        final long minHeight = Math.round(FFAdiTools.getDeviceHeight(context) * 0.3);

        FFAdLogger.d("viewGroup - width" +acceptedSizeWidth+" height:"+ viewGroup.getHeight() + " LayoutParamsHeight:"+ viewGroup.getLayoutParams().height +" minHeight:"+minHeight );
        //容器高度足够时直接加载,否则等布局完成后再加载
        if (viewGroup.getLayoutParams().height > minHeight){
            loadCsj(acceptedSizeWidth, viewGroup.getLayoutParams().height);
        } else if (viewGroup.getHeight() > minHeight ){
            loadCsj(acceptedSizeWidth, viewGroup.getHeight());
        } else{
            viewGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener keeps firing on each layout and is removed only once a tall
                    // enough height triggers the load.
                    if (viewGroup.getHeight() > minHeight){
                        loadCsj(acceptedSizeWidth, viewGroup.getHeight());
                        viewGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            });
        }

    }

    private void loadCsj(int width, int height){
        FFAdLogger.d("穿山甲splash 容器宽高 - width"
                +width+" height:"+ height );
        if (isLoadCsj)
            return;

        isLoadCsj = true;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getUnion().getUnAdId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(width, height)
                .build();

        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @MainThread
            @Override
            public void onError(int code, String message) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeNoAD, sdkSn, code, message));
            }

            @MainThread
            @Override
            public void onTimeout() {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeNoAD, sdkSn, 0, "开屏超时"));
            }

            @MainThread
            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                FFAdLogger.d("开屏广告请求成功");

                // A null ad is reported as no ad rather than handed on.
                if (ad == null) {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeNoAD, sdkSn, 0, "开屏返回为空"));
                    return;
                }
                View view = ad.getSplashView();
                if (view != null && viewGroup != null) {
                    // Clears any earlier content so only the SDK splash view is shown.
                    viewGroup.removeAllViews();

                    viewGroup.addView(view);

                    // Load success is reported only after the view is in the container and before
                    // the interaction listener is attached.
                    adLoadSuccess();

                    //设置开屏广告互动监听器
                    ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {

                        @Override
                        public void onAdClicked(View view, int type) {
                            adClick();
                            callAdClick();
                        }

                        @Override
                        public void onAdShow(View view, int type) {
                            FFAdLogger.d("开屏广告展示成功");
                            adExposure();
                            callAdDisplay();
                        }

                        // Skip and time-over both end the splash through the same close.
                        @Override
                        public void onAdSkip() {
                            FFAdLogger.d("onAdSkip ============== ");
                            callAdClose();
                        }

                        @Override
                        public void onAdTimeOver() {
                            FFAdLogger.d("onAdTimeOver =========");
                            callAdClose();
                        }
                    });

                }else{
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeNoAD, sdkSn, 0, "开屏getSplashView返回为空"));
                }
            }
        }, loadTimeOut);
    }

    /**
     * After a stop, returning to the host closes the ad instead of leaving the splash on screen.
     */
    @Override
    public void onResume() {
        if (mForceGoMain) {
            callAdClose();
        }
    }

    @Override
    public void onStop(){
        mForceGoMain = true;
    }

    @Override
    public void onPause() {
    }
}
