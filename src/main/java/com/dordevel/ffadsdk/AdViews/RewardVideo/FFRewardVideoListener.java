/*
 * Events of one reward video sent to the app: load and cache, then show, reward and close, or an
 * error message.
 */
package com.dordevel.ffadsdk.AdViews.RewardVideo;

public interface FFRewardVideoListener {
    // 加载成功
    void onADLoad();
    // 视频已缓存
    void onVideoCached();
    // 展示
    void onADShow();
    // 曝光
    void onADExpose();
    // 发放奖励
    void onReward();
    // 点击
    void onADClick();
    // 播放完成
    void onVideoComplete();
    // 关闭
    void onADClose();
    // 失败
    void onError(String s);
}
