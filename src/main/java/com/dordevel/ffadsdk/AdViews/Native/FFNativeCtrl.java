/*
 * Controller for one native ad request. It passes the request to FFAdCtrl, builds the ad item
 * through FFNativeFactory, and forwards the video listener, render and lifecycle calls to that
 * item once it exists. Before an item exists, those calls do nothing. It also turns load and show
 * errors into listener callbacks.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import android.content.Context;
import android.view.View;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.FFCore.FFAdCtrl;
import com.dordevel.ffadsdk.FFCore.FFAdError;
import com.dordevel.ffadsdk.FFCore.Model.FFItemDataModel;

import java.util.List;

class FFNativeCtrl extends FFAdCtrl {
    private FFNativeLoadListener nativeLoadListener;
    private FFNativeShowListener nativeShowListener;
    private FFNativeVideoListener nativeVideoListener;

    public FFNativeCtrl(Context fContext) {
        super(fContext, "INFORMATION_FLOW", false, null);
    }

    public void requestAd(String appID, String adID, FFNativeLoadListener loadListener) {
        // Stored before the base request so that getCurlAdItem can pass it to the factory for the
        // new ad.
        this.nativeLoadListener = loadListener;
        try {
            super.requestAd(appID, adID);
        } catch (Exception e) {
            FFAdLogger.w(e.getMessage());
        }
    }

    public void setVideoAdListener(FFNativeVideoListener videoListener) {
        // Without a current ad item the listener is not kept at all, so it has to be set after the
        // item exists.
        if (curAdItem != null) {
            this.nativeVideoListener = videoListener;
            ((FFNativeAd) curAdItem).setVideoAdListener(nativeVideoListener);
        }
    }

    public void renderAd(FFNativeViewContainer ffNativeViewContainer, List<View> list, FFNativeShowListener nativeShowListener) {
        if (curAdItem != null) {
            this.nativeShowListener = nativeShowListener;
            ((FFNativeAd) curAdItem).renderAd(ffNativeViewContainer, list, nativeShowListener);
        }
    }

    public void onResume() {
        if (curAdItem != null) {
            ((FFNativeAd) curAdItem).onResume();
        }
    }

    public void onDestroy() {
        if (curAdItem != null) {
            ((FFNativeAd) curAdItem).onDestroy();
        }
    }

    @Override
    protected FFNativeAd getCurlAdItem(FFItemDataModel ffItemData) {
        return FFNativeFactory.getAd(context, appId, adId, ffItemData, curIndex, nativeLoadListener, true);
    }

    @Override
    protected void errHandler(FFAdError error) {
        super.errHandler(error);
        // Load type 0 is reported as a load failure and type 1 as a show failure; other values get
        // only the base handling. For example, error code 5 produces the message "错误码：5".
        switch (error.getLoadType()) {
            case 0:
                if (nativeLoadListener != null) {
                    nativeLoadListener.onNativeAdReceiveFailed("错误码：" + error.getErrCode());
                }
                break;
            case 1:
                if (nativeShowListener != null) {
                    nativeShowListener.onNativeAdShowFail("错误码：" + error.getErrCode());
                }
                break;
        }
    }

    @Override
    protected void destroy() {
        super.destroy();
    }
}
