/*
 * Charges a fixed 10 to open a credit-type card, then asks the server to issue it and records the
 * trade locally. A tap on the open button calls callPaySdk, which builds a Gpay request with a
 * fixed amount and zeroed fee fields and stores the new order id. When onActivityResult receives
 * "2", getcertifit sends the user id, amount and order id through OnLineService.doHceRequest. A
 * server status of "0" posts 2019, so handler opens ApplicationActivity and finishes this screen,
 * and saveRecord adds a TradeDetail to ResourceMgr. Statuses "14" and "15" show a reason; network
 * failures show a network message.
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
import com.draledor.card.TradeDetail;
import com.draledor.config.Config;
import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.proto.Content;
import com.draledor.util.PhoneUtil;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.melnevo.android.Gpay;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.MakeOrderNum;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.util.IsNetWork;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.TmsUtil;

public class OpenCreditCardActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView iv_back;
    private Button credit_openCard_recharge;//开通
    private TextView credit_awardMoney;
    private TextView credit_Money;
    private TextView credit_payMoney;
    /**
     * Set by callPaySdk and read later by getcertifit and saveRecord as the trade number.
     */
    String orderId;
    private ImageView img_head;
    /**
     * Comes from the starting Intent and names the ResourceMgr store; saveRecord turns "0gygj"
     * into an empty name.
     */
    private String fileName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_credit_card);
        TmsUtil.baiduMd(OpenCreditCardActivity.this,"OpenCreditCardActivity");
        initView();
    }
    private void initView() {
        fileName = getIntent().getStringExtra("fileName");
        iv_back = (TextView) findViewById(R.id.iv_back);
        credit_openCard_recharge = (Button) findViewById(R.id.credit_openCard_recharge);
        credit_awardMoney = (TextView) findViewById(R.id.credit_awardMoney);
        credit_Money = (TextView) findViewById(R.id.credit_Money);
        credit_payMoney = (TextView) findViewById(R.id.credit_payMoney);
        img_head = (ImageView) findViewById(R.id.imageView1);

        iv_back.setOnClickListener(this);
        credit_openCard_recharge.setOnClickListener(this);
        
        //赋值
        credit_awardMoney.setText("0元");
        // Fixed display text that matches the "10" sent in callPaySdk, getcertifit and saveRecord.
        credit_Money.setText("10元");
        credit_payMoney.setText("10元");

        String imgUrl = getIntent().getStringExtra("cloudcardImgurl");
        if (!TextUtils.isEmpty(imgUrl)){
            Glide.with(getApplicationContext()).load(imgUrl).into(img_head);
        }

    }
