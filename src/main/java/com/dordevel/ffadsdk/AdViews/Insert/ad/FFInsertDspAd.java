/*
 * Reuses FFInsertBrandAd unchanged; only the constructor is declared and it forwards every
 * argument, so loading, showing and closing behave the same.
 */
package com.dordevel.ffadsdk.AdViews.Insert.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.Insert.FFInsertListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

/**
 * FF自有插屏广告
 */

public class FFInsertDspAd extends FFInsertBrandAd{

    public FFInsertDspAd(Context context, int sdkSn, String sdkName, String Style, FFItemDataModel adData, FFInsertListener listener) {
        super(context, sdkSn, sdkName, Style, adData, listener);
    }
}
