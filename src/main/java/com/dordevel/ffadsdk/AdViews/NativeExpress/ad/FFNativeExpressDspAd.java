/*
 * Reuses FFNativeExpressBrandAd's JSON-creative loading, click handling and style rules unchanged,
 * adding only its own type.
 */
package com.dordevel.ffadsdk.AdViews.NativeExpress.ad;

import android.content.Context;

import com.dordevel.ffadsdk.AdViews.NativeExpress.FFNativeExpressListener;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

public class FFNativeExpressDspAd extends FFNativeExpressBrandAd {
    public FFNativeExpressDspAd(Context context,int no,String sn,String adid,FFItemDataModel adData,FFNativeExpressListener mVideoListener){
        super(context,no,sn,adid,adData,mVideoListener);
    }
}
