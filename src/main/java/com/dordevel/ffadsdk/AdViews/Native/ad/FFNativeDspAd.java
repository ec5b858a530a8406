/*
 * Subclass of FFNativeBrandAd that adds nothing: the constructor forwards all six arguments, so it
 * behaves exactly like its parent.
 */
package com.dordevel.ffadsdk.AdViews.Native.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeLoadListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFNativeDspAd extends FFNativeBrandAd {
    public FFNativeDspAd(Context context, int adId, String sdkSn, String rit, FFItemDataModel adData, FFNativeLoadListener loadListener) {
        super(context, adId, sdkSn, rit, adData, loadListener);
    }
}
