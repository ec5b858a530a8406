/*
 * Shows a Sigmob splash ad in the host container. loadAd sets up Sigmob once, builds a request for
 * the placement id and passes it, with a listener, to WindSplashAD; every outcome arrives through
 * that listener. A successful presentation counts as load success, exposure and display at the
 * same moment. Failure, click and close map to the matching base-class reports, and the lifecycle
 * methods do nothing.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAd;
import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.AdViews.ffsigmob.FFSigmobConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdError;

public class FFSplashSMobAd extends FFSplashAd {

    private WindSplashAD mWindSplashAD;
    /**
     * This value is given to the request's fetch delay.
     */
    private int loadTimeOut = 5;
    public FFSplashSMobAd(Context context, int sdkCurPos, String sdkSn, String sdkKey, FFItemDataModel adData,
                          FFSplashAdListener listener, ViewGroup containerView) {
        super(context, sdkCurPos, sdkSn, sdkKey, adData, listener, containerView);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String unionAPPID = adData.getUnion().getUnAppId();
        String splashPlacementId = adData.getUnion().getUnAdId();
        if (!FFSigmobConfig.isInit()){
            FFSigmobConfig.init(context, unionAPPID);
        }

        WindSplashAdRequest request = new WindSplashAdRequest(splashPlacementId, null, null);
        WindSplashADListener listener = new WindSplashADListener() {

            @Override
            public void onSplashAdSuccessPresentScreen() {
                adLoadSuccess();
                adExposure();
                callAdDisplay();
            }

            @Override
            public void onSplashAdFailToPresent(WindAdError windAdError, String s) {
                // The reported error keeps Sigmob's own error code and message.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,
                        sdkSn, windAdError.getErrorCode(), s));
            }


            @Override
            public void onSplashAdClicked() {
                adClick();
                callAdClick();
            }

            @Override
            public void onSplashClosed() {
                callAdClose();
            }

        };
        request.setFetchDelay(loadTimeOut);
        // The context must be an Activity, or the cast throws ClassCastException. The ad is drawn
        // into the base class's viewGroup.
        mWindSplashAD = new WindSplashAD((Activity) context,viewGroup, request, listener);

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }
}
