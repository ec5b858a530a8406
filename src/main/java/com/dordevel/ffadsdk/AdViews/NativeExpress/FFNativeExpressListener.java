package com.dordevel.ffadsdk.AdViews.NativeExpress;

import com.dordevel.ffadsdk.AdViews.Layout.FFNativeExpress;

import java.util.List;

/**
 * Callbacks the host implements to follow express feed ads. onADLoaded receives the loaded views
 * as a list, while every per-ad event passes the single FFNativeExpress it concerns.
 * FFNativeExpressAd's helpers fire the load, render-success, exposure, click and close callbacks.
 * FFNativeExpressCtrl fires onADFaliedLoaded, with the error code in the message, and
 * onRenderFail.
 */
public interface FFNativeExpressListener {

    /**************** 加载失败 ****************/
    void onADFaliedLoaded(String message);

    /**************** 请求成功列表 ****************/
    void onADLoaded(List<FFNativeExpress> expresses);

    /**************** 广告渲染回调 ****************/
    void onRenderSuccess(FFNativeExpress express);

    /**************** 渲染失败 ****************/
    void onRenderFail(FFNativeExpress express);

    /**************** 广告曝光 ****************/
    void onADExposure(FFNativeExpress express);

    /**************** 广告点击 ****************/
    void onADClicked(FFNativeExpress express);

    /**************** 关闭按钮点击 ****************/
    void onADClosed(FFNativeExpress express);

    /**************** 离开应用 ****************/
    void onADLeftApplication(FFNativeExpress express);

    /**************广告覆盖层关闭时回调**************/
    void onADCloseOverlay(FFNativeExpress nativeExpress);

    /**************广告覆盖层打开时回调**************/
    void onADOpenOverlay(FFNativeExpress nativeExpress);
}
