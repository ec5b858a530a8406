/*
 * Loads one self-rendered native ad through the GDT SDK and turns its pattern type into
 * FFNativeInfo fields that the host draws itself. loadAd initializes the configuration once and
 * requests a single NativeUnifiedADData. On load, the first item is kept in gdtAdData and, for the
 * video pattern, a MediaView is kept in gdtMediaView. The caller then uses renderAd to bind the
 * data to its container and click views, and setVideoAdListener to attach video to the MediaView.
 * Both return without effect until gdtAdData is set, and video binding also needs the MediaView.
 * onResume and onDestroy forward to the same data object.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeVideoListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.ffgdt.FFGdtConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告
 */
public class FFNativeGdtAd extends FFNativeAd {
    /**
     * Loader created in each loadAd call.
     */
    private NativeUnifiedAD mAdManager;
    /**
     * Set only in the pattern-2 branch of onADLoaded; when it is null, setVideoAdListener skips
     * binding.
     */
    private MediaView gdtMediaView;

    /**
     * First ad from the latest load. It gates renderAd, setVideoAdListener, onResume and
     * onDestroy.
     */
    private NativeUnifiedADData gdtAdData;

    public FFNativeGdtAd(Context context, int requestId, String adId, String sdkSn, FFItemDataModel itemDataModel, FFNativeLoadListener ffadsLoadListener) {
        super(context, requestId, adId, sdkSn, itemDataModel, ffadsLoadListener);
    }


