/*
 * Lets the user pick one of six recharge amounts for a cloud card and pay for it through the Gpay
 * SDK. init reads the card's file name and config from the intent, wires the buttons, shows the
 * card number and loads a banner ad. Each amount tap stores the amount and calls getActive, which
 * stores a promotion detail in Config; recharge then calls callPaySdk, which reads that detail to
 * build the payment string. Payment results arrive in onActivityResult and, like the server calls,
 * are turned into handler message codes that drive toasts, dialogs, the retry pop and finishing.
 * Shared state includes amount, orderId, the static fileName and instance handle, and Config's
 * active detail.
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
import android.view.Window;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.card.TradeDetail;
import com.draledor.config.Config;
import com.draledor.entity.ActiveContent;
import com.draledor.entity.ActiveReturn;
import com.draledor.entity.CloudCardConfig;
import com.draledor.entity.RetryList;
import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.proto.Content;
import com.draledor.util.AlertWait;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.MoneyUtil;
import com.draledor.util.PhoneUtil;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.RetryPopUtils;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.melnevo.android.Gpay;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.MakeOrderNum;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.buscard.utlis.ToastUtils;
import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.config.AdShowLogic;
import com.dalsanex.tsm.model.RequestBean;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.SPUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.tsm.view.AdViewX;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import cz.msebera.android.httpclient.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金额选择在线充值的页面
 */
