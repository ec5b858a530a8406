/*
 * Display callbacks for a rendered native ad: exposure reported once per ad, clicks, and show
 * failures carrying an error code.
 */
package com.dordevel.ffadsdk.AdViews.Native;

public interface FFNativeShowListener {
    /**
     * adView广告展示时候调用
     */
    void onNativeAdExposured();

    /**
     * adView广告被点击时调用
     */
    void onNativeAdClicked();

    /**
     * adView广告场景错误时调用
     *
     * @param errMsg 错误信息
     */
    void onNativeAdShowFail(String errMsg);

}
