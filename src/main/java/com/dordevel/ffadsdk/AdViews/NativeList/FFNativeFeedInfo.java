/*
 * Pairs one loaded native ad with the FFNativeManager that fetched it, so showing, resuming and
 * destroying go through that same manager. Both references are set once, in the constructor.
 */
package com.dordevel.ffadsdk.AdViews.NativeList;

import com.dordevel.ffadsdk.AdViews.Native.FFNativeInfo;
import com.dordevel.ffadsdk.AdViews.Native.FFNativeManager;

//信息流广告及其管理器
public class FFNativeFeedInfo {

    public FFNativeFeedInfo(FFNativeManager feedManager, FFNativeInfo ffNativeInfo) {
        this.nativeManager = feedManager;
        this.ffNativeInfo = ffNativeInfo;
    }

    private FFNativeManager nativeManager;
    private FFNativeInfo ffNativeInfo;

    public FFNativeInfo getFfNativeInfo() {
        return ffNativeInfo;
    }

    public FFNativeManager getNativeManager() {
        return nativeManager;
    }

}
