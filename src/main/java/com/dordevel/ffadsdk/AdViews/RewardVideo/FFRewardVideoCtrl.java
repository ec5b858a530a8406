/*
 * Builds the reward video object for each ad item the base controller chooses. It names a class
 * from the item's ad type and union sn, creates it by reflection from one package, and gives it
 * the caller's slot and listener. Errors handled by the base controller also reach the listener as
 * a code message.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

import android.content.Context;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * Reward video controller: picks each source's class by ad type and union name and hands it the
 * caller's slot.
 */
class FFRewardVideoCtrl extends FFAdCtrl {
    /**
     * Every concrete class must live in this package and have the exact constructor signature used
     * below, or creation fails.
     */
    private static final String REWARD_PACKAGE = "com.dordevel.ffadsdk.AdViews.RewardVideo.ad";
    private final FFRewardVideoAd.FFAdSlot adSlot;
    private final FFRewardVideoListener listener;

    FFRewardVideoCtrl(Context context, FFRewardVideoAd.FFAdSlot adSlot, FFRewardVideoListener listener) {
        // The type string "REWARD_VIDEO" is passed to FFAdCtrl.
        super(context, "REWARD_VIDEO");
        this.adSlot = adSlot;
        this.listener = listener;
    }

    /**
     * Casts the base's current item, which is null until one has been chosen.
     */
    FFRewardVideoAd getCurlAdItem() {
        return (FFRewardVideoAd) curAdItem;
    }

    @Override
    protected void errHandler(FFAdError error) {
        // The base handling runs first, then the app hears the code. For example, code 3 becomes
        // "错误码：3".
        super.errHandler(error);
        if (listener != null) {
            listener.onError("错误码：" + error.getErrCode());
        }
    }

    @Override
    protected FFRewardVideoAd getCurlAdItem(FFItemDataModel item) {
        String name = null;
        // Example: adType 2 gives FFRewardVideoDspAd. adType 1 picks the class from the union sn
        // instead. Any other type, or an sn not listed, leaves name null.
        switch (item.getAdType()) {
            case 0://品牌
                name = "FFRewardVideoBrandAd";
                break;
            case 1://联盟
                switch (item.getUnion().getSn()) {
                    case "UNION_TOUTIAO":
                        name = "FFRewardVideoCsjAd";
                        break;
                    case "UNION_BAIDU":
                        name = "FFRewardVideoBaiduAd";
                        break;
                    case "UNION_QQ":
                        name = "FFRewardVideoGdtAd";
                        break;
                    case "UNION_SIGMOB":
                        name = "FFRewardVideoSMobAd";
                        break;
                    case "UNION_INMOBI":
                        name = "FFRewardVideoInmobiAd";
                        break;
                }
                break;
            case 2://自己的dsp
                name = "FFRewardVideoDspAd";
                break;
        }
        // With no known class, the base gets null for this item.
        if (name == null) return null;
        try {
            FFRewardVideoAd ad = (FFRewardVideoAd) Class.forName(REWARD_PACKAGE + "." + name)
                    .getConstructor(Context.class, int.class, String.class, String.class, FFItemDataModel.class, FFRewardVideoListener.class)
                    .newInstance(context, curIndex, appId, adId, item, listener);
            // The slot is set before returning, so the ad holds it from the moment it is handed
            // out.
            ad.setAdSlot(adSlot);
            return ad;
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
            return null;
        }
    }
}
