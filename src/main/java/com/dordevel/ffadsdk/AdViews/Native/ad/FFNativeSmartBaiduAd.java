/*
 * Loads one Baidu feed ad and hands it to the host. It then wires impression and click tracking
 * once the host renders the ad into a container. loadAd initializes the Baidu configuration on
 * first use, requests ads with the union's own ad id, and on success wraps the first response in a
 * FeedNativeView inside a single FFNativeInfo. That first response is kept in nativeResponse.
 * renderAd depends on it, so it must follow a successful load; before that, renderAd only stores
 * the show listener.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.view.View;

import com.baidu.mobad.feeds.BaiduNative;
import com.baidu.mobad.feeds.NativeErrorCode;
import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobad.feeds.RequestParameters;
import com.baidu.mobad.feeds.XAdNativeResponse;
import com.baidu.mobads.component.FeedNativeView;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.ffbaidu.FFBaiduConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdCheckShow;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.dordevel.ffadsdk.FFCore.layout.FFAdView;

import java.util.ArrayList;
import java.util.List;

public class FFNativeSmartBaiduAd extends FFNativeAd {
    /**
     * Set only in onNativeLoad, from the first element of the returned list. It stays null until a
     * load succeeds, and renderAd skips all wiring while it is null.
     */
    private NativeResponse nativeResponse;

    public FFNativeSmartBaiduAd(Context context, int parentType, String appId, String adId, FFItemDataModel adData, FFNativeLoadListener nativeListener) {
        super(context, parentType, appId, adId, adData, nativeListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();

        // The Baidu configuration is initialized only once per process, with the union app id from
        // the item data rather than the appId field.
        if (!FFBaiduConfig.isInit()) {
            FFBaiduConfig.init(context, adData.getUnion().getUnAppId());
        }

        // The request uses the union ad id from the item data, not the adId passed to the
        // constructor.
        BaiduNative nativeAd = new BaiduNative(context, adData.getUnion().getUnAdId(),new BaiduNative.BaiduNativeNetworkListener(){

            @Override
            public void onNativeFail(NativeErrorCode nativeErrorCode) {
                // The Baidu error code is dropped: every network failure is reported as
                // ktErrorCodeUnionNoAD.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "百度加载错误"));
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                FFAdLogger.i("调用百度成功");
                // A null or empty list is treated the same as a network failure, and
                // nativeResponse is left unchanged.
                if(list==null || list.isEmpty()){
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空"));
                    return;
                }
                FeedNativeView adView = new FeedNativeView(context);
                // Only the first response is used; any further entries in the list are ignored.
                nativeResponse = list.get(0); //取第一条广告

                // 将广告数据与FeedNativeView绑定
                adView.setAdData((XAdNativeResponse) nativeResponse);

                // 封装成FFNativeInfo列表回调给接入方
                ArrayList<FFNativeInfo> nativeInfos = new ArrayList<>();
                FFNativeInfo nativeInfo = new FFNativeInfo();
                nativeInfo.setAdType(0);
                nativeInfo.setChildView(adView);
                nativeInfo.setAdId(adId);
                nativeInfos.add(nativeInfo);
                // The tag name is set after the object is added to the list, but it is the same
                // instance, so the callbacks below still see it.
                nativeInfo.setkAdTagName(adData.getIconText());

                // The base class is told about success first, and only then is the host's received
                // callback fired, with the same one-element list.
                adLoadSuccess(nativeInfos);
                callAdNativeAdReceived(nativeInfos);
            }
        });
        RequestParameters parameters = new RequestParameters.Builder().downloadAppConfirmPolicy(1).build();
        nativeAd.makeRequest(parameters);

    }


    @Override
    public void renderAd(FFNativeViewContainer viewContainer, List<View> list, FFNativeShowListener showListener) {
        super.setShowListener(showListener);
        // Called before a successful load, this returns after storing the listener, so no
        // impression or click is ever reported for that render.
        if (nativeResponse == null) {
            return;
        }

        // On show, the impression is recorded with Baidu first, then forwarded to the host
        // listener and to the base class's exposure handling.
        FFAdCheckShow.registerViewForInteraction(context, viewContainer, new FFAdView.IFFAdViewShow() {
            @Override
            public void adShow() {
                nativeResponse.recordImpression(viewContainer);
                callAdShow();
                adExposure();
            }

            @Override
            public void adClose() {

            }
        });

        // This replaces any click listener already on the container.
        viewContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The click is handed to Baidu with the container as the clicked view, and only
                // then reported to the base class and the host.
                nativeResponse.handleClick(viewContainer);
                adClick();
                callAdClick();
            }
        });
    }

}
