/*
 * Connects the page in the WebView to the native card and recharge flow in both directions.
 * Methods marked @JavascriptInterface are called from page script. They either store what the page
 * sends into the PbocDatas singleton or post an integer message code to the supplied Handler, and
 * the hosting activity acts on that code. The other public methods go the other way: each posts a
 * Runnable to the WebView so a named page function runs on the UI thread. Because the page and the
 * activity share PbocDatas, a bridge method stores its data before it posts the message that makes
 * the activity read it.
 */
package com.dalsanex.ecash.EcashInteractiveJS;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.dalsanex.ecash.bean.NFCState;
import com.dalsanex.ecash.bean.ReadCardInfor;
import com.dalsanex.ecash.bean.RechargeMsg;
import com.dalsanex.ecash.bean.ReturnRechargeInfo;
import com.dalsanex.ecash.bean.WriteCardInfo;
import com.dalsanex.ecash.utils.DataUtils;
import com.dalsanex.ecash.utils.LogUtils;
import com.dalsanex.ecash.utils.NetWorkUtils;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.ecash.utils.ToastUtils;
import com.dalsanex.ecash.utils.TransUtils;
import com.dalsanex.ecash.utils.WebViewUtil;

public class EcashInteractiveJs {
    private WebView webView;
    private Handler mHandler;
    private Context context;
    /**
     * Counts recoderInterface calls and is never reset, so the first reported page state is only
     * stored and every later one also marks a page change.
     */
    int count = 0;

    public EcashInteractiveJs(WebView webView, Handler mHandler, Context context) {
        this.webView = webView;
        this.mHandler = mHandler;
        this.context = context;
    }

    /**
     * Stores the page's action string; the activity processes a tapped tag only while this action
     * is non-empty and picks the flow from its value.
     */
    @JavascriptInterface
    public void inforAction(String action) {
        LogUtils.logi("InteractiveJs:", "h5 inforAction:  " + action);
        PbocDatas.getInstance().setAction(action);
    }

    /**
     * Serializes the stored ReadCardInfor with Gson and returns the JSON text to the page; it is
     * serialized twice, once for the log and once for the return value.
     */
    @JavascriptInterface
    public String getCardInfo() {
        LogUtils.logi("InteractiveJs:", "h5 getCardInfo:  ");
        ReadCardInfor readCardInfo = PbocDatas.getInstance().getReadCardInfor();
        Gson gson = new Gson();
        LogUtils.logi("InteractiveJs", "h5 getCardInfor:  " + gson.toJson(readCardInfo));
        return gson.toJson(readCardInfo);
    }

    /**
     * Parses the page's JSON into a RechargeMsg and copies its money and action into PbocDatas.
     */
    @JavascriptInterface
    public void inforRead(String inforRead) {
        LogUtils.logi("InteractiveJs:", "h5 inforRead:  " + inforRead);
        RechargeMsg rechargeMsg = TransUtils.transToBean(inforRead, RechargeMsg.class);
        // startLoad later reads this as a decimal amount in yuan and scales it by 100, so "12.34"
        // is sent as 1234.
        PbocDatas.getInstance().setMoney(rechargeMsg.getMoney());
        PbocDatas.getInstance().setPaw("123456");
        PbocDatas.getInstance().setAction(rechargeMsg.getAction());
    }

    /**
     * Decrypts the page data, parses it into WriteCardInfo and stores it before sending 1011. The
     * activity's 1011 case reads this stored object for the order id and amount, so the order of
     * these two steps matters.
     */
    @JavascriptInterface
    public void writeCard(String data) {
        LogUtils.logi("InteractiveJs:", "h5 writeCard:  " + data);
        String deciphering = DataUtils.getDeciphering(data);
        LogUtils.logi("InteractiveJs:", "h5 deciPher:  " + deciphering);
        WriteCardInfo writCardInfo = TransUtils.transToBean(deciphering, WriteCardInfo.class);
        PbocDatas.getInstance().setWriteCardInfo(writCardInfo);
        sendMessage(1011);

    }

    /**
     * Message 1010 makes the activity call the page's backstageFail and clear the stored action.
     */
    @JavascriptInterface
    public void fail() {
        LogUtils.logi("InteractiveJs:", "h5 fail:  ");
        sendMessage(1010);
    }

    @JavascriptInterface
    public String getRechargeResult() {
        ReturnRechargeInfo returnRechargeInfo = PbocDatas.getInstance().getReturnRechargeInfo();
        LogUtils.logi("InteractiveJs", "h5 rechargeInfo:  " + TransUtils.transToJsonStr(returnRechargeInfo));
        return TransUtils.transToJsonStr(returnRechargeInfo);
    }