//调用支付SDK
    private void callPaySdk() {
        if (!IsNetWork.isNetworkConnected(ContextUtil.getContext())) {
            Toast.makeText(ContextUtil.getContext(), "没有网络连接！", Toast.LENGTH_SHORT).show();
            return;
        }
        Gpay gpay = new Gpay(this);
        orderId = MakeOrderNum.makeOrderNum("ZyiHce");
        SpUtils.getInstance().save("openCardFailorderId",orderId);
        // The trailing fields are zero handling, discount and paid amounts, an empty discount name
        // and activity id 0, so the string always ends "&0&0&0&&0".
        String needPayMoney = "10";
        String merchantPhone = Config.getInstance().getMerchantPhone();
        String merchantNumber = Config.getInstance().getMerchantNumber();
        String merchantPos = Config.getInstance().getMerchatPos();
        String amount = needPayMoney + "&" + orderId + "&" + merchantNumber + "&009000" + "&" + ContextUtil.getInstance().getUserId_2() + "&" +
                "0200" + "&" + merchantPos + "&" + merchantPhone + "&0&0&0&&0";
        LogUtils.logi("OpenCardActivity::callPaySdk", "request pay str: " + amount);
        String res = gpay.setValue(amount);
        LogUtils.logi("OpenCardActivity::callPaySdk", "resulte:" + res);
        // The order id is also copied into Config, in addition to the field and SpUtils.
        Config.getInstance().setOrderid(orderId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            String rCode = data.getStringExtra("return");
            Log.i("rCode", rCode);
            // Only "2" moves on to the server step. "0" opens the support dialog, "1" shows a
            // failure toast, and other codes do nothing.
            if (rCode.equals("2")) {// 2	成功
                Log.i("支付成功后的支付方式", data.getStringExtra("payType"));
                getcertifit();
            } else if (rCode.equals("0")) {//	支付单异常
                payUnusualRemind();
            } else if (rCode.equals("1")) {//	支付失败
                Toast.makeText(getApplicationContext(), "支付失败,稍后再试", Toast.LENGTH_SHORT).show();
            } else {
            }
            Log.i("TAG", "rcode" + rCode);
        }

    }
    /**
     * 支付出现异常提醒
     */
    private void payUnusualRemind() {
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

    /**
     * Builds a Content carrying the user id, the amount "10" and orderId, and sends it under the
     * service code "00030023". The reply's status decides which handler message, if any, is
     * posted.
     */
    private void getcertifit() {
        Content content = new Content();
        content.setUserid(ContextUtil.getInstance().getUserId_2());
        content.setMoney("10");
        content.setTradeno(orderId);
        String requestStr = TransUtil.transToJsonStr(content);
        LogUtils.logi("ApplicationActivity::getOnLineAmount", "requestStr: " + requestStr);
        OnLineService.doHceRequest(requestStr, "00030023", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object result) {
                // A null status, or any value other than the three cases, posts nothing and leaves
                // the user on this screen.
                String status = ((Content) result).getStatus();
                if (status != null) {
                    switch (status) {
                        case "0":
                            //成功
                            handler.obtainMessage(2019).sendToTarget();
                            saveRecord();
                            break;
                        case "14":
                            handler.obtainMessage(2020, "不符合开通规则！").sendToTarget();
                            break;
                        case "15":
                            handler.obtainMessage(2020, "请先进行实名认证！").sendToTarget();
                            break;
                    }
                }
            }
            @Override
            public void fail(String str) {
                // Every failure shows the same network message, whatever str holds.
                handler.obtainMessage(2035, "网络错误，请检查您的网络！").sendToTarget();
            }
        });
    }
    /**
     * 点击
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.credit_openCard_recharge) {//支付
            callPaySdk();
        }
    }

    /**
     * Created on the main thread with the activity, so the toasts and the screen change run there.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2019:
                    Intent i = new Intent(OpenCreditCardActivity.this, ApplicationActivity.class);
                    startActivity(i);
                    finish();
                    break;
                case 2020:
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 2035:
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Records a trade of type "02" for 10, stamped with the current date and time, the device
     * identifier from PhoneUtil and orderId as the trade number.
     */
    private void saveRecord() {
        TradeDetail tradeDetail = new TradeDetail();
        tradeDetail.setMoney("10");
        tradeDetail.setOverdraftMoney("");
        tradeDetail.setTermNo(PhoneUtil.getIdentifier());
        tradeDetail.setTradeDate(TimeUtil.getCurrentDateEx());
        tradeDetail.setTradeNo(orderId);
        tradeDetail.setTradeTime(TimeUtil.getCurrentTimeEx());
        tradeDetail.setTradeType("02");
        ResourceMgr res = ResourceMgr.getInstance();
        // "0gygj" is mapped to an empty name before the trade is stored.
        if (fileName.equals("0gygj")) {
            fileName = "";
        }
        LogUtils.logi("TradeMsgReceiver::saveRecord", "fileName: " + fileName);
        // If addTrade fails, this is only logged; the user is not told.
        if (!res.addTrade(tradeDetail, fileName)) {
            Logger.e("saveRechargeRecord","to content is error");
            return;
        }
    }
}
