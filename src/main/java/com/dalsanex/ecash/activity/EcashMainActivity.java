/*
 * Hosts the recharge web page and runs the NFC card work behind it. init creates the Handler first
 * and then the WebView; webSet gives the WebView its settings, the "interactiveJs" bridge and the
 * page load, and the bridge needs the Handler to exist already. Tapped tags come in through
 * onNewIntent, and page calls come in as message codes. Both meet in handlerToDo, which connects
 * to or queries the card, starts a load through NfcPayTask, and reports results back to page
 * functions. The stored action in PbocDatas decides whether a tag is processed and which flow
 * runs, and it is cleared when a flow ends.
 */
package com.dalsanex.ecash.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelledex.minipaynfc.paytask.NfcPayTask;
import com.pelledex.util.nfccardmanager.NFCCardManager;
import com.braratro.securitykeyboard.SecurityKeyboard;
import com.dalsanex.ecash.EcashInteractiveJS.EcashInteractiveJs;
import com.dalsanex.ecash.R;
import com.dalsanex.ecash.base.BaseActivity;
import com.dalsanex.ecash.bean.BackupVo;
import com.dalsanex.ecash.bean.NFCState;
import com.dalsanex.ecash.bean.WriteCardInfo;
import com.dalsanex.ecash.pboc.BankCardInfo;
import com.dalsanex.ecash.pboc.MessageHandler;
import com.dalsanex.ecash.pboc.QueryThread;
import com.dalsanex.ecash.utils.DataUtils;
import com.dalsanex.ecash.utils.DealRechage;
import com.dalsanex.ecash.utils.DeviceInfoManager;
import com.dalsanex.ecash.utils.LogUtils;
import com.dalsanex.ecash.utils.MyWebChromeClient;
import com.dalsanex.ecash.utils.MyWebViewClient;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.ecash.utils.ProgressDigHelper;
import com.dalsanex.ecash.utils.ToastUtils;
import com.dalsanex.ecash.utils.TransUtils;
import com.dalsanex.tsm.util.StringUtils;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * Takes NFC state callbacks through getNFCState and security keyboard output through
 * outPutSecuredKey.
 */
