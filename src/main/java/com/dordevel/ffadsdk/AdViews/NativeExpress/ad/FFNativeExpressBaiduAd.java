/*
 * Loads one native feed ad through BaiduNative and adapts it to the shared express model. loadAd
 * initialises the SDK if needed and sends the request. On a usable response it copies images and
 * title into expressBean, builds the view through createAdView, and reports loaded and render
 * success only when expressView exists. render later attaches the click handler, and adExposure
 * records the impression against the same view, so both depend on the nativeResponse stored by the
 * load callback. SDK failures, empty lists and unavailable ads all end in adError with the union
 * no-ad code.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressAd;
import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

//信息流广告
public class FFNativeExpressBaiduAd extends FFNativeExpressAd {
    /**
     * First ad from the last accepted load. It stays null until onNativeLoad gets a non-empty
     * list, and render skips click wiring while it is null.
     */
    private NativeResponse nativeResponse;
    /**
     * Set on the first render call, so the click listener is attached at most once per instance.
     */
    private boolean isRender = false;
    public FFNativeExpressBaiduAd(Context context,int no,String sn,String adid,FFItemDataModel adData,FFNativeExpressListener mVideoListener){
        super(context,no,sn,adid,adData,mVideoListener);

    }



    @Override
    protected void loadAd(){
        super.loadAd();
        // Init runs only when FFBaiduConfig reports no earlier init, using the app id from the
        // union config.
        if(!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context,adData.getUnion().getUnAppId());
        }
        BaiduNative baiduNative = new BaiduNative(context, adData.getUnion().getUnAdId(), new BaiduNative.BaiduNativeNetworkListener() {
            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {

                FFAdLogger.e("用百度回调加载失败");
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,FFNativeExpressBaiduAd.this.sdkSn,0,"百度加载失败"));
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {

                FFAdLogger.i("调用百度成功");
                // Only the first entry is used, and a null or empty list counts as a load failure.
                if(list!=null&& !list.isEmpty()){
                    FFNativeExpressBaiduAd.this.nativeResponse = list.get(0);
                    // isAdAvailable is checked before anything is built, so an unusable response
                    // ends in adError instead of a view.
                    if (FFNativeExpressBaiduAd.this.nativeResponse.isAdAvailable(context)) {
                        setExpressBean(nativeResponse);
                        // The bean is filled before createAdView builds the view from it. The
                        // loaded and render callbacks fire only after the view exists.
                        FFNativeExpressBaiduAd.this.adLoadSuccess();
                        createAdView();
                        if (FFNativeExpressBaiduAd.this.expressView != null) {
                            FFNativeExpressBaiduAd.this.callAdLoaded();
                            FFNativeExpressBaiduAd.this.callAdRenderSuccess();
                        }
                    }else {
                        FFAdLogger.e("百度广告无效");
                        adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,FFNativeExpressBaiduAd.this.sdkSn,0,"百度广告无效"));
                    }
                }else{
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,FFNativeExpressBaiduAd.this.sdkSn,0,"百度加载失败"));
                }
            }
        });
        // The request is sent only after the listener has been handed to BaiduNative, so its
        // callbacks can report the result.
        RequestParameters requestParameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1)
                .build();
        baiduNative.makeRequest(requestParameters);
    }

    @Override
    protected void adExposure() {
        super.adExposure();
        callAdExposure();
        // The impression is recorded against expressView, the same view that render wires for
        // clicks.
        nativeResponse.recordImpression(expressView);
    }

    @Override
    public void render() {
        if(this.isRender){
            return;
        }
        this.isRender = true;
        FFAdLogger.d("回调render,百度");
        if (nativeResponse != null) {
            expressView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The SDK handles the click on the view first; the internal click record and
                    // the listener callback follow.
                    nativeResponse.handleClick(expressView);
                    adClick();
                    callAdClick();
                }
            });
        }
    }

    /**
     * If the response has more than one multi-picture URL, all of them are copied and the style is
     * group image. Otherwise only getImageUrl is used, with single-image style. For example, three
     * multi-picture URLs give a three-entry list, while a single one falls back to the plain image
     * URL. setAdMaterial runs last, after images, icon text and title are set.
     */
    protected void setExpressBean(NativeResponse ad){
        ArrayList<String> arr = new ArrayList<String>();
        if(ad.getMultiPicUrls()!=null&&ad.getMultiPicUrls().size()>1){
           for(int i =0;i<ad.getMultiPicUrls().size();i++){
               arr.add(ad.getMultiPicUrls().get(i));
           }
           this.expressBean.setAdStyle("I_GROUP_IMAGE_INFO");
        }else{
            arr.add(ad.getImageUrl());
            this.expressBean.setAdStyle("I_SINGLE_IMAGE_INFO");
        }
        this.expressBean.setImgList(arr);
        this.expressBean.setIconText(adData.getIconText());
        this.expressBean.setTitle(ad.getTitle());
        setAdMaterial();
    }
}
