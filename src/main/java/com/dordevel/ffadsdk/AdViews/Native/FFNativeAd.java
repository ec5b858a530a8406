/*
 * Base class for one loaded native ad item. It holds the load, show and video listeners and gives
 * subclasses guarded helpers that pass load, exposure and click events on to them. Subclasses
 * report success through adLoadSuccess, which builds a material string from the first FFNativeInfo
 * before the base success handling runs. No listener is called once isClear is set.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.FFCore.FFBaseAd;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public abstract class FFNativeAd extends FFBaseAd {
    /**
     * Makes callAdShow report exposure at most once per ad instance, however often a subclass
     * calls it.
     */
    private boolean isCallAdShow = false;
    protected FFNativeShowListener showListener;
    protected FFNativeVideoListener nativeVideoListener;
    protected FFNativeLoadListener loadListener;

    public FFNativeAd(Context context, int structIndex, String appID, String adID, FFItemDataModel ad, FFNativeLoadListener loadListener) {
        super(context, structIndex, appID, adID, ad);
        this.loadListener = loadListener;
    }

    public void setShowListener(FFNativeShowListener showListener) {
        this.showListener = showListener;
    }

    public void setVideoAdListener(FFNativeVideoListener nativeVideoListener) {
        this.nativeVideoListener = nativeVideoListener;
    }

    public abstract void renderAd(FFNativeViewContainer ffNativeViewContainer, List<View> list, FFNativeShowListener nativeShowListener);

    /**
     * Empty lifecycle hooks that FFNativeCtrl calls, so subclasses can override them.
     */
    public void onResume() {

    }

    public void onDestroy() {

    }

    protected void callAdNativeAdReceived(ArrayList<FFNativeInfo> datas) {
        if (loadListener != null && !isClear) {
            loadListener.onNativeAdReceived(datas);
        }
    }

    protected void callAdShow() {
        if (showListener != null && !isClear && !isCallAdShow) {
            isCallAdShow = true;
            showListener.onNativeAdExposured();
        }
    }

    protected void callAdClick() {
        if (showListener != null && !isClear) {
            showListener.onNativeAdClicked();
        }
    }


    /**
     * The material is set first so that it is already in place when the base success handling
     * runs.
     */
    protected void adLoadSuccess(ArrayList<FFNativeInfo> nativeInfos) {
        setUnionMaterial(nativeInfos);
        super.adLoadSuccess();
    }

    protected void setUnionMaterial(ArrayList<FFNativeInfo> nativeInfos) {
        ArrayList<String> list;
        // This runs only for a non-empty list whose item model has ad type 1. For the first info,
        // type 2 adds the title and then every image URL, and type 1 adds the title and the single
        // image URL. Any other type sets no material. The list is joined with ',' and the result
        // is URL-encoded, so joined text "T,a,b" becomes "T%2Ca%2Cb".
        if (nativeInfos.size() > 0 && adData.getAdType() == 1) {
            FFNativeInfo model = nativeInfos.get(0);
            int adType = model.getAdType();
            list = new ArrayList<>();
            list.add(model.getkAdTitle());
            if (adType == 2) {
                for (int index = 0; index < model.getkAdimgList().size(); index++) {
                    list.add(model.getkAdimgList().get(index));
                }
            } else if (adType == 1) {
                list.add(model.getkAdImageUrl());
            }
            if (adType == 2 || adType == 1) {
                setAdMaterial(URLEncoder.encode(FFAdiTools.componentsJoinedByString(list, ",")));
            }
        }
    }

}
