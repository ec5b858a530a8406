/*
 * Callbacks an app receives for a splash ad: shown, clicked, closed, and failed with a message.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

public interface FFSplashAdListener {
    // 展示成功
    void onAdDisplay();

    // 点击
    void onAdClick();

    // 关闭
    void onAdClose();

    // 失败
    void onAdFailed(String s);
}
