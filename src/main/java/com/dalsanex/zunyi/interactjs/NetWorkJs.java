/*
 * Exposes the device's network connection state to WebView JavaScript.
 */
package com.dalsanex.zunyi.interactjs;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.dalsanex.ecash.utils.NetWorkUtils;
import com.dalsanex.tsm.util.LogUtils;

/**
 * 功能:网络状态是否链接
 */

public class NetWorkJs {

    private Context context;

    public NetWorkJs(Context context) {
        this.context = context;
    }


    /**
     * 判断网络状态
     *
     * @return
     */
    @JavascriptInterface
    public String isNetwork() {
        LogUtils.logi("NetWorkJs::isNetwork", "netState ");
        // Defaults to "01" and switches to "00" only when NetWorkUtils reports a connection.
        String netState = "01";
        if (NetWorkUtils.isNetworkConnected(context)) {
            netState = "00";
        }
        LogUtils.logi("NetWorkJs::isNetwork", "netState: " + netState);
        return netState;
    }


}
