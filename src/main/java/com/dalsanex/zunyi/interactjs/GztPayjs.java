package com.dalsanex.zunyi.interactjs;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.melnevo.android.Gpay;
import com.orhanobut.logger.Logger;
import com.dalsanex.ecash.utils.NetWorkUtils;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.activity.MainActivity;
import com.dalsanex.zunyi.activity.YMFActivity;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.buscard.utlis.MakeOrderNum;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;

/**
 * 功能:贵州通js交互
 */

public class GztPayjs {

    private String Tag = GztPayjs.class.getSimpleName();

    private Context context;

    private WebView webView;

    public GztPayjs(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
    }

    @JavascriptInterface
    public void doTrade(String amount, String merchantN, String userId, String merchatPos, String merchantPhone) {

        // MakeOrderNum generates the order id and only its last 28 characters are used, so a
        // string shorter than 28 makes substring throw.
        String str = MakeOrderNum.makeOrderNum("gzt");

        String substring = str.substring(str.length() - 28, str.length());

        LogUtils.logi("recoderInterface::doTrade",

                "amount: " + amount + "  orderId: " + substring + "merchantN: " + merchantN

                        + "     userId: " + userId + "  merchatPos: " + merchatPos + "  merchantPhone: " + merchantPhone);

        // Requires the context to be a MainActivity, while the six-argument doTrade and otherPay
        // accept any Activity.
        Gpay pay = new Gpay((MainActivity) context);

        // Field order is amount, order id, merchant name, 009000, user id, 0200, merchant
        // position, phone, e.g. "10.00&ID&Shop&009000&u1&0200&P1&tel".
        String split = amount
                + "&" + substring
                + "&" + merchantN
                + "&009000&"+ userId
                + "&0200&" + merchatPos
                +"&"+merchantPhone;

        LogUtils.logi("GztInteractJs::doTrade", "str: " + split);

        pay.setValue(split);
    }

    @JavascriptInterface
    public void preferentialTrade(String amount, String orderId, String merchantN,
                        String userId, String merchatPos, String merchantPhone,String extra1,String extra2,String extra3,String extra4,String extra5) {


        Gpay pay = new Gpay((MainActivity) context);

        // Same layout as doTrade with five extra fields appended. A null argument is concatenated
        // as the text "null".
        String split = amount
                + "&" + orderId
                + "&" + merchantN
                + "&009000&"+ userId
                + "&0200&" + merchatPos
                +"&"+merchantPhone+"&"+extra1+"&"+extra2+"&"+extra3+"&"+extra4+"&"+extra5;
        Logger.t(Tag).i("preferentialTrade "+split);
        pay.setValue(split);
    }
    @JavascriptInterface
    public void doTrade(String amount, String merchantN, String userId, String merchatPos, String merchantPhone,String orderId) {



        // Six-argument form: the page supplies the order id instead of one being generated here.
        LogUtils.logi("recoderInterface::doTrade",

                "amount: " + amount + "  orderId: " + orderId + "merchantN: " + merchantN

                        + "     userId: " + userId + "  merchatPos: " + merchatPos + "  merchantPhone: " + merchantPhone + "\norderId: " + orderId);
        //缓存订单号
        ConfigMsg.getInstance().setOrdNumber(orderId);
        Gpay pay = new Gpay((Activity) context);
        String split = amount
                + "&" + orderId
                + "&" + merchantN
                + "&009000&"+ userId
                + "&0200&" + merchatPos
                +"&"+merchantPhone;

        LogUtils.logi("GztInteractJs::doTrade", "str: " + split);

        pay.setValue(split);
    }


    //一码付调用支付插件
    @JavascriptInterface
    public void HtmlcallJava(String amount, String orderId, String merchantN, String merchatPos) {
        LogUtils.logi("GztInteractJs::HtmlcallJava", "HtmlcallJava  一码付调用支付插件: " + "amount: " + amount
                + "\norderId: " + orderId + "\nmerchantN: " + merchantN + "\nmerchatPos" + merchatPos);
        // Context must be a YMFActivity. The user id comes from SpUtils and falls back to an empty
        // string when none is stored.
        Gpay pay = new Gpay((YMFActivity) context);
        // The merchant name fills both the third and the last field, where doTrade puts the phone.
        String       str = amount  + "&" + orderId
                + "&" + merchantN
                + "&009000&"+ SpUtils.getInstance().getString(context,"userId","")
                + "&0200&" + merchatPos
                +"&"+merchantN;

        LogUtils.logi("GztInteractJs::HtmlcallJava", "str: " + str);

        pay.setValue(str);



    }