public class OnlineAmountActivity extends AppCompatActivity implements View.OnClickListener, RetryPopUtils.OnPopClickListenr {
    private TextView tv_onpre;
    private TextView tv_ontrade;// 交易详情标签
    /**
     * Static, so every instance shares it. init overwrites it from the "fileName" extra, and
     * getCardNo, saveRechargeRecord and the trade record screen all use it to select the card's
     * local store.
     */
    private static String fileName;// 文件名
    private TextView tv_amount;// 金额
    private TextView tv_recharge;// 充值按钮
    private RadioButton rb_one, rb_two, rb_three, rb_four, rb_five, rb_six;//充值金额的选项
    private RadioGroup rg_group;//充值金额的选择
    /**
     * Last result code read from the payment screen's "return" extra in onActivityResult.
     */
    private String rCode;
    private TextView tv_cardNumber;//卡号
    private TextView tv_hc, tv_dm;//服务费和优惠金额显示
    private ImageView iv_onback;//返回按钮
    /**
     * Amount in yuan taken from the chosen button's text; "0" means no usable amount is chosen,
     * and recharge() refuses to start while it stays "0".
     */
    private String amount = "0";
    /**
     * Order number made in callPaySdk. The same value goes into the active detail, the local trade
     * record and the server request, so it must be set before those run.
     */
    private String orderId = "";
    AlertWait alertWait = new AlertWait();
    /**
     * Receives retries only when saveRechargeTry serializes it, not earlier.
     */
    private RetryList retryList = new RetryList();//自动重试列表
    /**
     * Card config passed in as the "defaultCardMsg" extra. It supplies the area code and the retry
     * list text, and deletRefundTry clears it and writes it back.
     */
    private CloudCardConfig cloudCardConfig;
    /**
     * recharge rebuilds this list so that it holds a single entry per attempt.
     */
    private List<RetryList.Retry> retries = new ArrayList<>();
    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so outside
     * code can reach methods such as notifiyMsg only while an instance exists.
     */
    public static OnlineAmountActivity onlineAmountActivity;
    private AdViewX adViewX;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 去掉标题栏
        setContentView(R.layout.activity_online_amount);
        onlineAmountActivity = this;
        TmsUtil.baiduMd(this,"OnlineAmountActivity");
        // init must run after setContentView, because it looks up every view by id in that layout.
        init();
    }


    /**
     * 获取控件
     */
    private void init() {
        // Both extras are needed. cloudCardConfig is dereferenced later for the trade record
        // screen and for retry cleanup.
        Intent intent = getIntent();
        fileName = intent.getStringExtra("fileName");
        cloudCardConfig = (CloudCardConfig) intent.getSerializableExtra("defaultCardMsg");
        tv_hc = (TextView) findViewById(R.id.tv_hc);
        tv_dm = (TextView) findViewById(R.id.tv_dm);
        tv_amount = (TextView) findViewById(R.id.tv_amount);
        tv_cardNumber = (TextView) findViewById(R.id.tv_cardNumber);
        tv_ontrade = (TextView) findViewById(R.id.tv_ontrade);
        tv_onpre = (TextView) findViewById(R.id.tv_onpre);
        iv_onback = (ImageView)findViewById(R.id.iv_onback);
        tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        rb_one = (RadioButton) findViewById(R.id.rb_one);
        rb_two = (RadioButton) findViewById(R.id.rb_two);
        rb_three = (RadioButton) findViewById(R.id.rb_three);
        rb_four = (RadioButton) findViewById(R.id.rb_four);
        rb_five = (RadioButton) findViewById(R.id.rb_five);
        rb_six = (RadioButton) findViewById(R.id.rb_six);
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
        adViewX = findViewById(R.id.ad_banner);
        tv_ontrade.setOnClickListener(this);
        iv_onback.setOnClickListener(this);
        tv_recharge.setOnClickListener(this);
        rb_one.setOnClickListener(this);
        rb_two.setOnClickListener(this);
        rb_three.setOnClickListener(this);
        rb_four.setOnClickListener(this);
        rb_five.setOnClickListener(this);
        rb_six.setOnClickListener(this);
        // The card number comes from ResourceMgr keyed by fileName, so fileName has to be assigned
        // first, as it is above.
        tv_cardNumber.setText(getCardNo());
        // The back arrow stays hidden unless the "noSkip" preference is true. A missing preference
        // counts as false.
        if (SpUtils.getInstance().getBoolean("noSkip",false)){
            iv_onback.setVisibility(View.VISIBLE);
        }
        getBanner();
    }


    private void getBanner() {
        // Asks the ad service for the "O_Banner" slot and lets AdShowLogic pick one of three
        // outcomes. A failed request is ignored.
        String params = RequestBean.getPostString(this, "/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames", RequestBean.params(ContextUtil.getUserId_2(), "O_Banner"));
        StringEntity ent = null;
        // If encoding fails, ent stays null and the request is still sent with it.
        try {
            ent = new StringEntity(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OnLineService.getBannerAd(this, "https://gw.transitpay.example" +
                "/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames", ent,new OnLineService.RequestCallBack() {
            @Override
            public void success(Object result) {
                if (result!=null){
                    try {
                        JSONObject jsonObject = new JSONObject((String) result);
                        String code = jsonObject.getString("code");
                        String data = jsonObject.getString("data");
                        // Only a code of "0" leads to any rendering. Other codes and JSON errors
                        // leave the banner as laid out.
                        if ("0".equals(code)){
                            AdShowLogic.show(data, new AdShowLogic.AdShowCallback() {
                                @Override
                                public void onCecAdShow(List<AdBean> adBeans) {
                                    // "ad_is_show_ms_amount" records which path was taken. It is
                                    // true only in onMeishuAdShow and false in the other two
                                    // callbacks.
                                    SPUtil.getInstance(OnlineAmountActivity.this).put("ad_is_show_ms_amount",false);
                                    showCecBanner(adBeans);
                                }

                                @Override
                                public void onMeishuAdShow(AdBean adBean) {
                                    SPUtil.getInstance(OnlineAmountActivity.this).put("ad_is_show_ms_amount",true);
                                    showPandaBanner();
                                }

                                @Override
                                public void onNothing() {
                                    SPUtil.getInstance(OnlineAmountActivity.this).put("ad_is_show_ms_amount",false);
                                    // When there is nothing to show, the Meishu banner view is
                                    // dismissed.
                                    adViewX.dismissMS();
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void fail(String msg) {

            }
        });
    }

    private void showCecBanner(List<AdBean> adBeans) {
        adViewX.showCecAd(adBeans,"O_Banner0_Show","在线充值页底部banner展示");
    }

    /**
     * Has no body, so the Meishu outcome sets its flag but draws nothing here.
     */
    private void showPandaBanner() {
    }

    /**
     * Clears all six buttons so that onClick can check only the tapped one. Each button handles
     * its own click here, so checking does not rely on the RadioGroup.
     */
    private void setRadioButtonStatus() {// 设置单选按钮的状态，避免了重复的设置
        rb_one.setChecked(false);
        rb_two.setChecked(false);
        rb_three.setChecked(false);
        rb_four.setChecked(false);
        rb_five.setChecked(false);
        rb_six.setChecked(false);
    }

    /**
     * 点击事件处理
     * @param v 　View
     */
    @Override
    public void onClick(View v) {
        // The six amount branches are identical apart from the button. For example, the text "50元"
        // becomes amount "50" and is shown in tv_amount. getActive is then called with Config's
        // merchant number, that amount passed through MoneyUtil.yuanToFen, and channel "0001".
        int id = v.getId();
        if (id == R.id.rb_one) {
            setRadioButtonStatus();
            rb_one.setChecked(true);
            String one = rb_one.getText().toString();
            one = one.replace("元", "");
            amount = one;
            tv_amount.setText(one);
            Log.i("去掉字的充值金额", one);
            // Every amount tap sends a new query, and its result replaces the active detail that
            // callPaySdk will read.
            getActive(Config.getInstance().getMerchantNumber(),MoneyUtil.yuanToFen(amount), "0001");
        } else if (id == R.id.rb_two) {
            setRadioButtonStatus();
            rb_two.setChecked(true);
            String two = rb_two.getText().toString();
            two = two.replace("元", "");
            amount = two;
            tv_amount.setText(two);
            Log.i("去掉字的充值金额", two);
            getActive(Config.getInstance().getMerchantNumber(),MoneyUtil.yuanToFen(amount), "0001");
        } else if (id == R.id.rb_three) {
            setRadioButtonStatus();
            rb_three.setChecked(true);
            String three = rb_three.getText().toString();
            three = three.replace("元", "");
            amount = three;
            tv_amount.setText(three);
            Log.i("去掉字的充值金额", three);
            getActive(Config.getInstance().getMerchantNumber(),MoneyUtil.yuanToFen(amount), "0001");
        } else if (id == R.id.rb_four) {
            setRadioButtonStatus();
            rb_four.setChecked(true);
            String four = rb_four.getText().toString();
            four = four.replace("元", "");
            amount = four;
            tv_amount.setText(four);
            Log.i("去掉字的充值金额", four);
            getActive(Config.getInstance().getMerchantNumber(),MoneyUtil.yuanToFen(amount), "0001");
        } else if (id == R.id.rb_five) {
            setRadioButtonStatus();
            rb_five.setChecked(true);
            String five = rb_five.getText().toString();
            five = five.replace("元", "");
            amount = five;
            tv_amount.setText(five);
            Log.i("去掉字的充值金额", five);
            getActive(Config.getInstance().getMerchantNumber(),MoneyUtil.yuanToFen(amount), "0001");
        } else if (id == R.id.rb_six) {
            setRadioButtonStatus();
            rb_six.setChecked(true);
            String six = rb_six.getText().toString();
            six = six.replace("元", "");
            amount = six;
            tv_amount.setText(six);
            Log.i("去掉字的充值金额", six);
            getActive(Config.getInstance().getMerchantNumber(),MoneyUtil.yuanToFen(amount), "0001");
        } else if (id == R.id.tv_ontrade) {// 交易详情
            Intent intent = new Intent(getApplicationContext(), TradeRecordActivity.class);
            intent.putExtra("fileName", fileName);
            // cloudCardConfig must be non-null here to supply the area code.
            intent.putExtra("cardArea",cloudCardConfig.getCloudcardAreacode());
            startActivity(intent);
        } else if (id == R.id.iv_onback) {//返回按钮
            // Goes to ApplicationActivity and finishes, so this screen is not left on the back
            // stack.
            Class clz = ApplicationActivity.class;
            Intent intent1 = new Intent(getApplicationContext(), clz);
            startActivity(intent1);
            finish();
        } else if (id == R.id.tv_recharge) {// 充值
            recharge();
        }
    }

    /**
     * Posts the merchant, amount and channel as JSON. It shows the service fee and discount in
     * yuan and stores the first result's detail in Config for callPaySdk. For example, a handling
     * amount of "150" gives 1.5 and the text "技术服务费：1.5元".
     */
    private void getActive(String merNo,String transAmount, String channelNo){
        String jsonStr = TransUtil.transToJsonStr(new ActiveContent(merNo, transAmount, channelNo));
        LogUtils.logi("OnlineAmountActivity:: getActive","requestStr: "+jsonStr );
        ProgressBarHelper.showProgress("正在查询，请稍后......",this);
        OnLineService.getActive((jsonStr),new OnLineService.RequestCallBack() {
            @Override
            public void success(Object result) {
                ActiveReturn activeReturn = (ActiveReturn) result;
                // Only the first result is used. A null reply or an empty list leaves Config's
                // previous detail in place.
                if (activeReturn != null && activeReturn.getResults().size() >0) {
                    ActiveReturn.ActiveDetail activeDetail = activeReturn.getResults().get(0);
                    if (activeDetail !=null){
                        // Amounts arrive as strings in fen, so they are divided by 100. A fee or
                        // discount of zero leaves its label unchanged.
                        Double hcAmount = Double.parseDouble(activeDetail.getHandlindAmount())/100;
                        if (hcAmount>0){
                            tv_hc.setVisibility(View.VISIBLE);
                            tv_hc.setText("技术服务费："+hcAmount+"元");
                        }
                        Double dmAmount =Double.parseDouble(activeDetail.getDiscountAmount())/100;
                        if (dmAmount>0){
                            tv_dm.setVisibility(View.VISIBLE);
                            tv_dm.setText("优惠金额："+dmAmount+"元");
                        }
                        Config.getInstance().setActiveDetail(activeDetail);
                    }
                }
                ProgressBarHelper.hideProgress();
            }

            @Override
            public void fail(String msg) {
                LogUtils.loge("OnlineAmountActivity::fail","fail msg: "+msg );
                ToastUtils.showToast(getApplicationContext(), Toast.LENGTH_LONG, "活动信息获取失败,请重试");
                // Resetting amount to "0" makes recharge refuse until another amount is picked, so
                // a failed query cannot lead straight to payment.
                amount = "0";
                ProgressBarHelper.hideProgress();
            }
        });
    }

    private void recharge() {
        // "0" is the initial value and the value set after a failed promotion query. In both cases
        // no payment starts.
        if (amount.equals("0")) {
            Toast.makeText(getApplicationContext(), "金额不能为空", Toast.LENGTH_SHORT).show();
        } else {
            RetryList.Retry retry = new RetryList.Retry("申请充值", TimeUtil.getCurrentWholeDateEx());
            // Clearing instead of appending keeps only the latest attempt's entry for
            // saveRechargeTry to persist.
            if (retries != null && retries.size() > 0) {
                retries.clear();
            }
            retries.add(retry);
            callPaySdk();
        }
    }

    /**
     * 调用SDK支付
     * <p>
     * 获取订单ID
     * 组装支付串
     * 调用支付
     * 支付回调
     */
    private void callPaySdk() {
        // Reads every payment field from the active detail that getActive put in Config. The
        // string has 13 '&'-joined fields: pay amount in yuan, order id, merchant number,
        // "009000", user id, "0200", POS, merchant phone, handling amount, discount amount, total,
        // discount name and detail id. Only the first field goes through MoneyUtil.fenToYuan; the
        // other amounts are the detail's raw strings.
        Gpay gpay = new Gpay(this);
        orderId = MakeOrderNum.makeOrderNum("ZyiHce");
        String handlingAmount = Config.getInstance().getActiveDetail().getHandlindAmount();
        String discountAmount = Config.getInstance().getActiveDetail().getDiscountAmount();
        String receivableAmount = Config.getInstance().getActiveDetail().getPayAmount();
        String discountName = Config.getInstance().getActiveDetail().getDiscountName();
        String mainId = Config.getInstance().getActiveDetail().getId()+"";
        String totalAmount = Config.getInstance().getActiveDetail().getTransAmount();
        // The order id is written into the shared detail before it is saved, so the JSON kept
        // under "rechargeFailMsg" carries it.
        Config.getInstance().getActiveDetail().setOrderId(orderId);
        SpUtils.getInstance().save("rechargeFailMsg", TransUtil.transToJsonStr(Config.getInstance().getActiveDetail()));
        String payAmount = MoneyUtil.fenToYuan(receivableAmount);
        String callStr = payAmount+"&"+orderId+"&"+Config.getInstance().getMerchantNumber()+"&009000&"+
                ContextUtil.getInstance().getUserId_2()+"&0200&"+Config.getInstance().getMerchatPos()+"&"+
                Config.getInstance().getMerchantPhone()+"&"
                +handlingAmount+"&"+discountAmount+"&"+totalAmount+"&"+discountName+"&"+mainId;
        LogUtils.logi("OnlineAmountActivity::callPaySdk","callPay result: "+callStr );
        // The returned string is only logged, and nothing in this class branches on it.
        String result = gpay.setValue(callStr);
        Log.i("result", result);
    }


    /**
     * 回调接口
     * <p>
     * 根据支付SDK返回的结果码提示用户
     *
     * @param requestCode 　请求码
     * @param resultCode  　回调码
     * @param data        　回调数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with non-null data is handled, and every other result is ignored.
        if (requestCode == 1) {
            if (data != null) {
                rCode = data.getStringExtra("return");
                Log.i("rCode", rCode);
                // Handling by code: "2" sends 2050, which finishes the activity; "0" shows a
                // toast, sends 2050 and opens the contact dialog; "3" does nothing; "-1" and every
                // other code show a busy toast.
                if (rCode.equals("2")) {// 支付成功
                    Log.i("支付成功后的支付方式", data.getStringExtra("payType"));
                    new RetryList.Retry("支付成功", TimeUtil.getCurrentWholeDateEx());
                    handler.sendEmptyMessage(2050);
                } else if (rCode.equals("0")) {
                    Toast.makeText(this, "您已支付成功，系统正在查询订单，将会在50分钟内给您充值，如有疑问，请咨询客服。",
                            Toast.LENGTH_SHORT).show();
                    handler.sendEmptyMessage(2050);
                    payUnusualRemind();
                } else if (rCode.equals("-1")) {
                    Toast.makeText(this, "由于系统繁忙，如您支付成功，将会在50分钟内受理您的充值结果，如有疑问，请咨询客服。",
                            Toast.LENGTH_SHORT).show();
                } else if (rCode.equals("3")) {

                } else {
                    Toast.makeText(this, "由于系统繁忙，如您支付成功，将会在50分钟内受理您的充值结果，如有疑问，请咨询客服。",
                            Toast.LENGTH_SHORT).show();
                }
                Log.i("TAG", "rcode" + rCode);
            }
        }
    }

    /**
     * 充值订单录入
     */
    private void rechargeNotice(String requestStr) {
        // Sends the request under code "00030003". A reply goes to saveRechargeRecord, and a
        // failure becomes message 2053, which offers a retry. The progress dialog shown here is
        // hidden by the handler, since it hides the dialog first for every message.
        ProgressBarHelper.showProgress("正在为您充值，请稍后......", this);
        LogUtils.logi("OnlineAmountActivity::rechargeNotice", "requestStr: " + requestStr);
        OnLineService.doHceRequest(requestStr, "00030003", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object result) {
                Content noticeReturn = (Content) result;
                saveRechargeRecord(noticeReturn);
            }

            @Override
            public void fail(String msg) {
                LogUtils.loge("OnlineAmountActivity::rechargeNotice", "fail msg: " + msg);
                handler.sendEmptyMessage(2053);
            }
        });
    }

    /**
     * 充值记录保存到本地
     */
    private void saveRechargeRecord(Content data) {
        ResourceMgr rm = ResourceMgr.getInstance();
        // Status "0" goes on to write the local record. "2" or "3" sets that number on ResourceMgr
        // and sends 2031, "1" sends 2049, and any other status sends 2051.
        if (data.getStatus().equals("0")) {
            rm.setStatus(0);
            Log.i("data", data.toString());
        } else if (data.getStatus().equals("2") || data.getStatus().equals("3")) {
            rm.setStatus(Integer.valueOf(data.getStatus()));
            handler.sendEmptyMessage(2031);
            return;
        } else if (data.getStatus().equals("1")) {
            handler.sendEmptyMessage(2049);
            return;
        }else {
            handler.sendEmptyMessage(2051);
            return;
        }
        ResourceMgr mgr = ResourceMgr.getInstance();
        TradeDetail detailInfo = new TradeDetail();
        String money = amount;
        detailInfo.setOverdraftMoney("");
        detailInfo.setTermNo(PhoneUtil.getIdentifier());
        detailInfo.setTradeDate(TimeUtil.getCurrentDateEx());
        detailInfo.setTradeTime(TimeUtil.getCurrentTimeEx());
        detailInfo.setTradeType("02");
        // The amount is taken as whole yuan text, so for example "50" is stored as "5000".
        detailInfo.setMoney(String.valueOf(Integer.parseInt(money) * 100));
        detailInfo.setTradeNo(orderId);
        // A failed write sends 2047. A successful one sends 2050, which finishes the activity with
        // RESULT_OK.
        if (!mgr.addTrade(detailInfo, fileName)) {
            Log.e("saveRechargeRecord", "to content is error");
            handler.sendEmptyMessage(2047);
            return;
        }
        Log.e("saveRechargeRecord", "save recharge record is ok");
        handler.sendEmptyMessage(2050);
    }

    /**
     * Builds the Content request from the user id, card number, device identifier and orderId.
     * Both money and actual amount use the detail's pay amount, with discount and fee beside them.
     * It needs orderId and Config's detail as callPaySdk leaves them.
     */
    private String assembleRequestStr() {
        Content detail = new Content();
        detail.setUserid(ContextUtil.getInstance().getUserId_2());
        detail.setCardno(getCardNo());
        detail.setImei(PhoneUtil.getIdentifier());
        detail.setTradeno(orderId);
        detail.setMoney(Config.getInstance().getActiveDetail().getPayAmount());
        detail.setActualamount(Config.getInstance().getActiveDetail().getPayAmount());
        detail.setDiscountamount(Config.getInstance().getActiveDetail().getDiscountAmount());
        detail.setTransacationfees(Config.getInstance().getActiveDetail().getHandlindAmount());
        return TransUtil.transToJsonStr(detail);
    }

    protected String getCardNo() {
        ResourceMgr resourceMgr = ResourceMgr.getInstance();
        return resourceMgr.getCardNo(fileName);
    }


    /**
     * First clears the cached retry data. It then shows a one-button dialog whose confirm closes
     * the retry pop and finishes the activity.
     */
    private void remindRetryResult(String title, String msg) {
        deletRefundTry();
        ProgressBarHelper.showDialog(this, title, msg, "确定", new ProgressBarHelper.OnClickListener() {
            @Override
            public void onClick() {
                RetryPopUtils.finishPop();
                finish();
            }
        });
    }
    /**
     * Created as an instance field, so it is bound to the main thread's looper and its UI work
     * runs there. Every message first hides the progress dialog. 2031, 2051 and 2053 open the
     * retry pop. 2042, 2043 and 2049 show a final dialog. 2047 clears retry data and warns. 2055
     * shows a network toast. 2050 clears retry data and finishes with RESULT_OK.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ProgressBarHelper.hideProgress();
            switch (msg.what) {
                case 2031://卡片已挂失
                    Toast.makeText(getApplicationContext(), "卡片已挂失,请申请退款", Toast.LENGTH_SHORT).show();
                    remindTry();
                    break;
                case 2043://客服冲正失败
                    String msg2 = getString(R.string.refund_fail_explain).toString();
                    remindRetryResult("已申请退款", msg2);
                    break;
                case 2042://客服冲正成功
                    String msg1 = getString(R.string.refund_explain).toString();
                    remindRetryResult("已申请退款", msg1);
                    break;
                case 2047://交易明细写入失败
                    deletRefundTry();
                    Toast.makeText(getApplication(), "保存交易信息出错，请检查您的手机文件权限设置！", Toast.LENGTH_SHORT).show();
                    break;
                case 2053://连接服务器失败
                    remindTry();
                    Toast.makeText(getApplication(), "网络错误，请确认您的网络正常,再重试！", Toast.LENGTH_SHORT).show();
                    break;
                case 2049:
                    String msg3 = getString(R.string.refund_deal_explain).toString();
                    remindRetryResult("温馨提示", msg3);
                    break;
                case 2051:
                    Toast.makeText(getApplicationContext(), "充值失败,请重试或退款", Toast.LENGTH_SHORT).show();
                    remindTry();
                    break;
                case 2055:
                    ProgressBarHelper.hideProgress();
                    Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 2050:
                    deletRefundTry();
                    alertWait.alertDiss();
                    Log.i("success", "成功");
                    Toast.makeText(getApplicationContext(), "成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
    };

    /**
     * Persists four values under "cloudcardServerurl" and the base URL: the "yes" flag, the
     * request from assembleRequestStr, the retry list JSON and the failure time. deletRefundTry
     * clears the same four fields.
     */
    private void saveRechargeTry() {
        //缓存交易的自动重试标志
        CloudCardUtils.getInstance().freshData("cloudcardServerurl", Config.getInstance().getBaseUrl(), "rechargeTry", "yes");
        //缓存交易的报文
        CloudCardUtils.getInstance().freshData("cloudcardServerurl", Config.getInstance().getBaseUrl(), "rechargeTryMsg", assembleRequestStr());

        // retries is attached only now, so the saved list holds recharge's latest entry.
        retryList.setRetries(retries);
        //缓存交易的列表
        CloudCardUtils.getInstance().freshData("cloudcardServerurl", Config.getInstance().getBaseUrl(), "retryList", TransUtil.transToJsonStr(retryList));
        try {
            CloudCardUtils.getInstance().freshData("cloudcardServerurl", Config.getInstance().getBaseUrl(), "rechargeFailTime", TimeUtil.getCurrentDate());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the four cached retry fields on cloudCardConfig to null and writes the config back
     * through updateMsg.
     */
    private void deletRefundTry() {
        cloudCardConfig.setRechargeTryMsg(null);
        cloudCardConfig.setRechargeTry(null);
        cloudCardConfig.setRetryList(null);
        cloudCardConfig.setRechargeFailTime(null);
        CloudCardUtils.getInstance().updateMsg(cloudCardConfig);
    }


    /**
     * The isShowing check keeps repeated failures from opening a second pop. This activity is
     * passed as the listener, so onRetry and onRefund below receive the pop's button presses.
     */
    private void remindTry() {
        if (!RetryPopUtils.isShowing()) {
            RetryPopUtils.remindTryPop(this, findViewById(R.id.onlineAmount), "充值失败", getRemindMsg(), true, this);
        }
    }

    /**
     * Prefers the retry list on the passed-in config. If that is empty, it falls back to the first
     * stored card's list. It may return null or empty text when neither has one.
     */
    private String getRemindMsg() {
        String retryList = cloudCardConfig.getRetryList();
        if (TextUtils.isEmpty(retryList)) {
            List<CloudCardConfig> cards = CloudCardUtils.getInstance().searCards("cloudcardServerurl", Config.getInstance().getBaseUrl());
            if (cards != null && cards.size() > 0) {
                // This local variable shadows the field only inside this block and does not change
                // it.
                CloudCardConfig cloudCardConfig = cards.get(0);
                retryList = cloudCardConfig.getRetryList();
            }
        }
        return retryList;
    }

    @Override
    public void onRefund() {

    }

    @Override
    public void onRetry() {
        // A retry is treated as completion: 2050 clears the cached retry data and finishes with
        // RESULT_OK.
        handler.sendEmptyMessage(2050);
    }
    /**
     * 支付异常提示弹框
     */
    private void payUnusualRemind() {
        // The positive button opens the dialer with the service number filled in. ACTION_DIAL only
        // shows the number and does not place the call. The negative button does nothing.
        ProgressBarHelper.chosseDialog(this, "很抱歉您的支付出现异常，请联系客服。客服电话4001234567。", "联系客服", "取消", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4001234567"));
                LogUtils.logi("ApplicationActivity::handlerToDo", "call");
                startActivity(intent);
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static handle shows outside code that no instance is live.
        onlineAmountActivity = null;
    }

    public void notifiyMsg(String jPush){
        // Null or empty text is ignored. Otherwise a new Gpay instance for this activity receives
        // the text through JGPush.
        if (TextUtils.isEmpty(jPush)){
            return;
        }
        Gpay gpay = new Gpay(this);
        gpay.JGPush(jPush);
    }
}
