/*
 * Wraps the Tencent GDT (广点通) unified interstitial SDK behind FFInsertAd. loadAd initialises
 * FFGdtConfig if needed, creates the ad with a listener that passes receive, exposure, click and
 * error events to the base-class report helpers, and starts loading. Closing notifies the listener
 * and destroys the SDK object. showAd needs loadAd to have run first.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通插屏
 */

public class FFInsertGdtAd extends FFInsertAd {

    private UnifiedInterstitialAD gdtiad;
    private FFInsertListener insertListener;

    public FFInsertGdtAd(Context context, int sdkSn, String sdkName, String Style, FFItemDataModel adData, FFInsertListener listener) {
        super(context, sdkSn, sdkName, Style, adData, listener);

        insertListener = listener;
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String AppId = this.adData.getUnion().getUnAppId();
        String AdId = this.adData.getUnion().getUnAdId();

        // Initialisation uses the union app id and runs only while FFGdtConfig reports it has not
        // been done.
        if(!FFGdtConfig.isInit()){
            FFGdtConfig.init(context,AppId);
        }

        // The context is cast to Activity, so this ad needs an Activity context; any other context
        // makes the cast throw ClassCastException.
        gdtiad = new UnifiedInterstitialAD((Activity)this.context, AdId, new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {

                adLoadSuccess();
                callAdLoaded();
            }

            // Video caching, opening and leave-application events are left empty.
            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError adError) {

                // The SDK's own error code and message are carried in the FFAdError.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,adError.getErrorCode(),adError.getErrorMsg()));
            }

            @Override
            public void onADOpened() {

            }

            @Override
            public void onADExposure() {

                adExposure();
                callAdExposure();
            }

            @Override
            public void onADClicked() {

                adClick();
                callAdClick();
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {

                // The listener is told first, then the SDK ad is destroyed, so this instance is
                // not shown again after closing.
                insertListener.onAdClosed();

                gdtiad.destroy();
            }
        });

        gdtiad.loadAD();
    }

    /**
     * There is no null check, so calling showAd before loadAd, which creates gdtiad, throws
     * NullPointerException.
     */
    public void showAd(Activity activity) {

        gdtiad.show(activity);
    }
}
