/*
 * Wraps a UnifiedBannerView as a banner. loadAd initialises the config once with the union app id
 * and builds the banner for the union ad id, with a listener that maps its callbacks onto the base
 * class's reports. It then sets refresh to 30 and starts the load. The banner object is itself the
 * view, so getBannerView returns it as soon as loadAd has run, before any ad arrives.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

public class FFBannerGdtAd extends FFBannerAd {

    private UnifiedBannerView gdtBanner;

    public FFBannerGdtAd(Context context, int channelType, String version, String ffAppId, FFItemDataModel dataModel, FFBannerListener listener) {
        super(context, channelType, version, ffAppId,  dataModel, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String gdtAppId = adData.getUnion().getUnAppId();
        String gdtId = adData.getUnion().getUnAdId();

        if (!FFGdtConfig.isInit()) {
            FFGdtConfig.init(context, gdtAppId);
        }

        // context must be an Activity, or this cast throws before any load starts.
        gdtBanner = new UnifiedBannerView((Activity) context, gdtId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // Both the SDK's error code and its message are carried into the reported error.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADReceive() {
                // Guards against repeated receives: load is reported only while hasLoadState reads
                // false.
                if (!hasLoadState.get()) {
                    adLoadSuccess();
                    callAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                adExposure();
                callAdExposure();
            }

            @Override
            public void onADClosed() {
                callAdClose();
            }

            @Override
            public void onADClicked() {
                adClick();
                callAdClick();
            }

            // Leave-application and overlay events are not reported.
            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADOpenOverlay() {

            }

            @Override
            public void onADCloseOverlay() {

            }
        });

        // Set before loadAD, so the refresh value is already in place for the first load.
        gdtBanner.setRefresh(30);

        gdtBanner.loadAD();
    }

    @Override
    protected void destroy() {
        super.destroy();

        if (gdtBanner != null) {
            gdtBanner.destroy();
        }
    }

    public View getBannerView() {
        return gdtBanner;
    }
}
