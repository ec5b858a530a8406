/*
 * Events a banner reports to the app, from load through close or failure.
 */
package com.dordevel.ffadsdk.AdViews.Banner;

public interface FFBannerListener {
    // 加载成功，横幅视图已可用
    void onAdLoaded();
    // 曝光
    void onAdExposure();
    // 点击
    void onAdClick();
    // 关闭
    void onAdClose();
    // 失败
    void onAdFailed(String s);
}
