/*
 * Ads of this kind reuse FFRewardVideoBrandAd unchanged, with the same template parsing, video
 * download, player screen and broadcast handling.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.RewardVideo.FFRewardVideoListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFRewardVideoDspAd extends FFRewardVideoBrandAd {

    public FFRewardVideoDspAd(Context context, int sdkSn, String slotSn, String slotId, FFItemDataModel adData, FFRewardVideoListener adListener) {
        super(context, sdkSn, slotSn, slotId, adData, adListener);
    }
}
