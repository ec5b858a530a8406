/*
 * Plays a reward video for one placement id. requestRewardAd looks the id up in the media config
 * held by PandaMediaManager to find the FF position id and app id. It then requests the ad, shows
 * it as soon as it loads, and relays every FF callback to the caller's PandaRewardListener.
 */
package com.beltezo.medialib.reword;

import android.app.Activity;
import android.text.TextUtils;

import com.beltezo.medialib.PandaMediaManager;
import com.beltezo.medialib.data.PandaAdMsgData;
import com.beltezo.medialib.listener.PandaRewardListener;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoAd;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoManager;

/**
 * 激励视频广告管理类: looks the placement up in the media config and plays the FF reward video of
 * its position as soon as it has loaded.
 */
public class PandaRewardManager {
    private final Activity mActivity;
    private final String mPlcId;
    /**
     * Kept in a field so that the load callback can show the ad it requested; each request
     * replaces the previous one.
     */
    private FFRewardVideoManager rewardVideoManager;

    public PandaRewardManager(Activity activity, String plcId) {
        this.mActivity = activity;
        this.mPlcId = plcId;
    }

    public void requestRewardAd(final Activity activity, final PandaRewardListener listener) {
        PandaAdMsgData data = PandaMediaManager.APPPandaAdMessageData;
        String ffId = null;
        if (data != null && data.pandaPositionDataList != null) {
            // The first position whose id equals the placement id wins; any later duplicates are
            // ignored.
            for (int i = 0; i < data.pandaPositionDataList.size(); i++) {
                if (mPlcId != null && mPlcId.equals(data.pandaPositionDataList.get(i).id)) {
                    ffId = data.pandaPositionDataList.get(i).FFPositionId;
                    break;
                }
            }
        }
        // Fails at once, without any request, when no position matched or the config has no FF app
        // id; a null data also ends up here, because ffId is then empty.
        if (TextUtils.isEmpty(ffId) || data.adAppData == null || TextUtils.isEmpty(data.adAppData.ffAppId)) {
            listener.onAdFailed("ERROR NO PLCID");
            return;
        }
        rewardVideoManager = new FFRewardVideoManager(activity);
        // The slot carries the device id and the placement id along with fixed values.
        FFRewardVideoAd.FFAdSlot slot = new FFRewardVideoAd.FFAdSlot(PandaMediaManager.DeviceId, "时长", 1, mPlcId, 1, 1080, 1920, true);
        rewardVideoManager.requestAd(data.adAppData.ffAppId, ffId, slot, new FFRewardVideoListener() {
            @Override
            public void onADLoad() {
                // Shows the ad as soon as it has loaded, so the caller never needs a separate show
                // step.
                rewardVideoManager.showAd(activity);
            }

            @Override
            public void onVideoCached() {
                listener.onVideoDownSuccess();
            }

            @Override
            public void onADShow() {
                listener.onAdShow();
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward() {
                listener.onRewardVerify();
            }

            @Override
            public void onADClick() {
                listener.onAdClick();
            }

            @Override
            public void onVideoComplete() {
                listener.onPlayCompletion();
            }

            @Override
            public void onADClose() {
                listener.onAdClose();
            }

            @Override
            public void onError(String s) {
                listener.onAdFailed(s);
            }
        });
    }
}
