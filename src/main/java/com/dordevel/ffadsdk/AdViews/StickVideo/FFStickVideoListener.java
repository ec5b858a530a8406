/*
 * Events of a stick video sent to the app. The loaded event carries the view to place in the
 * layout, and the render result follows it.
 */
package com.dordevel.ffadsdk.AdViews.StickVideo;

public interface FFStickVideoListener {
    // 加载成功，视图已创建，可调用 render
    void onAdLoaded(FFStickVideoAd.FFStickVideoView view);
    // 渲染成功
    void onAdRenderSuccess();
    // 曝光
    void onAdExposure();
    // 点击
    void onAdClick();
    // 关闭
    void onAdClose();
    // 离开应用
    void onAdLeftApplication();
    // 打开落地页
    void onAdOpenOverlay();
    // 关闭落地页
    void onAdCloseOverlay();
    // 失败
    void onAdFailed(String s);
}
