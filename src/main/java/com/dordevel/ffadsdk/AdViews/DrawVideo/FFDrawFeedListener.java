/*
 * The two outcomes of a draw feed load: the video, or an error message.
 */
package com.dordevel.ffadsdk.AdViews.DrawVideo;

public interface FFDrawFeedListener {
    // 加载成功
    void onDrawFeedAdLoad(FFDrawVideoAd ad);
    // 失败
    void onError(String s);
}
