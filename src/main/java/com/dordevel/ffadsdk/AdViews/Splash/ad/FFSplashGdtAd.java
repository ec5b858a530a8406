/*
 * Shows a GDT splash ad, setting up the GDT config first if it has not been set up yet.
 * fetchAndShowIn places the ad in viewGroup with a 3000 ms timeout. Load success and display are
 * reported together on presentation, and exposure is reported separately on the SDK's exposure
 * callback. Adapter-mode closing follows the same two-step canJumpImmediately rule: presentation,
 * onResume or a first dismissal arms the flag, a later dismissal or resume closes, and onPause
 * disarms it.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

//广点通开屏广告
public class FFSplashGdtAd extends FFSplashAd {
    /**
     * Fetch timeout in milliseconds passed to SplashAD.
     */
    private int loadTimeOut = 3000;
    private boolean canJumpImmediately = false;

    public FFSplashGdtAd(Context context, int sdkType, String sk, String posId, FFItemDataModel data, FFSplashAdListener listener, ViewGroup viewGroup) {
        super(context, sdkType, sk, posId, data, listener, viewGroup);
    }


    @Override
    protected void loadAd() {
        super.loadAd();

        if (!FFGdtConfig.isInit()){
            FFGdtConfig.init(context, adData.getUnion().getUnAppId());
        }

        // The context is cast to Activity, so this ad must be created with an Activity context.
        new SplashAD((Activity) context, adData.getUnion().getUnAdId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                if (isAdapter){
                    jumpWhenCanClick();
                }else{
                    callAdClose();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, adError.getErrorCode(),adError.getErrorMsg()));
            }

            @Override
            public void onADPresent() {
                adLoadSuccess();
                callAdDisplay();
                if (isAdapter) {
                    canJumpImmediately = true;
                }
            }

            @Override
            public void onADClicked() {
                adClick();
                callAdClick();
            }

            @Override
            public void onADTick(long l) {
            }

            @Override
            public void onADExposure() {
                adExposure();
            }

            @Override
            public void onADLoaded(long l) {

            }
        }, loadTimeOut).fetchAndShowIn(viewGroup);

    }

    /**
     * The first call only arms the flag and the second closes, so a dismissal while paused is
     * completed by the next onResume.
     */
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            callAdClose();
        } else {
            canJumpImmediately = true;
        }

    }

    /**
     * An armed flag closes the ad on return; otherwise it is armed for the next dismissal.
     */
    @Override
    public void onResume() {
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
        // Disarms closing while the host is in the background.
        canJumpImmediately = false;
    }
}
