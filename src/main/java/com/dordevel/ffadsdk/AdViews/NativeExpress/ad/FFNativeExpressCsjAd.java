/*
 * Loads one feed ad through TTAdNative and maps its image mode and interaction type onto the
 * shared express model. After loadFeedAd returns a non-empty list, the first ad fills expressBean
 * and the view is created. Only if expressView exists is the ad registered for interaction and are
 * loaded and render success reported. Exposure comes from the SDK's onAdShow callback and is
 * counted once per instance through hasCsjShow. render does nothing because the view is ready when
 * loading finishes.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.AdViews.NativeExpress.bean.FFNativeDownload;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

public class FFNativeExpressCsjAd extends FFNativeExpressAd {

    private TTAdNative ttAdNative;
    /**
     * Guards onAdShow so callAdExposure and adExposure run only on the first show, even if the SDK
     * reports the show several times.
     */
    private boolean hasCsjShow;
    public FFNativeExpressCsjAd(Context context,int no,String sn,String adid,FFItemDataModel adData,FFNativeExpressListener mVideoListener){
        super(context,no,sn,adid,adData,mVideoListener);
        // The inherited flag is set true here; in this class exposure is reported from onAdShow
        // instead.
        hasAdExposure = true;
        hasCsjShow = false;
    }

    @Override
    protected void loadAd(){
        super.loadAd();
        if(!FFCsjConfig.isInit()) {
            FFCsjConfig.init(context,adData.getUnion().getUnAppId());
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        // Asks for a single ad with deep links allowed and an accepted image size of 640 by 320.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(adData.getUnion().getUnAdId()).setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        this.ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                //加载失败的回调
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,FFNativeExpressCsjAd.this.sdkSn,i,s));

            }
            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                if(list==null||list.isEmpty()){
                    FFAdLogger.e( "toutiao FeedAdLoaded: ad is empty!");
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,FFNativeExpressCsjAd.this.sdkSn,0,"返回广告列表为空"));
                    return;
                }
                // Only the first ad is used, matching the ad count of 1 in the slot.
                TTFeedAd ad = list.get(0);
                setExpressBean(ad);
                adLoadSuccess();
                createAdView();

                if (expressView != null) {
                    //设置广告互动监听回调
                    ad.registerViewForInteraction(expressView, expressView, new TTNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, TTNativeAd ad) {
                            adClick();
                            callAdClick();
                        }

                        @Override
                        public void onAdCreativeClick(View view, TTNativeAd ad) {
                            adClick();
                            callAdClick();
                        }

                        @Override
                        public void onAdShow(TTNativeAd ad) {
                            if(!hasCsjShow){
                                callAdExposure();
                                adExposure();
                                hasCsjShow = true;
                            }

                        }
                    });
                    callAdLoaded();
                    callAdRenderSuccess();
                }
            }
        });




    }

    /**
     * Interaction type 4 also fills an FFNativeDownload from the ad's title, description, icon,
     * button text and score. The style follows the image mode: 2 gives image-text and 3 gives
     * single-image, or both give the download style when the interaction type is 4, and 4 gives
     * group image for any interaction type. For example, mode 3 with type 4 yields
     * I_DOWNLOAD_INFO. For modes outside 2 to 4 this method sets no style, images or title, but
     * setAdMaterial still runs.
     */
    protected void setExpressBean(TTFeedAd ad){
        int mode = ad.getImageMode();
        int interactionType = ad.getInteractionType();
        if(interactionType == 4) {
            FFNativeDownload download = new FFNativeDownload();
            download.desc = ad.getDescription();
            download.title = ad.getTitle();
            download.icon = ad.getIcon().getImageUrl();
            download.buttonText = ad.getButtonText();

            download.appscore = ad.getAppScore();
            this.expressBean.setDownload(download);
        }
        ArrayList<String> arr = new ArrayList<String>();

        switch(mode){
            case 2:
                if(interactionType == 4) {
                    this.expressBean.setAdStyle("I_DOWNLOAD_INFO");
                }else{
                    this.expressBean.setAdStyle("I_IMAGE_TEXT_INFO");
                }
                break;
            case 3:
                if(interactionType == 4) {
                    this.expressBean.setAdStyle("I_DOWNLOAD_INFO");
                }else {
                    this.expressBean.setAdStyle("I_SINGLE_IMAGE_INFO");
                }
                break;
            case 4:
                this.expressBean.setAdStyle("I_GROUP_IMAGE_INFO");
                break;
        }

        // Every image URL in the ad's image list is copied in order.
        if(mode>=2&&mode<=4) {
            for (int i = 0; i < ad.getImageList().size(); i++) {
                arr.add(ad.getImageList().get(i).getImageUrl());
            }
            this.expressBean.setImgList(arr);
            this.expressBean.setIconText(adData.getIconText());
            this.expressBean.setTitle(ad.getTitle());
        }
        setAdMaterial();
    }


    @Override
    public void render() {

    }
}
