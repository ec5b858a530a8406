/*
 * Deprecated splash listener that adds a spread-notify callback carrying an ad type, container and
 * size, plus a received callback.
 */
package com.dordevel.ffadsdk.AdViews.Splash;

import android.view.ViewGroup;

/**
 * 广告开屏接口
 */
@Deprecated
public interface FFSpalshListener extends FFSplashAdListener {

    void onAdSpreadNotifyCallback(String adType, ViewGroup viewGroup, int width, int height);

    void onAdRecieved();
}
