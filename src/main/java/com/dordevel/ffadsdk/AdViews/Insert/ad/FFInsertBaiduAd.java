/*
 * Wraps the Baidu interstitial SDK behind FFInsertAd. loadAd initialises the Baidu config if
 * needed, creates an InterstitialAd for the union ad id and passes its callbacks on to the
 * base-class report helpers, while showAd shows the ad once the SDK says it is ready. loadAd must
 * run before showAd, because interAd is created there.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertAd;
import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * 百度联盟插屏
 */

public class FFInsertBaiduAd extends FFInsertAd {

    private InterstitialAd interAd;
    private FFInsertListener insertListener;

    public FFInsertBaiduAd(Context context, int sdkSn, String sdkName, String Style, FFItemDataModel adData, FFInsertListener listener) {
        super(context, sdkSn, sdkName, Style, adData, listener);

        insertListener = listener;
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        // Initialisation uses the union app id and runs only while FFBaiduConfig reports it has
        // not been done, so later loads skip it.
        if(!FFBaiduConfig.isInit()){
            FFBaiduConfig.init(this.context,this.adData.getUnion().getUnAppId());
        }

        interAd = new InterstitialAd(context,this.adData.getUnion().getUnAdId());
        interAd.setListener(new InterstitialAdListener() {

            @Override
            public void onAdReady() {

                callAdLoaded();

                adLoadSuccess();
            }

            @Override
            public void onAdPresent() {

                adExposure();
                callAdExposure();
            }

            @Override
            public void onAdClick(InterstitialAd interstitialAd) {

                adClick();
                callAdClick();
            }

            @Override
            public void onAdDismissed() {

                // Closing goes straight to the listener, with no base-class report helper
                // involved.
                insertListener.onAdClosed();
            }

            @Override
            public void onAdFailed(String s) {

                // Baidu passes only a message, so the platform error code is fixed at -1.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,-1,s));
            }
        });
        // 加载插屏广告
        interAd.loadAd();
    }

    /**
     * Does nothing if loadAd has not run or the SDK has not reported the ad ready, so a call made
     * before onAdReady is dropped silently.
     */
    public void showAd(Activity activity) {

        // 展示广告
        if (interAd != null && interAd.isAdReady()) {
            interAd.showAd(activity);
        }
    }
}
