/*
 * A stick-video ad that reuses FFStickVideoBrandAd unchanged. It parses the same JSON ad
 * description, renders the same image and handles clicks in the same way.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.StickVideo.FFStickVideoListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFStickVideoDspAd extends FFStickVideoBrandAd {

    public FFStickVideoDspAd(Context context, int sdkCurPos, String sdkSn, String sdkKey, FFItemDataModel adData,
                             FFStickVideoListener listener) {
        super(context, sdkCurPos, sdkSn, sdkKey, adData, listener);
    }

}