public class EcashMainActivity extends BaseActivity implements View.OnClickListener, BaseActivity.OnNFCListenser, SecurityKeyboard.SecureKeyInformer {
    private WebView webView;
    private View noNet;
    private EcashInteractiveJs ecashInteractiveJs;
    /**
     * Keeps the last tapped tag so that handler cases 1004 and 1011 can reuse it after onNewIntent
     * returns; it is null until a tag arrives.
     */
    private Parcelable parcelableExtra;
    private Message msgNFC;
    private MyHandler mHandler;
    private DealRechage dealRechage;
    private BackupVo backupVo;
    private MessageHandler msgHandler = null;
	 /**
	  * Stays null until initNf runs, which happens on a recharge tap or on message 1011.
	  */
	 private NfcPayTask mNfcPayTask;
    private NFCCardManager nfcCardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LogUtils.logi("MainActivity", "onCreate    ");
        setContentView(R.layout.activity_main_ecash);
        init();
			}
			/**
			 * Creates a new NFCCardManager on every call and initializes the pay task with this
			 * activity and mHandler, so the task can post to the same handler that handlerToDo
			 * serves.
			 */
			private void initNf() {
				nfcCardManager=new NFCCardManager(1);
				mNfcPayTask = NfcPayTask.getInstance(EcashMainActivity.this);

				mNfcPayTask.nfcPayTaskInit(this,mHandler,  3);
			}

			@Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.logi("MainActivity", "onNewIntent");
        PbocDatas.getInstance().getAction();
        if (!TextUtils.isEmpty(PbocDatas.getInstance().getAction())) {
            parcelableExtra = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (parcelableExtra != null) {
                if (load(parcelableExtra) != 0) {
                    sendMSG(1003);
                } else {
                    sendMSG(1002);

                    if (StringUtils.equeal(PbocDatas.getInstance().getAction(), "recharge")) {
                      initNf();
							 int i = NFCCardManager.initNfcEnvironment(intent);
                        // A non-zero result skips startLoad and shows a toast, but getCardNumber
                        // below runs in either case.
                        if (i == 0) {
                            startLoad();
									 } else {
                            Toast.makeText(getApplicationContext(), "刷卡有误", Toast.LENGTH_SHORT).show();
									 }
                        dealRechage.getCardNumber(parcelableExtra, nfcCardManager);
                    }
                }
            }
        }
    }

    /** 圈存：以页面给出的金额(元)启动支付任务 */
    private void startLoad() {
                            // Cancels any trade still running before a new one starts. Every
                            // caller runs initNf first, so mNfcPayTask is set by the time the
                            // trade is sent.
                            if (mNfcPayTask != null) {
                                mNfcPayTask.tradeCancel();
                            }

									 JSONObject trans = new JSONObject();
									 try {
										trans.put("trade_type", "02");
										// Converts yuan to fen: "12.34" becomes 1234. An amount
										// with more than two decimals, such as "1.005", throws
										// from longValueExact; text that is not numeric, or null,
										// throws from the constructor. All of these are caught
										// below.
										long amount1 = new BigDecimal(PbocDatas.getInstance().getMoney()).movePointRight(2).longValueExact();

										trans.put("trade_amount",String.valueOf(amount1));
										trans.put("userID", "2513299");
									 } catch (Exception e) {
										e.printStackTrace();
										// 金额有误：不发起交易，按支付任务的参数错误报给页面
										mHandler.obtainMessage(Integer.MIN_VALUE, "{\"resultStatus\":36866,\"detailedCode\":-2,\"memo\":\"参数错误\"}").sendToTarget();
										// Stops here so that no trade is sent with a partly built
										// request.
										return;
									 }
									 // Sends the request as a JSON string with no PIN.
									 mNfcPayTask.tradeTaskNoPin(trans.toString());
    }

    /**
     * Creates a fresh Message for each send, because a Message must not be reused while it is
     * still queued; msgNFC only holds the latest one.
     */
    private void sendMSG(int flag) {
        msgNFC = new Message();
        msgNFC.what = flag;
        mHandler.sendMessage(msgNFC);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every focus gain, including a return from the NFC settings screen, so the
            // page is told again each time.
            if (initNFC()) {
                LogUtils.logi("MainActivity", "onWindowFocusChanged");
                ecashInteractiveJs.supportOpenNfc();
            }
        }
    }

    /**
     * Creates the handler before webSet because the bridge and DealRechage both keep the mHandler
     * reference passed to them.
     */
    private void init() {
        mHandler = new MyHandler(EcashMainActivity.this);
        RelativeLayout relative = (RelativeLayout) findViewById(R.id.relative);
        LinearLayout.LayoutParams linLayoutParam = new LinearLayout.LayoutParams(-1, -1);
        webView = new WebView(getApplicationContext());
        webView.setLayoutParams(linLayoutParam);
        relative.addView(webView);
        // The WebView starts hidden; noNet and the client classes set up in webSet control what is
        // shown.
        webView.setVisibility(View.GONE);

        noNet = findViewById(R.id.noNet);
        webSet();

        Button reLoad = (Button) findViewById(R.id.reLoad);
        msgHandler = new MessageHandler(this);
        // Loads the bank card table off the UI thread; a failure is only logged and does not stop
        // startup.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BankCardInfo.initBankCardInfoMap();
                } catch (Exception e) {
                    LogUtils.loge("MainActivity", "init bankcard and phone fail ");
                }
            }
        }).start();
        String imei = DeviceInfoManager.getIMEI(getApplicationContext());
        PbocDatas.getInstance().setImei(imei);
        reLoad.setOnClickListener(this);
        SharedPreferences sp = getSharedPreferences("UserInfo", MODE_PRIVATE);
        String userId = sp.getString("userId", "");
        // userId defaults to an empty string when the preference has never been saved.
        dealRechage = DealRechage.initDealRechage(mHandler, userId);
    }

    private void webSet() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        String appCacheDir = this.getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        LogUtils.logi("Mainactivity::webSet", "appCacheDir:" + appCacheDir);
        webSettings.setAllowFileAccess(true); // 设置可以访问文件
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes the page always load from the network, even though app cache and
        // storage are turned on.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAppCachePath(appCacheDir);
        ecashInteractiveJs = new EcashInteractiveJs(webView, mHandler, getApplicationContext());
        // "interactiveJs" is the global name that page script uses to call the bridge methods.
        webView.addJavascriptInterface(ecashInteractiveJs, "interactiveJs");
        webView.setWebChromeClient(new MyWebChromeClient(this));
        webView.setWebViewClient(new MyWebViewClient(noNet, this));
        webView.loadUrl("http://pay.example:13590/pay/quickPass.html");
    }

    /**
     * Handles the back key only while the WebView has history. On the index page it closes the
     * activity; elsewhere it calls the page's skip and hides the security keyboard. In both cases
     * it consumes the event.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String state = PbocDatas.getInstance().getPageState();
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键
            LogUtils.logi("onKeyDown", "pagestate:  " + state);
            ecashInteractiveJs.fininshApp();
            if (StringUtils.equeal(PbocDatas.getInstance().getPageState(), "index")) {
                finish();
            } else {
                ecashInteractiveJs.fininshApp();
                mHandler.obtainMessage(1019).sendToTarget();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        LogUtils.logi("MainActivity", "onDestroy");
        if (webView != null) {
            // Blanks the page and detaches the WebView from its parent before destroy(), because a
            // WebView must be removed from the view tree before it is destroyed.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearCache(true);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Drops queued messages so that handlerToDo does not run against a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        ProgressDigHelper.setProgressNull();
        super.onDestroy();
    }

    /**
     * Static, and holding the activity only weakly, so that queued messages do not keep a finished
     * activity in memory; once the activity is collected, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<EcashMainActivity> mainActivity;

        private MyHandler(EcashMainActivity activity) {
            mainActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mainActivity.get() == null) {
                return;
            }
            mainActivity.get().handlerToDo(msg);
        }
    }

    private void handlerToDo(Message msg) {
        switch (msg.what) {
            // Carries a JSON result string in obj for DealRechage; startLoad posts a result in
            // this form when the amount is invalid.
            case Integer.MIN_VALUE:
                dealRechage.parseNfcHandlerData((String) msg.obj);
                break;
            // Sent after a tag connects: "research" goes on to a card query (1004), "recharge"
            // goes on to the page's readStart (1008), and any other action stops here.
            case 1002:
                LogUtils.logi("MainActivity", "CONNECTCARDSUCCESS");
                if (StringUtils.equeal(PbocDatas.getInstance().getAction(), "research")) {
                    sendMSG(1004);
                } else if(StringUtils.equeal(PbocDatas.getInstance().getAction(), "recharge")) {
							  sendMSG(1008);
								}
						break;

            case 1003:
                ToastUtils.showShort(getApplicationContext(), R.string.txt_reconnect_IC_card);
                break;
            case 1006:
                ToastUtils.showShort(getApplicationContext(), R.string.internetError);
                break;
            case 65535:
                // Hands the stored response code to MessageHandler.
                msgHandler.processSumaError(this, EcashMainActivity.this, PbocDatas.getInstance().getSumaResponseCode());
                break;
            case 1004:
                // Starts a new query thread on the last tapped tag each time.
                new QueryThread(mHandler, parcelableExtra, this).start();
                break;
            case 1005:
                ecashInteractiveJs.fininsh();
                // Clearing the action makes onNewIntent ignore further taps until the page sets a
                // new one.
                PbocDatas.getInstance().setAction("");
                break;
            case 1007:
                ToastUtils.showShort(getApplicationContext(), R.string.txt_communication_error);
                break;
            case 1008:
                ecashInteractiveJs.startReadCard();
                break;
            case 1009:
                ecashInteractiveJs.readCardEnd(PbocDatas.getInstance().getEnRechargeDate());
                break;
            case 1010:
                ecashInteractiveJs.finishRecharge();
                PbocDatas.getInstance().setAction("");
                break;
            // Posted by writeCard. The order id and txnamt are copied into PbocDatas first,
            // because startLoad reads the amount from there; for example, "10.00" is sent as 1000.
            case 1011:
                WriteCardInfo writeCardInfo = PbocDatas.getInstance().getWriteCardInfo();
                PbocDatas.getInstance().setOrderId(writeCardInfo.getOrderid());
                PbocDatas.getInstance().setMoney(writeCardInfo.getTxnamt());
                initNf();
                startLoad();
                dealRechage.getCardNumber(parcelableExtra, nfcCardManager);
                break;
            // 1013 and 1012 differ only in the flag passed to getEncryption ("1" here, "0" below).
            // Both send the encrypted backup to the page's writeTag, clear the action and hide the
            // progress dialog.
            case 1013:
                backupVo = PbocDatas.getInstance().getBackupVo();
                String endata = DataUtils.getEncryption(TransUtils.transToJsonStr(backupVo), "1");
                LogUtils.logi("MainActivity::WRITECARDFAIL", backupVo.toString());
                LogUtils.logi("MainActivity", "endata1:  " + endata);
                ecashInteractiveJs.fininshRechage(endata);
                PbocDatas.getInstance().setAction("");
                ProgressDigHelper.hideProgress();
                break;
            case 1012:
                backupVo = PbocDatas.getInstance().getBackupVo();
                String endata1 = DataUtils.getEncryption(TransUtils.transToJsonStr(backupVo), "0");
                LogUtils.logi("MainActivity::RECHARGESUCCESS", backupVo.toString());
                LogUtils.logi("MainActivity", "endata:  " + endata1);
                ecashInteractiveJs.fininshRechage(endata1);
                PbocDatas.getInstance().setAction("");
                ProgressDigHelper.hideProgress();
                break;
            case 1014:
                Intent goNfcSet = new Intent(Settings.ACTION_NFC_SETTINGS);
                startActivity(goNfcSet);
                break;
            case 1015:
                // Calls the overload that takes the activity; obj is null when the message comes
                // from judgeNFC.
                initNFC(EcashMainActivity.this);
                dealRechage.parseNfcHandlerData((String) msg.obj);
                break;
            case 1016:
                // Sends the stored failure text to the page's readEnd and ends the flow.
                ecashInteractiveJs.readCardError(PbocDatas.getInstance().getFailMsg());
                PbocDatas.getInstance().setAction("");
                ProgressDigHelper.hideProgress();
                break;
            case 1017:
                ProgressDigHelper.hideProgress();
				 // Hides the progress dialog first so that the security keyboard is not covered.
				 mNfcPayTask.showSecurityKeyboard();
                break;
            case 1018:
                ProgressDigHelper.showProgressDig(this,PbocDatas.getInstance().getRechagingMsg());
                break;
            case 1019:
					 // Acts only when the keyboard is actually shown, so the back key and
					 // closeSecurityKeyboard leave the action alone otherwise.
					 if (mNfcPayTask != null && mNfcPayTask.isSecurityKeyboardShown()){
									 mNfcPayTask.hiddenSecurityKeyboard();
									 PbocDatas.getInstance().setAction("");//清除缓存中的交易类型
									 }
							 break;
				 }
    }

    @Override
    public void onClick(View v) {
        // Only the reLoad button has this listener; it reloads the URL stored in PbocDatas and
        // hides the no-network view.
        webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
        noNet.setVisibility(View.GONE);
        LogUtils.logi("MainActivity", "NFCState = " + PbocDatas.getInstance().getNfcState().toString());
    }

    @Override
    public void getNFCState(NFCState nfcState) {
        LogUtils.logi("MainActivity::", "nfcState:   " + nfcState.toString());
        // Forwards the state to the page's searchNFC.
        ecashInteractiveJs.returnNFCState(nfcState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logi("MainActivity", "onResume");
    }

    @Override
    public String outPutSecuredKey(String s) {
					// Passes the key to the pay task and returns the input unchanged.
					mNfcPayTask.getSecuredKey(s);
        return s;
    }
}
