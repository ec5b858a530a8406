/*
 * Reuses FFSplashBrand unchanged: DSP splash data is parsed, rendered, counted down and closed
 * exactly as the brand splash.
 */
package com.dordevel.ffadsdk.AdViews.Splash.ad;

import android.content.Context;
import android.view.ViewGroup;

import com.dordevel.ffadsdk.AdViews.Splash.FFSplashAdListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFSplashDspAd extends FFSplashBrand {

    public FFSplashDspAd(Context context, int sdkType, String sk, String posId, FFItemDataModel data, FFSplashAdListener listener, ViewGroup viewGroup) {
        super(context,sdkType,  sk,posId, data, listener, viewGroup);
    }
}
