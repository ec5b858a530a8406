package com.dordevel.ffadsdk.FFCore.layout;

/**
 * Callbacks come from the FFMediaPlayer worker thread or MediaPlayer's callback thread, not
 * necessarily the main thread.
 */
public interface FFMediaPlayerListener {

    /**
     * 播放器准备就绪
     *
     * @param duration 单位：秒
     */
    void onPrepared(int duration);

    /**
     * 实时播放位置回调，用户自行触发（发送方式: FFMediaPlayer#getCurrentPosition 实现）
     *
     * @param position 单位：秒
     */
    void notifyPosition(int position);

    /**
     * 视频开始渲染时回调
     */
    void onRenderingStart();

    /**
     * 缓冲开始
     */
    void onBufferingStart();

    /**
     * 缓冲结束
     */
    void onBufferingEnd();

    /**
     * 视频尺寸变化
     *
     * @param width  视频宽度
     * @param height 视频高度
     */
    void onVideoSizeChanged(int width, int height);

    /**
     * 播放出错
     *
     * @param errorCode 错误码
     * @param msg       错误信息
     */
    void onError(int errorCode, String msg);

    /**
     * 播放完成
     */
    void onCompletion();

}
