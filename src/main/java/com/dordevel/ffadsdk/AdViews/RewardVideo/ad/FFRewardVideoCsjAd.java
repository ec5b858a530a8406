/*
 * Loads and shows a reward video through TTAdSdk. loadAd initializes FFCsjConfig if needed, copies
 * settings from the FFAdSlot held by the base class into the SDK's AdSlot, and requests one ad.
 * When the SDK delivers the ad, its interaction listener maps show, click, close, skip,
 * completion, playback error and reward verification onto the base class hooks, and only then is
 * load success reported. showAd does nothing until that ad object has been stored.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dordevel.ffadsdk.Common.Constants.FFAdErrCode;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.ffcsj.FFCsjConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFRewardVideoCsjAd extends FFRewardVideoAd {

    /**
     * Set only in onRewardVideoAdLoad; null until the SDK returns an ad.
     */
    private TTRewardVideoAd mTtRewardVideoAd;

    public FFRewardVideoCsjAd(Context context, int sdkSn, String slotSn, String slotId, FFItemDataModel adData, FFRewardVideoListener adListener) {
        super(context, sdkSn, slotSn, slotId, adData, adListener);
    }

    public void showAd(Activity activity) {
        if (mTtRewardVideoAd != null)
            mTtRewardVideoAd.showRewardVideoAd(activity);
    }

    /**
     * Lifecycle calls are ignored for this source; onPause and onResume are both empty.
     */
    public void onPause() {

    }

    public void onResume() {

    }

    @Override
    protected void loadAd() {
        super.loadAd();
        if (!FFCsjConfig.isInit()) FFCsjConfig.init(context, adData.getUnion().getUnAppId());

        // Without an FFAdSlot the load stops after logging, and neither an error nor a load
        // callback is reported.
        if (adSlot == null) {
            FFAdLogger.e("reward FFAdSlot == null， 请参考Demo配置slot");
            return;
        }

        // This local AdSlot shadows the inherited field, so this.adSlot refers to the caller's
        // FFAdSlot inside the builder; exactly one ad is requested, and a default reward name is
        // used when none is set.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adData.getUnion().getUnAdId())
                .setSupportDeepLink(this.adSlot.isSupportDeepLink())
                .setAdCount(1)
                .setImageAcceptedSize(this.adSlot.getImgAcceptedWidth(), this.adSlot.getImgAcceptedHeight())
                .setRewardName(TextUtils.isEmpty(this.adSlot.getRewardName()) ? "金币" : this.adSlot.getRewardName())
                .setRewardAmount(this.adSlot.getRewardAmount())
                .setUserID(this.adSlot.getUserID())
                .setOrientation(this.adSlot.getOrientation())
                .setMediaExtra(this.adSlot.getMediaExtra())
                .build();

        //step5:创建TTAdNative对象
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

        //step6:请求加载激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            @Override
            public void onError(int code, String message) {
                // Load failures carry the SDK's numeric code, unlike the playback error below,
                // which passes 0.
                adError(new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, code, message));
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有更好的播放体验
            @Override
            public void onRewardVideoCached() {
                callVideoCached();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                // Stored before the listener is attached, so showAd can use the ad once load
                // success is reported below.
                mTtRewardVideoAd = ttRewardVideoAd;
                mTtRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        adExposure();
                        callADShow();
                        callADExpose();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        adClick();
                        callADClick();
                    }

                    @Override
                    public void onAdClose() {
                        callADClose();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        callVideoComplete();
                    }

                    @Override
                    public void onVideoError() {
                        // Playback errors go through the two-argument adError with false and
                        // report code 0, since this SDK callback gives no code.
                        adError(false, new FFAdError(FFAdErrCode.ktErrorCodeUnionNoAD, sdkSn, 0, "视频播放失败"));
                    }

                    //视频播放完成后，奖励验证回调，rewardVerify：是否有效，rewardAmount：奖励数量，rewardName：奖励名称
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,int errorCode, String errorMsg) {
                        // The reward is granted only when the SDK verifies it; rewardAmount and
                        // rewardName are only logged.
                        if (rewardVerify) {
                            callReward();
                        }
                        FFAdLogger.d("b" + rewardVerify + " i" + rewardAmount + " s" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        // A skip is reported to the listener as a close.
                        callADClose();
                    }
                });

                // hasAdLoad is set before adLoadSuccess, marking the ad ready once the SDK object
                // and its listener are in place.
                hasAdLoad = true;
                adLoadSuccess();
                callADLoad();
            }
        });
    }
}
