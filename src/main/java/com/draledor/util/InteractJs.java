/*
 * Lets web page script report an order. saveOrderInfo stores the order number and amount in the
 * Config singleton, then posts message 2007 to a handler kept in a static field.
 */
package com.draledor.util;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.draledor.config.Config;
import com.dalsanex.tsm.util.LogUtils;

public class InteractJs {
    private static Handler handler;

    public InteractJs(Handler handler) {
        // The handler is static, so each new instance replaces it for all callers. An instance
        // must be built before saveOrderInfo runs, or the handler is null.
        InteractJs.handler = handler;
    }
    @JavascriptInterface
    public static void saveOrderInfo(String payOrderNum,String payMoney) {
        LogUtils.logi("InteractJs::saveOrderInfo","payOrderNum: "+payOrderNum+"\npayMoney: "+payMoney);

        Config.getInstance().setPayOrderNum(payOrderNum );
        Config.getInstance().setPayMoney( payMoney );
        handler.obtainMessage(2007).sendToTarget();


    }


}
