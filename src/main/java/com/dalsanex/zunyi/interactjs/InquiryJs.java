/*
 * Runs card and account queries for a WebView page through PassThrough, off the UI thread. Each
 * query method starts a new Thread and calls PassThroughStart with an action code and fields. It
 * posts the result object to the shared Handler under a MsgIntent code, or PassThrough's error
 * string when there is no result. The Handler's owner later calls the return* methods, which
 * invoke JavaScript callbacks on the WebView. One PassThrough instance serves every query.
 */
package com.dalsanex.zunyi.interactjs;

import android.content.Context;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.ecash.utils.WebViewUtil;
import com.dalsanex.tsm.object.KeyUpdate;
import com.dalsanex.tsm.object.RootFundInquiry;
import com.dalsanex.tsm.object.SEAppInfo;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.PassThrough;
import com.dalsanex.zunyi.utils.JZLCUtils;
import com.dalsanex.zunyi.utils.TransUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;

import java.util.HashMap;

/**
 * 功能:查询K2js
 */

public class InquiryJs {

    HashMap<String, String> map;

    private WebView webView;

    private Context context;
    private PassThrough pt;
    /**
     * Last housing-fund result, written by the getCPF worker thread.
     */
    private RootFundInquiry rf;

    public InquiryJs(WebView webView, Context context, Handler handler) {
        this.context = context;
        pt = new PassThrough(context);
        this.webView = webView;
        this.handler = handler;
    }


    /**
     * Receives every query result from the worker threads; its owner decides which return* method
     * to call.
     */
    private Handler handler;

    @JavascriptInterface
    public void getCPF(final String param, final String psw) throws InterruptedException {
        LogUtils.logi("InquiryJs::getEnData", "身份证号: " + param);

        new Thread() {
            @Override
            public void run() {

                super.run();
                // Action code 06 with the ID number and password. The cast assumes
                // PassThroughStart returns a RootFundInquiry for this code.
                rf = (RootFundInquiry)
                        pt.PassThroughStart(ContextUtil.getUserId_2(), "06", param, "", "", "", psw);

                LogUtils.logi("InquiryJs::getEnData", "EnData: " + TransUtils.transToJsonStr(rf));

                LogUtils.logi("InquiryJs::getEnData", "错误信息: " + pt.getErrString());
                // The message obj is either a String error or a RootFundInquiry, so the receiver
                // must check its type.
                if (rf == null) {
                    handler.obtainMessage(MsgIntent.RETURNGGJRESULT, pt.getErrString()).sendToTarget();
                } else {
                    handler.obtainMessage(MsgIntent.RETURNGGJRESULT, rf).sendToTarget();
                }
            }
        }.start();


    }

    /**
     * 2px查询
     *
     * @param UserName
     * @param ActionType
     * @param PAN1
     * @param MerchantID
     * @param Merchant
     * @param TransAmount
     * @param CategoryId
     * @throws InterruptedException
     */
    @JavascriptInterface
    public void queryGztInfo(final String UserName,
                             final String ActionType,
                             final String PAN1,
                             final String MerchantID,
                             final String Merchant,
                             final String TransAmount,
                             final String CategoryId) throws InterruptedException {

        LogUtils.logi("InquiryJs::queryGztInfo", "queryGztInfo");
        new Thread() {
            @Override
            public void run() {

                super.run();
                KeyUpdate pp = null;
                try {
                    // All seven page values go straight to PassThroughStart. A failed call or a
                    // result of another type is caught, leaving pp null.
                    pp = (KeyUpdate) pt.PassThroughStart(UserName, ActionType, PAN1,
                            MerchantID, Merchant, TransAmount, CategoryId);
                    LogUtils.logi("InquiryJs::getEnData", "EnData: " + TransUtils.transToJsonStr(pp));

                    LogUtils.logi("InquiryJs::getEnData", "错误信息: " + pt.getErrString());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the page always gets a RETURNGGJRESULT message, carrying
                    // the error string when pp is null.
                    if (pp == null) {
                        handler.obtainMessage(MsgIntent.RETURNGGJRESULT, pt.getErrString()).sendToTarget();
                    } else {
                        handler.obtainMessage(MsgIntent.RETURNGGJRESULT, pp).sendToTarget();
                    }
                }


            }
        }.start();

    }

    public void returnGGJResult(String result) {
        LogUtils.logi("InquiryJs::returnGGJResult", "result: " + result);

        // Delivers to the page function showData.
        WebViewUtils.invokeParamJson(webView, "showData", result);

    }

    /**
     * 激诈力场查詢
     *
     * @param eJsonStr
     */
    @JavascriptInterface
    public void getJZLCData(String eJsonStr) {

        // Passes the page's JSON and the shared handler to JZLCUtils; nothing is returned to the
        // page from here.
        JZLCUtils.startRequestJZLC(eJsonStr, handler);
    }

    public void renturnJZLCData(String jzlcResult) {
        LogUtils.logi("InquiryJs::renturnJZLCData", "jzliResult: " + jzlcResult);
        // Delivers to the page function JZLCcallback.
        WebViewUtils.invokeParamJson(webView, "JZLCcallback", jzlcResult);
    }

    @JavascriptInterface
    public void getBankCardNumber() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Action code 00 with 00 in the last slot; the count below is the size of the
                // result's getAppAndSeApps list.
                SEAppInfo pp = (SEAppInfo) pt.PassThroughStart(ContextUtil.getUserId_2(), "00", "", "",
                        "", "", "00");
                // A null result ends the thread without posting, so the page receives no
                // bankCardNumber call.
                if (pp == null) {
                    return;
                }


                int size = pp.getAppAndSeApps().size();
                LogUtils.logi("InquiryJs::getBankCardNumber", "number: " + size);
                // The count is cached as a string in ConfigMsg and posted as an Integer under
                // BANKCARDNUMBER.
                ConfigMsg.getInstance().setBankCardNumber(size +"");
                handler.obtainMessage(MsgIntent.BANKCARDNUMBER,size).sendToTarget();
            }
        }).start();

    }

    public void returnBankCardNumber(String number) {
        // Uses WebViewUtil from the ecash package, not WebViewUtils, to call the page function
        // bankCardNumber.
        WebViewUtil.invokeParamStr(webView, "bankCardNumber", number);
        LogUtils.logi("InquiryJs::returnBankCardNumber", "number: " + number);
    }

}
