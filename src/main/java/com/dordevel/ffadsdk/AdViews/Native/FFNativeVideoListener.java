/*
 * Video playback callbacks for a native ad. They are set through
 * FFNativeManager.setVideoAdListener and stored on the loaded FFNativeAd as nativeVideoListener
 * for its subclasses to call.
 */
package com.dordevel.ffadsdk.AdViews.Native;

public interface FFNativeVideoListener {
    /**
     * 视频广告素材加载完成
     */
    void onVideoLoad();

    /**
     * 视频播放失败
     */
    void onVideoError(int errorCode);

    /**
     * 视频开始播放
     */
    void onVideoAdStartPlay();

    /**
     * 视频播放暂停
     */
    void onVideoAdPaused();

    /**
     * 视频恢复播放
     */
    void onVideoAdContinuePlay();

    /**
     * 视频播放结束
     */
    void onVideoAdComplete();

    /**
     * 获取视频总时长
     */
    void getVideoDuration(double duration);

    /**
     * 视频进度回调
     *
     * @param totalTime 视频时长
     */
    void onProgressUpdate(long currentTime, long totalTime);

}
