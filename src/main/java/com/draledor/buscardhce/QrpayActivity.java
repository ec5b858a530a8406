/*
 * Runs the screen for transferring money from the signed-in user to another user. The launching
 * Intent carries either a page URL or the text of a payment QR code. A URL is loaded in a WebView
 * with a JavaScript bridge. QR text is first checked against its MAC, and only then is the pay
 * form shown. On pay, the typed amount is converted and capped, then sent with the QR's order
 * number and recipient through OnLineService. The callback posts a numeric code to the shared
 * handler, which hides the progress dialog and shows the result on the main thread.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.card.TradeDetail;
import com.draledor.config.Config;
import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.proto.Content;
import com.draledor.util.DataUtil;
import com.draledor.util.InteractJs;
import com.draledor.util.MoneyUtil;
import com.draledor.util.PhoneUtil;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.LogUtils;

/**
 * 云卡转账画面
 */

public class QrpayActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText qp_money;
    private Button qp_pay;
    private TextView qp_userId;
    private View scanUser;
    private RelativeLayout Rl_webview;
    private WebView webView;
    /**
     * Raw QR content from the "qrPayMsg" extra; loadLayout validates it and onClick splits it
     * again to build the request.
     */
    String msg;
    String[] temp;
    /**
     * Static so the static saveTradeRecord can read it; each instance that runs initView
     * overwrites it with its own "fileName" extra, which is null if the extra is absent.
     */
    private static String fileName;//文件名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrpay);
        initView();
    }


    private void initView() {
        Rl_webview = (RelativeLayout) findViewById(R.id.activity_qrpay);
        scanUser = findViewById(R.id.scanUser);
        qp_userId = (TextView) findViewById(R.id.qp_userId);
        // The shown user id is the payer, the same value sent as useridfrom in transferAccounts.
        qp_userId.setText(ContextUtil.getUserId_2());
        qp_money = (EditText) findViewById(R.id.qp_money);
        qp_pay = (Button) findViewById(R.id.qp_pay);
        TextView tv = (TextView) findViewById(R.id.title_text);
        tv.setText("云卡转账");
        findViewById(R.id.close).setOnClickListener(this);
        qp_pay.setOnClickListener(this);

        // loadLayout may call finish() and return early, but finish only schedules the close, so
        // the lines below still run.
        loadLayout();
        fileName = getIntent().getStringExtra("fileName");
    }

    private void loadLayout() {
        Intent intent = getIntent();
        String url = intent.getStringExtra("qrPayUlr");
        msg = intent.getStringExtra("qrPayMsg");//收款二维码内容
        // A non-empty URL takes priority; the QR-code path runs only when no URL was passed.
        if (!TextUtils.isEmpty(url)) {

            webView = new WebView(this);
            LinearLayout.LayoutParams webViewparm = new LinearLayout.LayoutParams(ViewGroup
                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.setLayoutParams(webViewparm);
            Rl_webview.addView(webView);
            //设置标记
            String userAgent = webView.getSettings().getUserAgentString();
            // Appends ";busHce" to the default user agent, so loaded pages can tell the request
            // comes from this app.
            webView.getSettings().setUserAgentString(userAgent + ";busHce");
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    LogUtils.logi("QrpayActivity::loadLayout", "url: " + url);
                    view.loadUrl(url);
                    return true;
                }
            });
            webView.requestFocusFromTouch();
            WebSettings webSetting = webView.getSettings();
            //启用js
            webSetting.setJavaScriptEnabled(true);
            // Parameters are joined with "&", not "?", so the URL must already hold a query; for
            // example "p?a=1" becomes "p?a=1&userid=U&imei=I".
            String urls = url + "&userid=" + ContextUtil.getUserId_2() + "&imei=" + PhoneUtil
                    .getIdentifier();
            LogUtils.logi("YMFActivity::init", "url: " + urls);
            // The bridge gets this activity's handler, so page scripts can post messages to it. It
            // is registered before loadUrl because an injected object appears to JavaScript only
            // from the next page load.
            webView.addJavascriptInterface(new InteractJs(handler), "interJs");
            webView.loadUrl(urls);

        } else {
            // If both extras are empty, neither branch acts and the pay form's visibility is left
            // as the layout sets it.
            if (!TextUtils.isEmpty(msg)) {
                temp = msg.split("&");
                // The QR must split into at least four "&" fields: order number, recipient, a
                // third field, and the hex MAC checked below.
                if (temp.length < 4) {
                    Toast.makeText(getApplication(), "二维码无效！", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                boolean validateMac = validateMac(temp);
                if (!validateMac) {
                    Toast.makeText(getApplication(), "二维码无效！", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                    return;
                }
                // The pay form appears only after both the field count and the MAC check pass.
                scanUser.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.qp_pay) {
            String money = qp_money.getText().toString();
            if (TextUtils.isEmpty(money)) {
                Toast.makeText(getApplicationContext(), "请您先输入金额！", Toast
                        .LENGTH_SHORT).show();
                return;
            }
            String tansMoney;
            try {
                // Any exception from the conversion, for text it cannot parse, is shown as an
                // "enter a correct amount" toast.
                tansMoney = MoneyUtil.yuanToFen(money);
                LogUtils.logi("QrpayActivity::onClick", "tansMoney: " + tansMoney);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "请您先输入正确的金额！", Toast
                        .LENGTH_SHORT).show();
                return;
            }

            // The amount is in fen, so 20000 is the 200-yuan cap named in the toast; for example,
            // "200" gives 20000 and passes, while "200.01" gives 20001 and is rejected.
            if (Integer.parseInt(tansMoney) > 20000) {
                Toast.makeText(getApplicationContext(), "单次转账不能超过200哦！", Toast
                        .LENGTH_SHORT).show();
                return;
            }
            // Field 0 is the order number and field 1 the recipient user id; fields 2 and 3 serve
            // only the MAC check.
            String[] str = msg.split("&");
            transferAccounts(tansMoney, str[1], str[0]);
        } else if (id == R.id.close) {
            finish();
        }
    }

    /**
     * 进行mac校验
     *
     * @param strArr
     * @return
     */
    private boolean validateMac(String[] strArr) {
        // The MAC covers the first three fields re-joined with "&"; for "T&U&X&AB", data is
        // "T&U&X" and the expected MAC is "AB".
        String hexMac = strArr[3];
        String data = strArr[0] + "&" + strArr[1] + "&" + strArr[2];
        return DataUtil.validateMac(data, hexMac);
    }


    /**
     * Created during construction on the main thread, so it is bound to the main looper; network
     * callbacks and the JavaScript bridge post here, so toasts and finish run on the UI thread.
     * Every message hides the progress dialog first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressBarHelper.hideProgress();
            int i = msg.what;
            switch (i) {
                // Only success closes the screen; every error toast leaves the form open so the
                // user can try again.
                case 0:
                    Toast.makeText(getApplicationContext(), "转账成功！", Toast
                            .LENGTH_SHORT).show();
                    finish();
                    break;
                case 1:
                    Toast.makeText(getApplicationContext(), "请升级最新版本！", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getApplicationContext(), "金额异常！", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 3:
                    Toast.makeText(getApplicationContext(), "用户不存在！", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 4:
                    Toast.makeText(getApplicationContext(), "金额不足！", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 5:
                    Toast.makeText(getApplicationContext(), "订单无效！", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 6:
                    Toast.makeText(getApplicationContext(), "网络异常！", Toast
                            .LENGTH_SHORT).show();
                    break;
                case 7:
                    Toast.makeText(getApplicationContext(), "数据异常！", Toast
                            .LENGTH_SHORT).show();
                    break;
                // No code in this class sends 2007; the handler is also handed to InteractJs in
                // loadLayout.
                case 2007:
                    //保存交易记录
                    saveTradeRecord();
                    break;

            }
        }
    };

    /**
     * 转账请求
     */
    private void transferAccounts(String money, String userto, String tradeno) {

        // The progress dialog shown here is hidden only when the handler receives a message.
        ProgressBarHelper.showProgress("正在转账，请稍后......", QrpayActivity.this);
        Content con = new Content();
        con.setTest(Config.getInstance().isTest());
        con.setMoney(money);// 金额（RMB：分）（必填）
        con.setUseridfrom(ContextUtil.getInstance().getUserId_2());// 付款方userid（必填）
        con.setUseridto(userto);// 收款方userid（必填）
        con.setTradeno(tradeno);// 订单号（必填）

        String reqStr = TransUtil.transToJsonStr(con);
        // "00030018" is the request code used for this transfer.
        OnLineService.doHceRequest(reqStr, "00030018", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object respObj) {
                Content respCon = (Content) respObj;
                // Each status "0" to "5" posts the message with the same number; any other status
                // posts nothing.
                if (respCon.getStatus().equals("1")) {
                    handler.sendEmptyMessage(1);
                } else if (respCon.getStatus().equals("2")) {
                    handler.sendEmptyMessage(2);
                } else if (respCon.getStatus().equals("3")) {
                    handler.sendEmptyMessage(3);
                } else if (respCon.getStatus().equals("4")) {
                    handler.sendEmptyMessage(4);
                } else if (respCon.getStatus().equals("5")) {
                    handler.sendEmptyMessage(5);
                } else if (respCon.getStatus().equals("0")) {
                    handler.sendEmptyMessage(0);
                }

            }

            @Override
            public void fail(String s) {
                LogUtils.loge("QrPayActivity::transferAccounts", "fail msg " + s);
                // Any transport failure is reported to the user as a network error, code 6.
                handler.sendEmptyMessage(6);
            }

        });
    }

    //保存交易记录
    private static void saveTradeRecord() {


        // The record takes its amount and trade number from the Config singleton, not from the
        // amount typed on this screen; the amount is converted from yuan to fen before it is
        // stored.
        ResourceMgr resourceMgr = ResourceMgr.getInstance();
        TradeDetail trade = new TradeDetail();
        String yuanToFen = MoneyUtil.yuanToFen(Config.getInstance().getPayMoney());
        trade.setMoney(yuanToFen);//交易金额
        trade.setOverdraftMoney("");//可透支金额
        trade.setTermNo(PhoneUtil.getIdentifier());//终端机编号
        trade.setTradeDate(TimeUtil.getCurrentDateEx());//交易日期
        trade.setTradeNo(Config.getInstance().getPayOrderNum());//交易序号
        trade.setTradeTime(TimeUtil.getCurrentTimeEx());//交易时间
        // Transfer records are stored with trade type "09".
        trade.setTradeType("09");//交易类型
        boolean result = resourceMgr.addTrade(trade, fileName);
        // A failed save is only logged; the user is not told.
        if (!result) {
            Log.e("saveRechargeRecord", "to content is error");
            return;
        }
    }
}