    //一码付回调
    public void returnYMFTradeResult(String param1,String param2){
        // Carries no @JavascriptInterface annotation; it forwards both values to the page function
        // getPushMsg.
        LogUtils.logi("GztInteractJs::returnYMFTradeResult", "param1: " + param1+"   param2: "+param2);
        WebViewUtils.invokeParamTwoParms(webView, "getPushMsg",param1,param2);
    }

    /**
     * The three returnTradeResult overloads all call the page function payesult, differing only in
     * how many arguments they pass (1, 3 or 4).
     */
    public void returnTradeResult(String tradeResult) {
        LogUtils.logi("GztInteractJs::returnTradeResult", "tradeResult: " + tradeResult);
        Logger.t(Tag).i("payesult 1个参数");
        WebViewUtils.invokeParamJson(webView, "payesult", tradeResult);
    }

    public void returnTradeResult(String tradeResult, String rCode, String payType) {
        LogUtils.logi("GztInteractJs::return170TradeResult", "tradeResult: " + tradeResult + "\nrCode:" + rCode
                + "\npayType: " + payType);
        Logger.t(Tag).i("payesult 3个参数");
        WebViewUtils.invokeParamThreeParms(webView, "payesult", tradeResult, rCode, payType);
    }
    public void returnTradeResult(String tradeResult, String rCode, String payType,String msg) {
        LogUtils.logi("GztInteractJs::return170TradeResult", "tradeResult: " + tradeResult + "\nrCode:" + rCode
                + "\npayType: " + payType+"\nmsg: "+msg);
        Logger.t(Tag).i("payesult 4个参数");
        WebViewUtils.invokeParamFourParms(webView, "payesult", tradeResult, rCode, payType,msg);
    }

    /**
     * 判断网络状态
     *
     * @return
     */
    @JavascriptInterface
    public String isNetwork() {
        LogUtils.logi("NetWorkJs::isNetwork", "netState ");
        // Returns "00" when NetWorkUtils reports a connection and "01" otherwise, the same codes
        // as NetWorkJs.
        String netState = "01";
        if (NetWorkUtils.isNetworkConnected(context)) {
            netState = "00";
        }
        LogUtils.logi("NetWorkJs::isNetwork", "netState: " + netState);
        return netState;
    }

    @JavascriptInterface
    public void otherPay(String amount, String merchantN, String userId, String merchatPos, String merchantPhone, String orderId) {
        LogUtils.logi("recoderInterface::otherPay",

                "amount: "+amount+"  orderId: "+orderId+"merchantN: "+merchantN

                        +"     userId: "+userId+"  merchatPos: "+merchatPos+"  merchantPhone: "+merchantPhone+ "\norderId: " + orderId);
        // Builds the same string as the six-argument doTrade but does not cache the order id in
        // ConfigMsg.
        Gpay pay = new Gpay((Activity) context);
        String str=amount
                +"&"+orderId
                +"&"+merchantN
                +"&009000&"+ userId
                +"&0200&"+merchatPos
                +"&"+merchantPhone;

        LogUtils.logi("GztInteractJs::doTrade","str: "+str);

        pay.setValue(str);
    }

    /**
     * 把支付结果传给网页的 payResult
     * @param tradeResult
     * @param rCode
     * @param payType
     * @param msg
     */
    public void payResult(String tradeResult, String rCode, String payType,String msg) {
        LogUtils.logi("GztInteractJs::return170TradeResult", "tradeResult: " + tradeResult + "\nrCode:" + rCode
                + "\npayType: " + payType+"\nmsg: "+msg);
        // Unlike returnTradeResult, this targets the page function payResult with a capital R.
        WebViewUtils.invokeParamFourParms(webView, "payResult", tradeResult, rCode, payType,msg);
    }
}