    @JavascriptInterface
    public boolean isNetConnect() {
        LogUtils.logi("InteractiveJs:", "isNetConnect **** ");
        ToastUtils.showShort(context, "isNetConnect被执行了");
        // Returns the connectivity check to the page as a boolean.
        return NetWorkUtils.isNetworkConnected(context);
    }

    @JavascriptInterface
    public void judgeNFC() {
        LogUtils.logi("InteractiveJs:", "judgeNFC **** ");
        // The activity handles 1015 by calling initNFC and passing msg.obj to DealRechage. That
        // obj is null here because sendMessage sets only what.
        sendMessage(1015);
    }

    @JavascriptInterface
    public void setNFC() {
        // The activity handles 1014 by opening the system NFC settings screen.
        sendMessage(1014);
    }

    /**
     * Serializes the state on the calling thread, then calls the page's searchNFC with that JSON
     * on the UI thread.
     */
    public void returnNFCState(final NFCState nfcState) {
        LogUtils.logi("InteractiveJs:", "returnNFCState  " + TransUtils.transToJsonStr(nfcState));
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.invokeParamJson(webView, "searchNFC", TransUtils.transToJsonStr(nfcState));
            }
        });
    }

    /**
     * Runs the page's show() through a javascript: URL; the activity calls this for message 1005.
     */
    public void fininsh() {
        LogUtils.logi("InteractiveJs:", "fininsh  ");
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: show()");
            }
        });
    }

    /**
     * Calls the page's readStart; the activity calls this for message 1008.
     */
    public void startReadCard() {
        LogUtils.logi("InteractiveJs:", "startReadCard  ");
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.invokeParamVoid(webView, "readStart");
            }
        });
    }

    public void readCardEnd(final String enData) {
        LogUtils.logi("InteractiveJs:", "readCardEnd  ");
        webView.post(new Runnable() {
            @Override
            public void run() {
                LogUtils.logi("InteractiveJs:", "readCardEnd:  " + enData);
            }
        });
    }

    /**
     * Passes the failure text as a string argument to the page's readEnd.
     */
    public void readCardError(final String failMsg) {
        LogUtils.logi("InteractiveJs:", "readCardError  " + failMsg);
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.invokeParamStr(webView, "readEnd", failMsg);
            }
        });
    }

    /**
     * Hands the already encrypted backup string to the page's writeTag; the activity uses this for
     * both 1012 and 1013.
     */
    public void fininshRechage(final String s) {
        LogUtils.logi("InteractiveJs:", "fininshRechage  writeTag  s:  " + s);
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.invokeParamJson(webView, "writeTag", s);
            }
        });
    }

    public void finishRecharge() {
        LogUtils.logi("InteractiveJs:", "fininshRechage   ");
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.invokeParamVoid(webView, "backstageFail");
            }
        });
    }

    /**
     * Asks the page to run isopenNFC; the activity calls this when its window gains focus and
     * initNFC() returns true.
     */
    public void supportOpenNfc() {
        LogUtils.logi("InteractiveJs:", "supportOpenNfc   ");
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.invokeParamVoid(webView, "isopenNFC");
            }
        });
    }

    @JavascriptInterface
    public void recoderInterface(String state) {
        // onKeyDown reads this state to decide between closing the activity and calling the page's
        // skip.
        PbocDatas.getInstance().setPageState(state);
        count++;
        if (count > 1) {
            PbocDatas.getInstance().setPageChange(true);
        }
        LogUtils.logi("recoderInterface", "h5 pagestate:  " + state);
    }

    /**
     * Calls the page's skip function from the back key handling.
     */
    public void fininshApp() {
        LogUtils.logi("InteractiveJs:", "fininshApp  ");
        webView.post(new Runnable() {
            @Override
            public void run() {
                WebViewUtil.invokeParamVoid(webView, "skip");
            }
        });
    }

    @JavascriptInterface
    public void closeSecurityKeyboard() {
        // The activity's 1019 case hides the security keyboard, and clears the action, only when
        // the keyboard is shown.
        mHandler.obtainMessage(1019).sendToTarget();
    }

    /**
     * Builds a message that carries only a code and no obj.
     */
    private void sendMessage(int winfor) {
        Message msg = new Message();
        msg.what = winfor;
        mHandler.sendMessage(msg);
    }
}
