/*
 * Receives native ad load results: the FFNativeInfo list on success, download state changes, and
 * an error-code message on failure.
 */
package com.dordevel.ffadsdk.AdViews.Native;

import java.util.ArrayList;

public interface FFNativeLoadListener {
    /**
     * adView成功加载广告后回调
     */
    void onNativeAdReceived(ArrayList<FFNativeInfo> datas);

    /**
     * 切换自渲染广告下载按钮状态
     */
    void onDownloadStatusChange(int state);

    /**
     * adView广告场景错误时调用
     *
     * @param errMsg 错误信息
     */
    void onNativeAdReceiveFailed(String errMsg);
}
