/*
 * Callback contract for a reward ad: show, click, close, play completion, reward verification,
 * failure, video download result.
 */
package com.beltezo.medialib.listener;

public interface PandaRewardListener {
    void onAdShow();
    void onAdClick();
    void onAdClose();
    void onPlayCompletion();
    void onRewardVerify();
    void onAdFailed(String message);
    void onVideoDownSuccess();
    void onVideoDownFailed();
}
