/*
 * Connects a web page to code scanning and Gpay payment. getCodeInfo only posts STARTSCAN to the
 * Handler, whose owner does the scanning. getCodeInfoTwo builds the '&'-joined trade string and
 * pays. returnTradeResult has no @JavascriptInterface annotation; it is called from Java and
 * forwards the outcome to the page's carTradeResult function.
 */
package com.dalsanex.zunyi.interactjs;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melnevo.android.Gpay;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.activity.MainActivity;
import com.dalsanex.zunyi.utils.WebViewUtils;

/**
 * 功能:摩的js
 */

public class MotorCityJs {

    private Context context;
    private Handler handler;
    private WebView webView;

    public MotorCityJs(Context context, Handler handler, WebView webView) {
        this.context = context;
        this.handler = handler;
        this.webView = webView;
    }

    /**
     * 调用系统相机
     */
    @JavascriptInterface
    public void getCodeInfo() {
        LogUtils.logi("MotorCityJs::getCodeInfo", "调用系统相机了");
        handler.obtainMessage(MsgIntent.STARTSCAN).sendToTarget();
    }

    /**
     * 调用支付插件
     * @param amount
     * @param orderId
     * @param merchantN
     * @param merchatPos
     */
    @JavascriptInterface
    public void getCodeInfoTwo(String amount, String orderId, String merchantN, String merchatPos) {
        LogUtils.logi("MotorCityJs::getCodeInfo", "开始调用支付插件\namount:  " +amount + "\norderId: " + orderId + "\nmerchantN: " + merchantN + "\nmerchatPos:" + merchatPos);

        // Context must be a MainActivity. The user id comes from ContextUtil rather than from the
        // page.
        Gpay pay= new Gpay((MainActivity) context);
        // Same layout as GztPayjs.HtmlcallJava, with the merchant name repeated as the last field.
        String strResult = amount
                + "&" + orderId
                + "&" + merchantN
                + "&009000&" + ContextUtil.getInstance().getUserId_2()
                + "&0200" + "&" + merchatPos + "&" + merchantN;
        LogUtils.logi("MotorCityJs::getCodeInfoTwo", "strResult: " +strResult);
        // The value returned by setValue is only logged.
        String   tradeResut=pay.setValue(strResult);
        LogUtils.logi("MotorCityJs::getCodeInfoTwo", "tradeResut: " +tradeResut);
    }

    /**
     * 支付结果返回
     * @param rCode
     * @param result
     */
    public void returnTradeResult(String rCode, String result) {
        LogUtils.logi("MotorCityJs::returnTradeResult", "rCode: " +rCode + "\nresult: " + result);
        // The page receives rCode first, then result.
        WebViewUtils.invokeParamTwoParms(webView, "carTradeResult", rCode, result);
        LogUtils.logi("TAG","result"+result);
    }
}
