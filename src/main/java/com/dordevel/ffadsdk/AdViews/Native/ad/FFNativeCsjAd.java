/*
 * Loads one feed ad through the TTAdSdk and turns it into an FFNativeInfo. It later connects the
 * ad's clicks, impressions and video events to this SDK's callbacks. loadAd initialises the config
 * on first use and requests a single ad. The async callback then stores the ad in feedAd and the
 * result in nativeInfos. setVideoAdListener and renderAd both read feedAd, so they register
 * nothing with the ad until a load has succeeded, and a later load replaces feedAd and empties the
 * shared list.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeAd;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeShowListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeVideoListener;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeViewContainer;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.ArrayList;
import java.util.List;

public class FFNativeCsjAd extends FFNativeAd {

    /**
     * Loader created afresh from the SDK's ad manager on every loadAd call.
     */
    private TTAdNative ttAdNative;
    /**
     * First ad of the latest non-empty response, or null before one arrives. It is assigned before
     * the image-mode check, so it is replaced even when that load ends in an error.
     */
    private TTFeedAd feedAd;

    /**
     * Result list handed to both load callbacks. It is created on the first non-empty response,
     * and later responses clear and refill the same instance instead of replacing it.
     */
    ArrayList<FFNativeInfo> nativeInfos;

    public FFNativeCsjAd(Context context, int adId, String sdkSn, String rit, FFItemDataModel adData, FFNativeLoadListener loadListener) {
        super(context, adId, sdkSn, rit, adData, loadListener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
        // The shared config is initialised once, with the app id from the union data, before
        // TTAdSdk is asked for a loader.
        if(!FFCsjConfig.isInit()){
            FFCsjConfig.init(this.context,this.adData.getUnion().getUnAppId());
        }
        ttAdNative = TTAdSdk.getAdManager().createAdNative(context);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.adData.getUnion().getUnAdId()) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)//期望图片的宽和高
                .setAdCount(1) //请求广告数量为1条
                .build();
        // 请求feed广告，加载到广告后，拿到广告素材自定义渲染
        ttAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                FFAdLogger.w("调用穿山甲失败");
                // An SDK failure keeps its own code and message inside an FFAdError tagged
                // ktErrorCodeUnionNoAD.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,code,message));
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                FFAdLogger.i("调用穿山甲成功");
                // A null or empty response is reported as no-ad with code 0 instead of being
                // delivered as success.
                if (ads == null || ads.isEmpty()) {
                    adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,0,"返回数据为空"));
                    return;
                }
                // Clearing happens before the mode check, so an unsupported mode or a missing
                // video view leaves the list empty.
                if(nativeInfos!=null){
                    nativeInfos.clear();
                }else{
                    nativeInfos = new ArrayList<>();
                }
                {
                    ArrayList<String> imgList = new ArrayList<>();
                    FFNativeInfo nativeInfo =new FFNativeInfo();
                    feedAd = ads.get(0);
                    // Modes 2 and 3 use only the first image's URL and size, with ad type 1. Mode
                    // 4 gathers every image URL, with ad type 2. Mode 5 passes the SDK's own view
                    // as the child view, with ad type 3. Any other mode fails the load and nothing
                    // is delivered.
                    switch (feedAd.getImageMode()) {
                        case 2:
                        case 3:
                            {
                                TTImage image = feedAd.getImageList().get(0);
                                nativeInfo.setkAdImageUrl(image.getImageUrl());
                                nativeInfo.setkAdImageHeight(image.getHeight());
                                nativeInfo.setkAdImageWidth(image.getWidth());
                                nativeInfo.setkAdTitle(feedAd.getTitle());
                                nativeInfo.setkAdDesc(feedAd.getDescription());
                                nativeInfo.setAdType(1);
                                break;
                            }
                        case 4:
                            {
                                List<TTImage> imageList = feedAd.getImageList();
                                // Width and height are overwritten on each pass, so with three
                                // images the third image's size is the one kept.
                                for (int i=0;i<imageList.size();i++){
                                    TTImage ttImage = imageList.get(i);
                                    imgList.add(ttImage.getImageUrl());
                                    nativeInfo.setkAdImageHeight(ttImage.getHeight());
                                    nativeInfo.setkAdImageWidth(ttImage.getWidth());
                                }
                                nativeInfo.setAdType(2);
                                nativeInfo.setkAdimgList(imgList);
                                nativeInfo.setkAdTitle(feedAd.getTitle());
                                nativeInfo.setkAdDesc(feedAd.getDescription());
                                break;
                            }
                        case 5:
                        {
                            View bdAdView = feedAd.getAdView();
                            // A mode-5 ad without a view cannot be shown, so it fails the load
                            // instead of delivering an info with no content.
                            if(bdAdView==null){
                                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,0,"视频返回对象为null"));
                                return;
                            }
                            nativeInfo.setChildView(bdAdView);
                            nativeInfo.setAdType(3);
                            nativeInfo.setkAdTitle(feedAd.getTitle());
                            nativeInfo.setkAdDesc(feedAd.getDescription());
                            break;
                        }
                        default:
                            adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD,sdkSn,0,"穿山甲返回不正常类型"));
                            return;
                    }
                    // Common fields are set after the switch. imgList is set here for every mode,
                    // so modes 2, 3 and 5 carry an empty list.
                    nativeInfo.setAdId(adId);
                    nativeInfo.setkAdimgList(imgList);
                    nativeInfo.setkAdTagName(adData.getIconText());
                    nativeInfos.add(nativeInfo);
                    // Success goes out through both adLoadSuccess and callAdNativeAdReceived with
                    // the same one-element list.
                    adLoadSuccess(nativeInfos);
                    callAdNativeAdReceived(nativeInfos);
                }
            }
        });
    }


    /**
     * Forwards the feed ad's video events to nativeVideoListener, but only when feedAd is loaded,
     * in mode 5 and has a view. Otherwise the call is silently ignored, so it must come after a
     * successful load.
     */
    @Override
    public void setVideoAdListener(final FFNativeVideoListener nativeVideoListener) {
        if (feedAd != null) {
            if (feedAd.getImageMode() == 5) {
                View bdAdView = feedAd.getAdView();
                if (bdAdView == null) {
                    return;
                }
                feedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        nativeVideoListener.onVideoLoad();
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        // The SDK's extraCode is dropped and only errorCode is passed on.
                        nativeVideoListener.onVideoError(errorCode);
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        nativeVideoListener.onVideoAdStartPlay();
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        nativeVideoListener.onVideoAdPaused();
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        nativeVideoListener.onVideoAdContinuePlay();
                    }

                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        nativeVideoListener.onProgressUpdate(current,duration);
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        nativeVideoListener.onVideoAdComplete();
                    }
                });
                // The duration is pushed once, right after registration, not from any video
                // callback.
                nativeVideoListener.getVideoDuration(feedAd.getVideoDuration());
            }
        }
    }

    /**
     * Always stores showListener. It registers clickViews on the container only when an ad is
     * loaded and the list is non-empty, and clickViews must not be null.
     */
    @Override
    public void renderAd(FFNativeViewContainer nativeViewContainer, List<View> clickViews, FFNativeShowListener showListener) {
        super.setShowListener(showListener);
        if (feedAd != null) {
            if (clickViews.size() >0) {
                // The same list serves as both the normal click views and the creative click
                // views.
                feedAd.registerViewForInteraction(nativeViewContainer, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        // Both click kinds lead to the same pair of calls, so receivers cannot
                        // tell them apart.
                        if (ad != null) {
                            callAdClick();
                            adClick();
                        }
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {

                        if (ad != null) {

                            callAdClick();
                            adClick();

                        }
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        // An impression is reported only when the SDK supplies the ad object.
                        if (ad != null) {
                            callAdShow();
                            adExposure();
                        }
                    }
                });
            }
        }

    }
}
