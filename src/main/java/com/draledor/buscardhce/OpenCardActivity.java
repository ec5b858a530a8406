/*
 * Shows the fees for opening a bus card and runs its payment. On create, getActive asks
 * OnLineService for the activity details, and the reply comes back through handler as message 2008
 * or 2009. On 2008 the first detail is stored in the Config singleton and its four amounts are
 * shown in yuan. The pay button runs isOpen on a worker thread, which posts the server's reply as
 * message 1. When that reply allows it, callPaySdk builds an "&"-joined request from the stored
 * detail and hands it to Gpay. The outcome returns through onActivityResult, which passes the
 * detail, tagged with orderId, back to the caller.
 */
package com.draledor.buscardhce;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.draledor.config.StaticConfig;
import com.draledor.config.Config;
import com.draledor.entity.ActiveContent;
import com.draledor.entity.ActiveReturn;
import com.draledor.hce.OnLineService;
import com.draledor.util.MoneyUtil;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.TransUtil;
import com.melnevo.android.Gpay;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.net.HttpRequest;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.GlobalParameter;
import com.dalsanex.buscard.utlis.MakeOrderNum;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.tsm.util.IsNetWork;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenCardActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Points at the running instance from onCreate until onDestroy clears it, so it is null
     * whenever no instance is alive.
     */
    public static OpenCardActivity openCardActivity;
    private TextView iv_back;//返回
    private TextView openCardMoney;
    private TextView awardMoney;
    private TextView rechargeMoney;
    private TextView payMoney;
    private Button openCard_recharge;
    private TextView textView6;
    private ImageView img_head;
    private String imgUrl;
    /**
     * Created anew by each callPaySdk call, attached to the returned detail in onActivityResult,
     * and kept across recreation through the instance-state methods.
     */
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_card);
        openCardActivity=this;
        TmsUtil.baiduMd(OpenCardActivity.this,"OpenCardActivity");
        initView();
    }

    private void initView() {
        openCardMoney = (TextView)findViewById(R.id.openCardMoney);
        textView6 = (TextView) findViewById(R.id.textView6);
        rechargeMoney = (TextView)findViewById(R.id.rechargeMoney);
        awardMoney = (TextView)findViewById(R.id.awardMoney);
        payMoney = (TextView)findViewById(R.id.payMoney);
        openCard_recharge = (Button)findViewById(R.id.openCard_recharge);
        iv_back = (TextView)findViewById(R.id.iv_back);
        img_head = (ImageView) findViewById(R.id.imageView1);

        iv_back.setOnClickListener(this);
        openCard_recharge.setOnClickListener(this);
        Intent data = getIntent();
        // Defaults to 0 when the extra is absent; only the FROMEXPLAINACTIVITY value changes the
        // label text.
        int openWay = data.getIntExtra("openWay", 0);
        if (openWay == StaticConfig.FROMEXPLAINACTIVITY) {
            textView6.setText("保证金金额");
        }
        try {
            // Any exception while building or sending the request is printed and swallowed, so the
            // amount fields keep their layout text and the payment step later finds no stored
            // detail.
            getActive(Config.getInstance().getMerchantNumber(), "1000", Config.getInstance().getCardTypeNu());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The card image is optional; a missing or empty URL skips the Glide load.
        imgUrl = data.getStringExtra("cloudcardImgurl");
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(getApplicationContext()).load(imgUrl).into(img_head);
        }

    }

    /**
     * Serializes an ActiveContent to JSON and shows a progress dialog, which handler hides on the
     * next message. The callback only posts messages, so the views are updated on the main thread.
     */
    private void getActive(String merchantNu, String activetype, String cardTypeNu) {
        ActiveContent content = new ActiveContent(merchantNu, activetype, cardTypeNu);
        String requestStr = TransUtil.transToJsonStr(content);
        LogUtils.logi("OpenCardActivity::getActive", "requestStr: " + requestStr);
        ProgressBarHelper.showProgress("正在查询开卡信息，请稍后...", this);
        OnLineService.getActive(requestStr, new OnLineService.RequestCallBack() {
            @Override
            public void success(Object result) {
                // The result is cast to ActiveReturn in handler case 2008.
                handler.obtainMessage(2008, result).sendToTarget();
                LogUtils.logi("OpenCardActivity::getActive", "requestResult: " + result.toString());
            }

            @Override
            public void fail(String str) {
                handler.obtainMessage(2009, str).sendToTarget();
                LogUtils.loge("OpenCardActivity::getActive", "fail msg: " + str);
            }
        });
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.openCard_recharge) {//支付
            //支付前先判断 开卡标识
            isOpen();
        }
    }

    /**
     * Created with the activity on the main thread, so messages are handled there. Every message
     * hides the progress dialog before the switch.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ProgressBarHelper.hideProgress();
            switch (msg.what) {
                case 1:
                    ;
                    String str = (String) msg.obj;
                    if (!TextUtils.isEmpty(str)) {
                        try {
                            JSONObject jsonObject = new JSONObject(str);
                            // A missing "data" object or "isEnable" field throws JSONException,
                            // which ends in the generic error toast.
                            int status = jsonObject.getJSONObject("data").getInt("isEnable");
                            // Only isEnable 0 can lead to payment. Any other value shows "reserv3"
                            // only if the raw reply text contains it; otherwise the user sees
                            // nothing.
                            if (status == 0) {
                                String subCode = jsonObject.getString("subCode");
                                if (subCode != null && subCode.equals("0")) {
                                    // Uses the detail that case 2008 stored. If getActive never
                                    // succeeded, this is null and callPaySdk posts 2009 instead of
                                    // paying.
                                    callPaySdk(Config.getInstance().getActiveDetail());
                                } else {
                                    Toast.makeText(
                                            OpenCardActivity.this,
                                            "" + jsonObject.getString("subMsg"),
                                            Toast.LENGTH_SHORT).show();
                                }
                            } else if (str.contains("reserv3")) {

                                Toast
                                        .makeText(
                                                OpenCardActivity.this,
                                                ""
                                                        + jsonObject
                                                        .getJSONObject("data")
                                                        .getInt("reserv3"),
                                                Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast
                                    .makeText(
                                            OpenCardActivity.this,
                                            "开卡异常，请联系客服",
                                            Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(OpenCardActivity.this,
                                "开卡异常，请联系客服", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2008:
                    // Only the first detail is used. An empty list shows a retry toast and leaves
                    // Config as it was.
                    List<ActiveReturn.ActiveDetail> activeDetail = ((ActiveReturn) msg.obj).getResults();
                    if (activeDetail.size() == 0) {
                        ToastUtils.showToast(getApplicationContext(), 1, "活动信息获取失败,请重试");
                        return;
                    }
                    Config.getInstance().setActiveDetail(activeDetail.get(0));
                    // Server amounts are in fen. For example, a handling amount of 1000 fen is
                    // shown as ten yuan, in whatever format fenToYuan returns.
                    openCardMoney.setText(MoneyUtil.fenToYuan(activeDetail.get(0).getHandlindAmount()) + "元");
                    awardMoney.setText(MoneyUtil.fenToYuan(activeDetail.get(0).getDiscountAmount()) + "元");
                    rechargeMoney.setText(MoneyUtil.fenToYuan(activeDetail.get(0).getTransAmount()) + "元");
                    payMoney.setText(MoneyUtil.fenToYuan(activeDetail.get(0).getPayAmount()) + "元");
                    // Config keeps the raw fen strings, not the yuan text, for later steps. The
                    // transaction fee is always set to "0".
                    Config.getInstance().setActualamount(activeDetail.get(0).getPayAmount());
                    Config.getInstance().setMoney(activeDetail.get(0).getTransAmount());
                    Config.getInstance().setDiscountamount(activeDetail.get(0).getDiscountAmount());
                    Config.getInstance().setTransacationfees("0");
                    break;
                case 2009:
                    Toast.makeText(getApplicationContext(), "活动信息获取失败,请重试", Toast.LENGTH_SHORT).show();
                    break;
            }

        }

        ;
    };


    private void callPaySdk(ActiveReturn.ActiveDetail activeDetail) {
        if (activeDetail == null) {
            // With no object attached, case 2009 shows the retry toast.
            handler.obtainMessage(2009).sendToTarget();
            return;
        }
        if (!IsNetWork.isNetworkConnected(ContextUtil.getContext())) {
            Toast.makeText(ContextUtil.getContext(), "没有网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        Gpay gpay = new Gpay(this);
        // Each tap makes a new order number. It is written to SpUtils under "openCardFailorderId"
        // before payment starts, so it is kept even if payment never completes.
        orderId = MakeOrderNum.makeOrderNum("ZyiHce");
        SpUtils.getInstance().save("openCardFailorderId",orderId);
        MoneyUtil.fenToYuan(activeDetail.getHandlindAmount());
        MoneyUtil.fenToYuan(activeDetail.getDiscountAmount());
        String transAmount = MoneyUtil.fenToYuan(activeDetail.getPayAmount());
        String mark = activeDetail.getDiscountName();
        String activeId = activeDetail.getId() + "";
        String alreadyPayMoney = activeDetail.getTransAmount();
        String merchantPhone = Config.getInstance().getMerchantPhone();
        String merchantNumber = Config.getInstance().getMerchantNumber();
        String merchantPos = Config.getInstance().getMerchatPos();
        // Field order: payment amount in yuan, order id, merchant number, fixed code, user id,
        // fixed code, POS, merchant phone, then the handling, discount and paid amounts in fen,
        // the discount name and the activity id. A null discount name is concatenated as the text
        // "null".
        String amount = transAmount + "&" + orderId + "&" + merchantNumber + "&009000" + "&" + ContextUtil.getInstance().getUserId_2() + "&" +
                "0200" + "&" + merchantPos + "&" + merchantPhone + "&" + activeDetail.getHandlindAmount() + "&" + activeDetail.getDiscountAmount() + "&" + alreadyPayMoney + "&" + mark + "&" + activeId;
        LogUtils.logi("OpenCardActivity::callPaySdk", "request pay str: " + amount);
        // The returned string is only logged. onActivityResult handles request code 1 and reads
        // the outcome from the "return" extra.
        String res = gpay.setValue(amount);
        LogUtils.logi("OpenCardActivity::callPaySdk", "resulte:" + res);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a null Intent, are ignored.
        if (requestCode == 1 && data != null) {
            String rCode = data.getStringExtra("return");

            Log.i("rCode", rCode);
            // Both "2" (success) and "0" (order anomaly) return RESULT_OK with opencardPayResult
            // true, so the caller cannot tell them apart by these extras.
            if (rCode.equals("2")) {// 2	成功

                Log.i("支付成功后的支付方式", data.getStringExtra("payType"));
                Intent a = new Intent();

                ActiveReturn.ActiveDetail card = Config.getInstance().getActiveDetail();
                // Changes the shared detail object held by Config in place. orderId comes from
                // this instance, or from onRestoreInstanceState if the activity was recreated
                // during payment.
                card.setOrderId(orderId);
                a.putExtra("openCardData", card);
                a.putExtra("opencardPayResult", true);
                OpenCardActivity.this.setResult(RESULT_OK, a);
                this.finish();

            } else if (rCode.equals("0")) {//支付单异常
                Intent a = new Intent();
                ActiveReturn.ActiveDetail card = Config.getInstance().getActiveDetail();
                card.setOrderId(orderId);
                a.putExtra("openCardData", card);
                a.putExtra("opencardPayResult", true);
                OpenCardActivity.this.setResult(RESULT_OK, a);
                OpenCardActivity.this.finish();
            } else if (rCode.equals("-1")) {
                // "-1" and any unlisted code show the delayed-processing toast and keep the screen
                // open; "3" (user cancelled) does nothing.
                Toast.makeText(getApplicationContext(), "由于系统繁忙，如您支付成功，将会在50分钟内受理您的充值结果，如有疑问，请咨询客服", Toast.LENGTH_SHORT).show();
            } else if (rCode.equals("3")) {//用户取消支付
            } else {
                Toast.makeText(
                        getApplicationContext(),
                        "由于系统繁忙，如您支付成功，将会在50分钟内受理您的充值结果，如有疑问，请咨询客服",
                        Toast.LENGTH_SHORT).show();
            }
            Log.i("TAG", "rcode" + rCode);
        }

    }

    /**
     * 支付出现异常提醒
     */
    private void payUnusualRemind() {
        // Confirming starts ACTION_DIAL, which opens the dialer with the number filled in but does
        // not place the call; cancelling does nothing.
        ProgressBarHelper.chosseDialog(this, "很抱歉您的支付出现异常，请联系客服。客服电话4001234567。", "联系客服", "取消", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4001234567"));
                LogUtils.logi("ApplicationActivity::handlerToDo", "call");
                startActivity(intent);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the value written in onSaveInstanceState, so a payment result that arrives
        // after recreation still carries its order id.
        orderId = savedInstanceState.getString("orderId");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("orderId", orderId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        openCardActivity=null;
    }

    /**
     * Passes a non-empty message to a new Gpay through JGPush; null or empty messages are dropped.
     */
    public void notifiyMsg(String msg) {
        if(TextUtils.isEmpty(msg)){
            return;
        }
        new Gpay(OpenCardActivity.this).JGPush(msg);
    }

    private void isOpen() {
        ProgressBarHelper.showProgress("正在查询开卡信息，请稍后...", OpenCardActivity.this);
        // The HTTPS call runs off the main thread. Its reply, even if null or empty, is posted as
        // message 1, where an empty reply shows the generic error toast.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject dataObj = new JSONObject();
                try {
                    dataObj.put("userId", ContextUtil.getInstance().getUserId_2());
                    dataObj.put("sellerNo", Config.getInstance().getMerchantNumber());
                    // The request body holds only "userId" and "sellerNo". Only JSONException is
                    // caught here.
                    String str = HttpRequest.httpsSend(GlobalParameter.isOpenCard, dataObj.toString(), OpenCardActivity.this);
                    System.out.println("str---" + str);
                    handler.obtainMessage(1, str).sendToTarget();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