    @Override
    protected void loadAd() {
        super.loadAd();
        FFAdLogger.e("开始调用广点通" + adData.getUnion().getUnAppId() + "-" + adData.getUnion().getUnAdId());
        // Lazy, one-time SDK setup; later loads keep the first app id.
        if (!FFGdtConfig.isInit()) {
            FFGdtConfig.init(context, adData.getUnion().getUnAppId());
        }
        mAdManager = new NativeUnifiedAD(context, adData.getUnion().getUnAdId(), new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                FFAdLogger.e("调用广点通成功");
                if (list != null && !list.isEmpty()) {
                    // Only the first item is used, and it is stored before its pattern is checked.
                    gdtAdData = list.get(0);

                    ArrayList<FFNativeInfo> ffNativeInfos = new ArrayList<>();
                    ArrayList<String> imgList = new ArrayList<>();
                    FFNativeInfo ffNativeInfo = new FFNativeInfo();


                    // Patterns 1 and 4 both map to adType 1 with image URL, title and description.
                    // Pattern 3 copies every image URL into adType 2. Pattern 2 creates a
                    // MediaView and gives adType 3 with an empty image list. Example: pattern 3
                    // with three URLs yields adType 2 and an imgList of three entries.
                    if(gdtAdData.getAdPatternType() ==1){
                        ffNativeInfo.setkAdImageUrl(gdtAdData.getImgUrl());
                        ffNativeInfo.setkAdTitle(gdtAdData.getTitle());
                        ffNativeInfo.setkAdDesc(gdtAdData.getDesc());
                        ffNativeInfo.setAdType(1);
                    }else if(gdtAdData.getAdPatternType() ==4){
                        ffNativeInfo.setkAdImageUrl(gdtAdData.getImgUrl());
                        ffNativeInfo.setkAdTitle(gdtAdData.getTitle());
                        ffNativeInfo.setkAdDesc(gdtAdData.getDesc());
                        ffNativeInfo.setAdType(1);
                    }else if (gdtAdData.getAdPatternType() == 3){
                        // Copies the URLs into this method's own imgList, which is then handed to
                        // the info.
                        for (int i = 0; i < gdtAdData.getImgList().size(); i++) {
                            imgList.add(gdtAdData.getImgList().get(i));
                        }
                        ffNativeInfo.setAdType(2);
                        ffNativeInfo.setkAdimgList(imgList);
                        ffNativeInfo.setkAdTitle(gdtAdData.getTitle());
                        ffNativeInfo.setkAdDesc(gdtAdData.getDesc());
                    }else if (gdtAdData.getAdPatternType() ==2){
                        // This view becomes the info's childView for the host to place, and
                        // setVideoAdListener later binds the video into it.
                        gdtMediaView = new MediaView(context);
                        ffNativeInfo.setChildView(gdtMediaView);
                        ffNativeInfo.setAdType(3);
                        ffNativeInfo.setkAdimgList(imgList);
                        ffNativeInfo.setkAdTitle(gdtAdData.getTitle());
                        ffNativeInfo.setkAdDesc(gdtAdData.getDesc());
                    }else {
                        // An unknown pattern is reported as a slot configuration error and returns
                        // before success is reported. gdtAdData is already set at this point, so
                        // renderAd and onResume would still act on it.
                        adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "广点通广告位配置错误"));
                        return;
                    }

                    ffNativeInfo.setAdId(adId);
                    ffNativeInfos.add(ffNativeInfo);
                    // Setting the tag after adding the info is fine, because the list holds the
                    // same object.
                    ffNativeInfo.setkAdTagName(adData.getIconText());

                    adLoadSuccess(ffNativeInfos);
                    callAdNativeAdReceived(ffNativeInfos);
                } else {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "返回数据为空"));
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                FFAdLogger.e("调用广点通失败");
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, adError.getErrorCode(), adError.getErrorMsg()));
            }
        });
        // Fixed policy values are set on the loader before loadData(1) requests a single ad.
        mAdManager.setVideoPlayPolicy(1);
        mAdManager.setVideoADContainerRender(1);
        mAdManager.loadData(1);
    }

    @Override
    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {
        // Both a loaded ad and the pattern-2 MediaView are required. Otherwise the given listener
        // is never attached and receives no video events.
        if (gdtAdData!=null&&gdtMediaView!=null){
            gdtAdData.bindMediaView(gdtMediaView, new VideoOption.Builder()
                    .setAutoPlayMuted(true)
                    .setAutoPlayPolicy(0)
                    .build(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {
                }

                @Override
                public void onVideoReady() {
                    // Ready maps to start-play. Init, loading, start, stop and clicked are
                    // dropped.
                    nativeVideoListener.onVideoAdStartPlay();
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    // Duration is passed before onVideoLoad is signalled.
                    nativeVideoListener.getVideoDuration(videoDuration);
                    nativeVideoListener.onVideoLoad();
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                    nativeVideoListener.onVideoAdPaused();
                }

                @Override
                public void onVideoResume() {
                    nativeVideoListener.onVideoAdContinuePlay();
                }

                @Override
                public void onVideoCompleted() {
                    nativeVideoListener.onVideoAdComplete();
                }

                @Override
                public void onVideoError(AdError error) {
                    // Only the SDK error code is passed on; the message is dropped.
                    nativeVideoListener.onVideoError(error.getErrorCode());
                }

                @Override
                public void onVideoStop() {
                }
                @Override
                public void onVideoClicked() {
                }
            });
        }

    }

    @Override
    public void renderAd(FFNativeViewContainer closeView, List<View> views, FFNativeShowListener nativeShowListener) {
        super.setShowListener(nativeShowListener);
        if (gdtAdData != null) {
            // Registered before bindAdToView; exposure and click come from these SDK callbacks,
            // not from the host views.
            gdtAdData.setNativeAdEventListener(new NativeADEventListener() {
                @Override
                public void onADExposed() {
                    adExposure();
                    callAdShow();
                }

                @Override
                public void onADClicked() {
                    callAdClick();
                    adClick();
                }

                @Override
                public void onADError(AdError adError) {
                    // Errors after the load use the adError overload with a false flag.
                    adError(false, new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, adError.getErrorCode(), adError.getErrorMsg()));
                }

                @Override
                public void onADStatusChanged() {

                }
            });

            // The layout params handed to bindAdToView end up 0 by 0; the 2 by 2 from the
            // constructor is overwritten on the next two lines.
            FrameLayout.LayoutParams frameLayout = new FrameLayout.LayoutParams(2, 2);
            frameLayout.width = 0;
            frameLayout.height = 0;
            // Precondition: the container's inner view must be a NativeAdContainer, or this cast
            // throws ClassCastException.
            NativeAdContainer nativeAdContainer = (NativeAdContainer) closeView.getInnerContainer();

            // 绑定广告数据到 View
            gdtAdData.bindAdToView(context, nativeAdContainer, frameLayout, views);

        }
    }


    @Override
    public void onResume() {
        // Resume is forwarded only once an ad has loaded.
        if (gdtAdData != null) {
            gdtAdData.resume();
        }
    }

    @Override
    public void onDestroy() {
        // Only the ad data is destroyed; the loader and the MediaView fields are left as they are.
        if (gdtAdData != null) {
            gdtAdData.destroy();
        }
    }


}
