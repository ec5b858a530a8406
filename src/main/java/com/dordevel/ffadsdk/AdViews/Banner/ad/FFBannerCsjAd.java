/*
 * Loads an express banner through TTAdSdk. loadAd initialises the config once with the union app
 * id and requests a banner for the union ad id, sized to the screen width. It then wires
 * interaction, dislike and, for download ads, download listeners on the first returned ad before
 * rendering it. Arrival of ad data reports load success, but the banner view exists only after
 * rendering succeeds, which is when callAdLoaded fires; getBannerView returns null until then.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerAd;
import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.Util.FFDensityUtil;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

public class FFBannerCsjAd extends FFBannerAd {

    /**
     * Used only to issue the load request; the ad that comes back is kept in mTTAd.
     */
    private TTAdNative ttAdNative;

    /**
     * Set only in onRenderSuccess, so it is null before rendering finishes and after a render
     * failure.
     */
    private View buBannerView;

    /**
     * First ad of the load, released in destroy; stays null if the list came back empty.
     */
    private TTNativeExpressAd mTTAd;

    public FFBannerCsjAd(Context context, int channelType, String version, String ffAppId, FFItemDataModel dataModel, FFBannerListener listener) {
        super(context, channelType, version, ffAppId,  dataModel, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        String btAppId = adData.getUnion().getUnAppId();
        String btAdId = adData.getUnion().getUnAdId();

        if (!FFCsjConfig.isInit()) {
            FFCsjConfig.init(context, btAppId);
        }

        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);

        // The express width is the device width in pixels converted by px2sp, and the height
        // passed is 0.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(btAdId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 90)
                .setExpressViewAcceptedSize(FFDensityUtil.px2sp(context, FFAdiTools.getDeviceWidth(context)), 0)
                .build();

        ttAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String msg) {
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, code, msg));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns silently: neither an error nor a load is reported.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                adLoadSuccess();
                // Only the first ad is used, even if more arrive.
                mTTAd = ads.get(0);
                if (mTTAd == null) {
                    return;
                }
                //设置轮播的时间间隔
                mTTAd.setSlideIntervalTime(30 * 1000);
                // The dislike callback below casts context to Activity, so this class needs an
                // Activity context or that cast throws.
                mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        adClick();
                        callAdClick();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        adExposure();
                        callAdExposure();
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // Uses the adError overload that takes a boolean, passed false here,
                        // unlike the load error in onError.
                        adError(false, new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, code, msg));
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Stored before callAdLoaded runs, because this rendered view, not the ad
                        // object, is what getBannerView returns.
                        buBannerView = view;
                        callAdLoaded();
                    }
                });
                //dislike设置
                mTTAd.setDislikeCallback((Activity) context, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        // Picking any dislike reason is reported as a close; cancel and refuse
                        // report nothing.
                        callAdClose();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
                //开始广告
                mTTAd.render();

                // 只对下载类广告(交互类型 4)设置下载监听
                if (mTTAd.getInteractionType() != 4) {
                    return;
                }
                // Every download callback is empty, so download progress is not reported to the
                // listener.
                mTTAd.setDownloadListener(new TTAppDownloadListener() {

                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }

    @Override
    protected void destroy() {
        super.destroy();

        // Only the ad object is released; buBannerView keeps its reference.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }

    public View getBannerView() {
        return buBannerView;
    }
}
