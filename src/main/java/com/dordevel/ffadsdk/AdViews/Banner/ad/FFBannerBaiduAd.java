/*
 * Wraps a Baidu AdView as a banner. loadAd initialises the Baidu config once with the union app
 * id, builds the view for the union ad id, and maps the view's listener callbacks onto the base
 * class's load, exposure, click, error and close reports. getBannerView hands out the view that
 * loadAd created, and destroy releases it.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import org.json.JSONObject;

public class FFBannerBaiduAd extends FFBannerAd {
    private AdView baiduView;
    /**
     * Set once onAdReady has run, so onAdShow can tell whether load success was already reported.
     */
    private boolean isBaiduLoad = false;
    public FFBannerBaiduAd(Context context, int channelType, String version, String ffAppId, FFItemDataModel dataModel, FFBannerListener listener) {
        super(context, channelType, version, ffAppId,  dataModel, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String baiduAppId = adData.getUnion().getUnAppId();
        String baiduId = adData.getUnion().getUnAdId();

        if (!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context, baiduAppId);
        }

        baiduView =  new AdView(context, baiduId);
        FFAdLogger.e("baiduView ==== 开始 ");
        // Fires right after the view is assigned and before the listener is attached, so
        // getBannerView already returns non-null here even though onAdReady has not run yet.
        callAdLoaded();
        baiduView.setListener(new AdViewListener() {
            @Override
            public void onAdReady(AdView adView) {
                adLoadSuccess();
                isBaiduLoad = true;
            }

            @Override
            public void onAdShow(JSONObject jsonObject) {
                // Covers a show that arrives without a prior onAdReady: load success is still
                // reported once, before the exposure.
                if (!isBaiduLoad) {
                    adLoadSuccess();
                }
                adExposure();
                callAdExposure();
            }

            @Override
            public void onAdClick(JSONObject jsonObject) {
                adClick();
                callAdClick();
            }

            @Override
            public void onAdFailed(String s) {
                // The callback gives only a message, so -1 fills the third-party code.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, -1, s));
            }

            @Override
            public void onAdSwitch() {
                FFAdLogger.e("onAdSwitch ==== null ");}

            @Override
            public void onAdClose(JSONObject jsonObject) {
                callAdClose();
            }
        });
    }

    @Override
    protected void destroy() {
        super.destroy();
        if (baiduView != null) {
            baiduView.destroy();
        }
    }

    public View getBannerView() {
        return baiduView;
    }
}
