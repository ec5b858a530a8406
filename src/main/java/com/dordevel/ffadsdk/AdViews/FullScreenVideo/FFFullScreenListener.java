/*
 * Load-side events of a full-screen video: the ad ready to show, its cached video, or an error.
 */
package com.dordevel.ffadsdk.AdViews.FullScreenVideo;

public interface FFFullScreenListener {
    // 失败
    void onError(String s);
    // 加载成功，得到可展示的广告
    void onFullScreenVideoAdLoad(FFFullScreenVideoAd ad);
    // 视频已缓存
    void onFullScreenVideoCached();
}
