/*
 * Events an interstitial reports to the app, from load to close or failure.
 */
package com.dordevel.ffadsdk.AdViews.Insert;

public interface FFInsertListener {
    // 加载成功，可以展示
    void onAdLoaded();
    // 曝光
    void onAdExposure();
    // 点击
    void onAdClicked();
    // 关闭
    void onAdClosed();
    // 失败
    void onAdFailed(String s);
}
