/*
 * Exposes two methods that JavaScript in a DWebView can call, and turns each call into a Message
 * sent to a PandaHandler. This hands the work off from the JavaScript bridge call to that handler.
 * Both methods ignore their argument and return an empty string.
 */
package com.beltezo.medialib.marketing.web;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import wendu.dsbridge.CompletionHandler;

public class PandaJsApi {

    /**
     * These are the what codes that the web activity's handleMsg compares against.
     */
    static final public int BACKACTION = 1001;
    static final public int ADDAD = 1002;

    private PandaHandler mHandler;

    public PandaJsApi(PandaHandler handler) {
        this.mHandler = handler;

    }

    @JavascriptInterface
    public String backAction(Object msg) {
        sendMsg(null, null, BACKACTION);
        return "";
    }

    @JavascriptInterface
    public String watchAd(Object msg) {
        sendMsg(null, null, ADDAD);
        return "";
    }


    /**
     * The bundle always carries a reqParamsStr string, which is empty when msg is null. The
     * completion handler goes into obj only when one is given. Both callers pass null for both, so
     * obj stays unset.
     */
    private void sendMsg(Object msg, CompletionHandler handler, int what) {
        Bundle bundle = new Bundle();
        if (msg != null) {
            bundle.putString("reqParamsStr", msg.toString());
        } else {
            bundle.putString("reqParamsStr", "");
        }
        Message message = new Message();
        if (handler != null) {
            message.obj = handler;
        }
        message.what = what;
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

}
