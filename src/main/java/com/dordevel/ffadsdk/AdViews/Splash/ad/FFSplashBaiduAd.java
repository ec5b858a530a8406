/*
 * Shows a Baidu splash ad inside viewGroup, setting up the Baidu config first if it has not been
 * set up yet. The SDK callbacks are passed on to the FFSplashAd reporting and listener methods.
 * Outside adapter mode, dismissal closes the ad at once. In adapter mode, closing waits on
 * canJumpImmediately: presentation, onResume or a first dismiss or landing-page close sets it, and
 * only a later jumpWhenCanClick call closes the ad. onPause clears it, so a dismissal while paused
 * waits for onResume.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashLpCloseListener;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

//百度开屏
public class FFSplashBaiduAd extends FFSplashAd {
    private SplashAd baidusplashAd;
    private boolean canJumpImmediately = false;//百度开屏点击后,复合模式刷新需要跳转

    public FFSplashBaiduAd(Context context,  int sdkType, String sk, String posId, FFItemDataModel data, FFSplashAdListener listener,ViewGroup viewGroup) {
        super(context, sdkType, sk, posId, data, listener, viewGroup);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        if (!FFBaiduConfig.isInit()){
            FFBaiduConfig.init(context, adData.getUnion().getUnAppId());
        }

        // The SDK fetches and shows the ad into viewGroup itself; this class only reacts to its
        // callbacks.
        baidusplashAd = new SplashAd(context, viewGroup, new SplashLpCloseListener() {
            @Override
            public void onAdPresent() {
                adExposure();
                callAdDisplay();

                // Arms the flag so a dismissal in adapter mode can close straight away.
                if (isAdapter) {
                    canJumpImmediately = true;
                }
            }

            @Override
            public void onAdFailed(String s) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, s));
            }

            @Override
            public void onAdClick() {
                adClick();
                callAdClick();
            }

            @Override
            public void onAdDismissed() {

                if (isAdapter){
                    jumpWhenCanClick();
                }else{
                    callAdClose();
                }
            }

            @Override
            public void onADLoaded() {
                adLoadSuccess();
            }

            // Runs in both modes, so closing the landing page can close or arm the ad.
            @Override
            public void onLpClosed() {
                jumpWhenCanClick();
            }
        },adData.getUnion().getUnAdId(),true);
    }

    /**
     * Two-step close: the first call only arms the flag and the second closes. A dismissal during
     * onPause therefore arms the flag, and the next onResume closes.
     */
    protected void jumpWhenCanClick() {
        if (canJumpImmediately) {
            callAdClose();
        } else {
            canJumpImmediately = true;
        }

    }

    @Override
    public void onResume() {
        // On return, an armed flag closes the ad; otherwise it is armed for the next dismissal.
        if (isAdapter) {
            if (canJumpImmediately) {
                jumpWhenCanClick();
            }
            canJumpImmediately = true;
        }
    }

    @Override
    public void onStop(){
    }

    @Override
    public void onPause() {
        canJumpImmediately = false;
    }

}
