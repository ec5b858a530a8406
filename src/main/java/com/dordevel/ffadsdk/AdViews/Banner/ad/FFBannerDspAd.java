/*
 * Serves DSP banners with the same JSON-template rendering as FFBannerBrandAd; loadAd only
 * delegates, so layout, click and exposure handling are inherited unchanged.
 */
package com.dordevel.ffadsdk.AdViews.Banner.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Banner.FFBannerListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFBannerDspAd extends FFBannerBrandAd {

    public FFBannerDspAd(Context context, int channelType, String version, String ffAppId, FFItemDataModel dataModel, FFBannerListener listener) {
        super(context, channelType, version, ffAppId, dataModel, listener);
    }

    @Override
    protected void loadAd() {
        super.loadAd();
    }
}
