/*
 * Shows the balance and services of the user's default cloud card, and opens the recharge,
 * trade-record, QR-pay, print, help and credit pages. onCreate and onResume first load the stored
 * default card into cloudCardConfig and copy its server and merchant settings into Config. Most
 * other methods read cloudCardConfig, so they depend on that load. Network callbacks do not touch
 * views; they post integer codes to the handler, which ends any loading indicator and then updates
 * views or opens dialogs. A failed recharge stored on the card config raises a retry/refund popup,
 * and a retry runs rechargeNotice, saveRechargeRecord and saveRecord, each ending in a handler
 * code.
 */
package com.draledor.buscardhce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.config.StaticConfig;
import com.draledor.card.TradeDetail;
import com.draledor.config.Config;
import com.draledor.entity.CloudCardConfig;
import com.draledor.entity.MyCloudCardMsg;
import com.draledor.entity.Recharge;
import com.draledor.hce.OnLineService;
import com.draledor.hce.ResourceMgr;
import com.draledor.proto.Content;
import com.draledor.util.BusConfig;
import com.draledor.util.CloudCardHttpUtils;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.PhoneUtil;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.RetryPopUtils;
import com.draledor.util.TimeUtil;
import com.draledor.util.TransUtil;
import com.draledor.util.UrlUtil;
import com.orhanobut.logger.Logger;
import com.dalsanex.tsm.util.MsgIntent;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.activity.CouldPrintActivity;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Fen2Yuan;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.config.AdShowLogic;
import com.dalsanex.tsm.model.RequestBean;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.NetUtils;
import com.dalsanex.tsm.util.SPUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.tsm.view.AdViewX;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import cz.msebera.android.httpclient.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [应用管理界面]
 */
public class ApplicationActivity extends AppCompatActivity implements View.OnClickListener,RetryPopUtils.OnPopClickListenr {

    private TextView textView5;//余额几个字
    private ImageView imageView6;//余额后面的箭头
    private ImageView imageView7;//余额充值上方的线条
    private ImageView imageView11;//圆点
    private TextView app_cretid_text;
    private View tv_onlineamountdescrible;//余额说明文字
    private ImageView Img_money;//用于显示余额图标的
    private ImageView feedbackImg;//用于显示信用卡图标的
    private RelativeLayout feedbackrl;//信用卡提现申请布局
    private ImageView feedbackmore;//信用卡提现申请布局的头像
    private TextView feedbacktv;//信用卡提现申请布局的名字
    private ImageView app_isCredit;//切好两种图标的
    private View app_default_card;//默认的布局
    private View app_more_bg;//不是默认的布局
    private RelativeLayout app_card_default;//默认的背景
    private ImageView app_isCredit_default; ///是否为信用卡
    private ImageView app_type_default;//类型标签
    private ImageView app_type_bg; //非默认卡的类型
    private ImageView app_isCredit_bg; //非默认卡是否为信用卡
    private RelativeLayout app_card_bg; //非默认卡的背景
    /**
     * Request code for SetDefaultCardActivity, opened from helpText; onActivityResult then reads
     * the new default card from the returned intent.
     */
    public static final int SERDEFAULTCARDCODE = 100;//设置默认卡
    /**
     * Request code for ScanQrCodeActivity; onActivityResult reads result_type and result_string
     * from its extras.
     */
    public static final int SCANREQUESTCODE = 1001;//扫一扫二维码
    private TextView iv_back;//用于控制页面的返回
    private SwipeRefreshLayout swipeRefreshLayout;//下拉刷新控件
    private RelativeLayout rl_recharge;//圈存充值布局
    private RelativeLayout rl_offlineApplication;//账单快捷查询
    private RelativeLayout rl_tradeRecord;//交易记录布局
    private TextView tv_apppre;//充值说明的布局
    private TextView tv_onlineAmount;//线上余额
    private TextView tv_offlineAmount;//线下余额
    private TextView tv_cardNum;//卡号
    private ImageView tv_print;//打印按钮
    private TextView helpText;//帮助信息
    private CloudCardConfig cloudCardConfig;
    private ImageView scanQrcode;//扫描二维码
    private ImageView imageView1;//卡背景
    private ImageView imgBg;//卡背景
    /**
     * Balance string from the last successful balance reply. initView parses it as an integer, so
     * any non-numeric value shows as "0".
     */
    private String onLineMoney = "0";
    /**
     * Last balance reply; assigned on every success callback, whatever its status.
     */
    private Content ct;
    /**
     * True from the end of onResume until onStop. getOnLineAmount shows its progress dialog only
     * when this is set, so the first fetch started from onCreate runs without one.
     */
    private boolean isResume = false;
    /**
     * Credit amount string from the balance reply, parsed in initView the same way as onLineMoney.
     */
    private String creditmoney = "0";
    private ImageView city_img2;//第一张图
    private ImageView city_img1;//第二张图
    private TextView city_text;

    /**
     * 请求传递qr码支付结果
     */
    public static final String QRPAYMSG = "qrPayMsg";
    /**
     * 二维码支付的url
     */
    public static final String QRPAYURL = "qrPayUlr";
    private RelativeLayout qrCode_pay;//二维码支付布局
    /**
     * Set only when the reply's credit flag is exactly 0 or 1; any other value keeps the previous
     * setting.
     */
    private boolean iscreditCard;//是否是信用卡
    private AdViewX adViewX;

    /**
     * getDefaultMsg must run before init, because init reads cloudCardConfig through getCardNo,
     * getFileName and isPrint.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_application);
        // Permits all operations on this thread's StrictMode policy, so blocking work here is not
        // flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // Stores the application context in a static field for getContext; it is null until the
        // first onCreate.
        instance = getApplicationContext();
        // Publishes this activity's handler on ContextUtil's static field, so messages sent
        // through it reach the switch in handleMessage.
        ContextUtil.handler = handler;
        getDefaultMsg();
        Config.getInstance().setCloudcardState(0);
        init();

        TmsUtil.baiduMd(this, "ApplicationActivity");
    }

    public static Context getContext() {
        return instance;
    }

    private static Context instance;

    /**
     * Binds views and routes their clicks to onClick. It then starts the first balance fetch and
     * sets up pull-to-refresh, the credit-related views and the banner. addInitView only has to
     * finish before the handler handles 2032 or 2030, because initView uses the views it finds.
     */
    private void init() {
        iv_back = (TextView) findViewById(R.id.iv_back);
        scanQrcode = (ImageView) findViewById(R.id.scanQrcode);
        tv_offlineAmount = (TextView) findViewById(R.id.tv_offlineAmount);
        rl_recharge = (RelativeLayout) findViewById(R.id.rl_recharge);
        rl_offlineApplication = (RelativeLayout) findViewById(R.id.rl_offlineApplication);
        rl_tradeRecord = (RelativeLayout) findViewById(R.id.rl_tradeRecord);
        tv_cardNum = (TextView) findViewById(R.id.tv_cardNum);
        tv_onlineAmount = (TextView) findViewById(R.id.tv_onlineAmount);
        tv_print = (ImageView) findViewById(R.id.tv_print);
        tv_apppre = (TextView) findViewById(R.id.tv_apppre);
        helpText = (TextView) findViewById(R.id.helpText);
        adViewX = (AdViewX) findViewById(R.id.ad_banner);

        iv_back.setOnClickListener(this);
        scanQrcode.setOnClickListener(this);
        rl_recharge.setOnClickListener(this);
        rl_offlineApplication.setOnClickListener(this);
        rl_tradeRecord.setOnClickListener(this);
        // Builds the card number from ResourceMgr, using the file name derived from the current
        // card config.
        tv_cardNum.setText("卡号：" + getCardNo());
        tv_print.setOnClickListener(this);
        helpText.setOnClickListener(this);
        findViewById(R.id.app_help).setOnClickListener(this);
        feedbackrl = (RelativeLayout) findViewById(R.id.rl_feedback);
        feedbackrl.setOnClickListener(this);
        feedbackImg = (ImageView) findViewById(R.id.feedbackimg);
        feedbackmore = (ImageView) findViewById(R.id.feedbackmore);
        feedbacktv = (TextView) findViewById(R.id.feedbacktv);
        city_text = (TextView) findViewById(R.id.textView6);
        city_img2 = (ImageView) findViewById(R.id.imageView9);
        city_img1 = (ImageView) findViewById(R.id.imageView10);
        findViewById(R.id.call).setOnClickListener(this);
        qrCode_pay = (RelativeLayout) findViewById(R.id.qrCode_pay);
        qrCode_pay.setOnClickListener(this);

        // Uses INVISIBLE rather than GONE, so the print icon keeps its space in the layout when
        // the card has printing turned off.
        if (isPrint()) {
            tv_print.setVisibility(View.VISIBLE);
        } else {
            tv_print.setVisibility(View.INVISIBLE);
        }
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        getOnLineAmount();

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.app_swp);
        imgBg = (ImageView) findViewById(R.id.imageViewbg);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#127BD0"), Color.parseColor("#DC544D"));
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Takes a snapshot of the current balance before refreshing, so handler case 2032
                // can tell whether the amount changed.
                oldAmount = onLineMoney;
                getOnLineAmount();
            }
        });

        addInitView();
        getBanner();

    }

    /**
     * Builds a request for the "C_Banner" slot with RequestBean and posts it. On code "0" it lets
     * AdShowLogic choose one of three outcomes. If the body cannot be encoded, s stays null and is
     * still passed on; a failed request is ignored.
     */
    private void getBanner(){
        //获取广告
        String params = RequestBean.getPostString(this,
                "/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames",
                RequestBean.params(ContextUtil.getUserId_2(), "C_Banner")
        );
        StringEntity s = null;
        try {
            s = new StringEntity(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        OnLineService.getBannerAd(this, "https://gw.buscard.example/ApplicationCenterService/appAdOrder/getAppAdOrdersByNames", s, new OnLineService.RequestCallBack() {
            @Override
            public void success(Object object) {
                if (object != null) {
                    try {
                        // The reply must hold both "code" and "data"; if either is missing,
                        // getString throws and no banner is shown. A code other than "0" also
                        // leaves the banner untouched.
                        JSONObject jsonObj = new JSONObject((String) object);
                        String code = jsonObj.getString("code");
                        String data = jsonObj.getString("data");
                        if ("0".equals(code)) {
                            // Each outcome stores in shared preferences whether the second ad kind
                            // is showing: true only for onMeishuAdShow, false otherwise. onNothing
                            // also dismisses that ad view.
                            AdShowLogic.show(data, new AdShowLogic.AdShowCallback() {
                                @Override
                                public void onCecAdShow(List<AdBean> adBeanList) {
                                    SPUtil.getInstance(ApplicationActivity.this).put("ad_is_show_ms_cloud", false);
                                    showCecBanner(adBeanList);
                                }

                                @Override
                                public void onMeishuAdShow(AdBean adBean) {
                                    SPUtil.getInstance(ApplicationActivity.this).put("ad_is_show_ms_cloud", true);
                                    showPandaBanner();
                                }

                                @Override
                                public void onNothing() {
                                    SPUtil.getInstance(ApplicationActivity.this).put("ad_is_show_ms_cloud", false);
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

    /**
     * 显示和码象
     */
    private void showCecBanner(List<AdBean> adBeanList) {
        // Passes the ad list to the banner view together with the slot's event tag and label for
        // display tracking.
        adViewX.showCecAd(adBeanList, "C_Banner0_Show", "我的云卡页底部banner展示");
    }

    /**
     * 显示熊猫
     */
    private void showPandaBanner() {

    }

    /**
     * Reloads the default card because it may have changed while another screen was in front. It
     * then checks credit eligibility and refreshes the card number. isResume is set only after
     * super.onResume, so fetches started from now on show the progress dialog.
     */
    @Override
    protected void onResume() {
        getDefaultMsg();
        isSatisfycredit();
        tv_cardNum.setText("卡号：" + getCardNo());
        super.onResume();
        isResume = true;
    }

    /**
     * Requests the balance for the current user with service code "00030008", after reloading the
     * default card. The callback only stores values and posts a handler code; handleMessage does
     * all view work.
     */
    private void getOnLineAmount() {
        getDefaultMsg();
        if (isResume) {
            ProgressBarHelper.showProgress("正在获取您的余额，请稍后......", this);
        }
        Content content = new Content();
        content.setUserid(ContextUtil.getInstance().getUserId_2());// 用户手机号 评估时，传userID的值
        String requestStr = TransUtil.transToJsonStr(content);
        LogUtils.logi("ApplicationActivity::getOnLineAmount","requestStr: " + requestStr);
        OnLineService.doHceRequest(requestStr, "00030008", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object object) {
                ct = (Content) object;
                LogUtils.logi("ApplicationActivity::getOnLineAmount","getOnLineAmount: "+ct.toString());
                ResourceMgr re = ResourceMgr.getInstance();
                // Status "0": keep money, credit money and the credit flag, cache the balance in
                // ResourceMgr, then post 2032. Status "2" or "3": store the status in ResourceMgr
                // and post 2037, which opens the multi-device dialog. Status "31" posts 2037
                // without storing a status. Any other status posts 2030. For example, status "3"
                // sets ResourceMgr status 3 and ends in isToReport.
                if (ct.getStatus().equals("0")) {
                    re.setStatus(0);
                    onLineMoney = ct.getMoney();
                    creditmoney = ct.getCreditmoney();
                    int credit = ct.getCredit();//1,是信用卡，否则不是信用卡
                    if (credit == 0) {
                        iscreditCard = false;
                    } else if (credit == 1) {
                        iscreditCard = true;
                    }
                    ResourceMgr.getInstance().balance = onLineMoney;
                    handler.sendEmptyMessage(2032);
                } else if (ct.getStatus().equals("2") || ct.getStatus().equals("3")) {
                    re.setStatus(Integer.parseInt(ct.getStatus()));
                    handler.sendEmptyMessage(2037);
                } else if (ct.getStatus().equals("31")) {
                    //单点
                    handler.sendEmptyMessage(2037);
                } else {
                    handler.sendEmptyMessage(2030);
                }
            }

            @Override
            public void fail(String msg) {
                // A transport failure posts 2054, which ends the loading state and shows a network
                // toast.
                handler.sendEmptyMessage(2054);
                LogUtils.loge("ApplicationActivity::getOnLineAmount","fail msg: "+msg);
            }
        });
    }

    /**
     * 处理多端登录情况
     */
    private void isToReport() {
        // Marks the local card record with cloudcardState 2, matched by cloudcardId, before asking
        // the user to log in again.
        CloudCardUtils.getInstance().freshData("cloudcardId", cloudCardConfig.getCloudcardId(), "cloudcardState", 2);
        // Both dialog choices clear the stored user id. One only closes this screen; the other
        // also opens the login activity.
        ProgressBarHelper.chosseDialog(this, "您的账号已经在其他终端使用，如需切换到此终端，请重新登录！", "取消", "前往登录", new ProgressBarHelper.OnDialogClick() {
            @Override
            public void onPositiveClick() {
                ContextUtil.getInstance().setUserId("");
                finish();
            }

            @Override
            public void onNegativeClick() {
                //进入登录界面
                ContextUtil.getInstance().setUserId("");
                Class<?> createUser = null;//登录界面
                try {
                    // The login screen is found by class name at runtime, so this module needs no
                    // compile-time reference to it.
                    createUser = Class.forName("com.dalsanex.zunyi.activity.UserLoginActivity");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(ApplicationActivity.this, createUser);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Created without a Looper on the UI thread during construction, so handleMessage runs on the
     * UI thread. Every message first hides the progress dialog and stops the refresh spinner,
     * whatever its code, so any outcome ends the loading state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            ProgressBarHelper.hideProgress();
            swipeRefreshLayout.setRefreshing(false);

            switch (msg.what) {
                case 2037:
                    isToReport();
                    break;
                case 2032:
                    // Shows the arrival toast only when a snapshot was taken and the amount
                    // differs. A snapshot of "0" never toasts; "500" followed by a new balance of
                    // "1500" does.
                    if (!oldAmount.equals("0") && !oldAmount.equals(onLineMoney)) {
                        Toast.makeText(ApplicationActivity.this, "充值已到账", Toast.LENGTH_SHORT).show();
                    }
                    initView();
                    break;
                case 2019:
                    getOnLineAmount();
                    break;
                // Posted by saveRechargeRecord when the recharge reply has status "2" or "3".
                // remaindTry can show the retry popup again.
                case 2031:
                    remaindTry();
                    Toast.makeText(getApplicationContext(), "卡片已挂失，请申请退款", Toast.LENGTH_SHORT).show();
                    break;
                case 2020:
                    // Expects msg.obj to carry the text to display.
                    Toast.makeText(getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                    break;
                case 2030:
                    initView();
                    Toast.makeText(getApplicationContext(), "获取余额失败！", Toast.LENGTH_SHORT).show();
                    break;
                case 2018:
                    getcertifit();
                    break;
                case 2011:

                    Toast.makeText(getApplicationContext(), "获取认证信息异常，请稍后重试!", Toast.LENGTH_SHORT).show();
                    break;
                // Reply from the post started in isVerifyed. msg.obj must be the response string,
                // which isToVerify parses.
                case MsgIntent.POSTSUCCESS:
                    //是否已完成实名认证
                    String re = (String) msg.obj;
                    isToVerify(re);
                    break;
                case MsgIntent.POSTFAIL:
                    //是否已完成实名认证
                    Toast.makeText(getApplicationContext(), "获取认证信息异常，请稍后重试!", Toast.LENGTH_SHORT).show();
                    break;
                case 2033:
                    getOnLineAmount();
                    tv_cardNum.setText("卡号：" + getCardNo());
                    break;
                case 2034: //充值失败
                    Toast.makeText(getApplicationContext(), "充值失败，请重试！", Toast.LENGTH_SHORT).show();
                    remaindTry();
                    break;
                // Cases 2042, 2043 and 2049 each show a message through retryRemind. That method
                // also clears the pending recharge and fetches the balance again.
                case 2042:
                    String refundInfo = getString(R.string.refund_explain).toString();
                    retryRemind("已申请退款", refundInfo);
                    break;
                case 2043:
                    String ss = getString(R.string.refund_fail_explain).toString();
                    retryRemind("已申请退款", ss);
                    break;
                case 2049:
                    String refundMsg = getString(R.string.refund_deal_explain).toString();
                    retryRemind("温馨提示", refundMsg);
                    break;
                // The retried recharge was saved locally: clear the pending record and fetch the
                // balance again.
                case 2050:
                    deletRefundTry();
                    getOnLineAmount();
                    break;
                // Also clears the pending record and fetches the balance even though the local
                // save failed, then warns about storage permission.
                case 2047:
                    getOnLineAmount();
                    deletRefundTry();
                    Toast.makeText(getApplication(), "交易记录保存失败，请检查您的文件存储权限设置！", Toast.LENGTH_SHORT).show();
                    break;
                case 2053:
                    remaindTry();
                    Toast.makeText(getApplicationContext(), "请确认网络是否正常!", Toast.LENGTH_SHORT).show();
                    break;
                case 2055:
                    ProgressBarHelper.hideProgress();
                    Toast.makeText(getApplicationContext(), "网络错误，请重试", Toast.LENGTH_SHORT).show();
                    break;
                case 2054:

                    Toast.makeText(getApplication(), "获取金额失败，请确认您的网络是否正常！", Toast.LENGTH_SHORT).show();
                    break;
                // Closes any open popup before showing a new one, so only one retry popup is
                // visible. Its Retry and Refund buttons call back into onRetry and onRefund.
                case 2040:
                    RetryPopUtils.finishPop();
                    RetryPopUtils.remindTryPop(ApplicationActivity.this, findViewById(R.id.application), "充值失败", cloudCardConfig.getRetryList(), false, ApplicationActivity.this);
                    break;
                case 2035:

                    Toast.makeText(getApplication(), "网络错误，请确认您的网络是否正常！", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * 申请退款提醒
     */
    private void retryRemind(String title, String explain) {
        // Clears the pending recharge first, so the popup does not come back once the balance
        // refreshes. Pressing OK on the dialog closes the popup and this activity.
        deletRefundTry();
        getOnLineAmount();
        ProgressBarHelper.showDialog(ApplicationActivity.this, title, explain, "确定", new ProgressBarHelper.OnClickListener() {
            @Override
            public void onClick() {
                RetryPopUtils.finishPop();
                finish();
            }
        });
    }

    /**
     * If cloudCardConfig is null, getFileName shows a toast and returns "", and that empty name is
     * passed to ResourceMgr.
     */
    private String getCardNo() {

        return ResourceMgr.getInstance().getCardNo(getFileName());

    }

    String toMoney;

    /**
     * Turns the stored strings into display amounts. It then applies the credit or debit layout,
     * the card header, print visibility and card number. Last, it picks the card image from the
     * number of stored cards and the area code.
     */
    private void initView() {

        try {
            // Null, non-numeric or out-of-range strings throw here and fall back to "0". A value
            // like "1234" is passed to Fen2Yuan.ToMoney as the integer 1234.
            toMoney = Fen2Yuan.ToMoney(Integer.valueOf(Integer.parseInt(onLineMoney)));
        } catch (Exception e) {
            toMoney = "0";
        }

        // transCretidCard sets this text again right away, adding a prefix for credit cards.
        tv_onlineAmount.setText(toMoney + "元");
        String millin ="0";
        try {
           millin = Fen2Yuan.ToMoney(Integer.valueOf(Integer.parseInt(creditmoney)));
        }catch (Exception e){
            millin ="0";
        }

        transCretidCard(iscreditCard, toMoney, millin);


        setCardHead();

        //判读是否支持打印
        if (isPrint()) {
            tv_print.setVisibility(View.VISIBLE);
        } else {
            tv_print.setVisibility(View.INVISIBLE);
        }
        tv_cardNum.setText("卡号：" + getCardNo());

        // With more than one stored card, the special area keeps imgBg as it is. Other areas get a
        // different card image, hide imgBg and centre the image container. With one card or none,
        // imgBg is always hidden and the container centred.
        List<MyCloudCardMsg> list = CloudCardUtils.getInstance().getCardsInfo();
        if (list.size() > 1) {
            if (cloudCardConfig.getCloudcardAreacode().equals("都匀")) {
                imageView1.setImageResource(R.mipmap.card_dy);
            } else {
                imageView1.setImageResource(R.mipmap.card_vision03);
                imgBg.setVisibility(View.GONE);
                RelativeLayout rl = (RelativeLayout) findViewById(R.id.app_rl_img1);
                // The rule is added to the existing layout params object, so the change lasts
                // across later calls.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
        } else {
            if (cloudCardConfig.getCloudcardAreacode().equals("都匀")) {
                imageView1.setImageResource(R.mipmap.card_dy);
            } else {
                imageView1.setImageResource(R.mipmap.ycard_x);
            }
            imgBg.setVisibility(View.GONE);
            RelativeLayout rl = (RelativeLayout) findViewById(R.id.app_rl_img1);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rl.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
    }

    /**
     * Handles every view whose click listener was set in init.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_recharge) {
            // Opens recharge only when remaindTry finds no failed recharge pending for today; in
            // that case remaindTry has already posted 2040 to show the popup. oldAmount is taken
            // first so the handler can report when money arrives after the activity returns
            // through request 2036.
            if (!remaindTry()) {
                oldAmount = onLineMoney;
                Intent intent = new Intent(getApplicationContext(), OnlineAmountActivity.class);
                intent.putExtra("defaultCardMsg", cloudCardConfig);
                intent.putExtra("fileName", getFileName());
                startActivityForResult(intent, 2036);
            }
        } else if (id == R.id.rl_offlineApplication) {
            // The web activity is loaded by name; the relative page path in the "url" extra
            // selects the bill query page.
            Class<?> aClass = null;//获取个人中心代理界面的类
            try {
                aClass = Class.forName("com.dalsanex.zunyi.activity.WebViewActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Logger.i("BussActivity aClass" + aClass.toString());
            Intent intent = new Intent(ApplicationActivity.this, aClass);
                /**
                 * 网页标识
                 * 账单快捷查询
                 */
            intent.putExtra("url", "CloudCard/cloudCardAccount.html?platform=android");
            startActivity(intent);
        } else if (id == R.id.rl_tradeRecord) {
            // Passes the file name and area code so the trade-record screen can pick this card's
            // local records.
            Intent tradeIntent = new Intent(getApplicationContext(), TradeRecordActivity.class);
            tradeIntent.putExtra("fileName", getFileName());
            tradeIntent.putExtra("cardArea", cloudCardConfig.getCloudcardAreacode());
            startActivity(tradeIntent);
        } else if (id == R.id.scanQrcode) {
            Intent openServer = new Intent(ApplicationActivity.this, ScanQrCodeActivity.class);
            startActivityForResult(openServer, SCANREQUESTCODE);
        } else if (id == R.id.tv_print) {
            // Sets print type 0 in BusConfig before opening the print screen.
            BusConfig.setPrintType(0);
            Intent printIntent = new Intent(getApplicationContext(), CouldPrintActivity.class);
            startActivity(printIntent);
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.call) {
            // ACTION_DIAL opens the dialer with the number filled in; the user still places the
            // call.
            Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
            LogUtils.logi("ApplicationActivity::handlerToDo","call");
            startActivity(call);
        } else if (id == R.id.rl_feedback) {
            // The reply comes back through the handler as MsgIntent.POSTSUCCESS or
            // MsgIntent.POSTFAIL.
            isVerifyed();
        } else if (id == R.id.qrCode_pay) {
            // A qrCode value of 1 means this card does not offer QR rides; the toast names its
            // area code and nothing opens.
            if (cloudCardConfig.getQrCode() == 1) {
                Toast.makeText(getContext(), cloudCardConfig.getCloudcardAreacode() + "云卡暂不支持二维码乘车功能，敬请期待！", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent oIntent = new Intent(ApplicationActivity.this, PayQrCodeActivity.class);
            startActivityForResult(oIntent, 2015);
        } else if (id == R.id.helpText) {
            // Opens the default-card screen with the FAQ URL. Its result, under
            // SERDEFAULTCARDCODE, can replace cloudCardConfig.
            Intent setActivity = new Intent(this, SetDefaultCardActivity.class);
            setActivity.putExtra("url", UrlUtil.YUNKA_FIQ);
            startActivityForResult(setActivity, SERDEFAULTCARDCODE);
        } else if (id == R.id.app_help) {
            Class<?> webClass = null;//获取个人中心代理界面的类
            try {
                webClass = Class.forName("com.dalsanex.zunyi.activity.WebViewActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            Logger.i("BussActivity aClass" + webClass.toString());
            Intent webIntent = new Intent(this, webClass);
            webIntent.putExtra("url", UrlUtil.YUNKA_FIQ);
            startActivity(webIntent);
        }
    }




    /**
     * Only RESULT_OK results are handled; cancelled screens change nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SERDEFAULTCARDCODE:
                    // If no card comes back, the screen has nothing to show and closes.
                    CloudCardConfig card = (CloudCardConfig) data.getSerializableExtra("defaultCardMsg");
                    if (card == null) {
                        finish();
                        return;
                    }
                    cloudCardConfig = card;
                    LogUtils.logi("ApplicationActivity::onActivityResult","defaultCardMsg: " + card);
                    // getOnLineAmount calls getDefaultMsg first, which replaces cloudCardConfig
                    // with the stored default whenever one exists.
                    getOnLineAmount();
                    break;
                case 2015:
                    getOnLineAmount();
                    break;
                case SCANREQUESTCODE:
                    // Result type 1 opens QrpayActivity, but only for text containing "http"; for
                    // example, "abc" does nothing. Type 2 shows a toast, and other types are
                    // ignored.
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle == null) {
                            Toast.makeText(this, "请使用正确的二维码！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (bundle.getInt("result_type") == 1) {
                            String result = bundle.getString("result_string");
                            LogUtils.logi("ApplicationActivity::onActivityResult","result: "+result);
                            Intent qrPay = new Intent(this, QrpayActivity.class);
                            qrPay.putExtra("fileName", getFileName());
                            if (result.contains("http")) {
                                qrPay.putExtra(QRPAYURL, result);
                                startActivity(qrPay);
                            }
                        } else if (bundle.getInt("result_type") == 2) {
                            Toast.makeText(this, "请使用正确的二维码！", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2018:
                    LogUtils.logi("ApplicationActivity::VERIFYIDSUCCESS","实名认证回执了");
                    // Result of the verification web page: true leads to getcertifit through 2018,
                    // false leads to the toast in 2011.
                    boolean verify = data.getBooleanExtra("verifyResult", false);
                    if (verify) {
                        handler.obtainMessage(2018).sendToTarget();
                    } else {
                        handler.obtainMessage(2011).sendToTarget();
                    }
                    break;
                // Returning from the recharge screen refreshes the balance; case 2032 compares it
                // with oldAmount.
                case 2036:
                    getOnLineAmount();
                    break;
            }
        }
    }


    @Override
    protected void onStop() {
        // Cleared so that fetches finishing or starting while the activity is stopped do not show
        // the progress dialog.
        isResume = false;
        super.onStop();
    }


    /**
     * Sends the saved failed-recharge message again with service code "00030003". A reply goes to
     * saveRechargeRecord; a failure posts 2053, which checks for the retry popup again and shows a
     * network toast.
     */
    private void rechargeNotice(String param) {
        ProgressBarHelper.showProgress("正在为您充值，请稍后", this);
        LogUtils.logi("OnlineAmountActivity::rechargeNotice","requestStr: " + param);
        OnLineService.doHceRequest(param, "00030003", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object object) {
                Content c = (Content) object;
                saveRechargeRecord(c);
            }

            @Override
            public void fail(String msg) {
                LogUtils.loge("OnlineAmountActivity::rechargeNotice","fail msg: "+msg);
                handler.sendEmptyMessage(2053);
            }
        });

    }

    /**
     * Status "0" saves the recharge locally. Status "2" or "3" stores the status and posts 2031.
     * Any other status posts 2034.
     */
    private void saveRechargeRecord(Content ct) {
        ResourceMgr re = ResourceMgr.getInstance();
        if (ct.getStatus().equals("0")) {
            re.setStatus(0);
            Log.i("data", ct.toString());
            saveRecord();

        } else if (ct.getStatus().equals("2") || ct.getStatus().equals("3")) {
            re.setStatus(Integer.parseInt(ct.getStatus()));
            handler.sendEmptyMessage(2031);
        } else {
            handler.sendEmptyMessage(2034);
        }
    }

    /**
     * Parses the saved retry message into a Recharge and appends a type "02" trade, with the
     * current date and time and the recharge amount and trade number, to this card's local trade
     * file. An empty message, or addTrade returning false, posts 2047; a successful save posts
     * 2050. Both paths clear the pending retry.
     */
    private void saveRecord() {
        String str = cloudCardConfig.getRechargeTryMsg();
        if (!TextUtils.isEmpty(str)) {
            Recharge recharge = TransUtil.transToBean(str, Recharge.class);
            //保存充值记录
            ResourceMgr re = ResourceMgr.getInstance();
            TradeDetail detail = new TradeDetail();
            detail.setOverdraftMoney("");//透支金额
            detail.setTermNo(PhoneUtil.getIdentifier());//终端机编号
            detail.setTradeDate(TimeUtil.getCurrentDateEx());//交易日期
            detail.setTradeTime(TimeUtil.getCurrentTimeEx());//交易时间
            detail.setTradeType("02");//交易类型 02：线上充值
            detail.setMoney(recharge.getMoney());//交易金额
            detail.setTradeNo(recharge.getTradeno());//交易流水号
            if (!re.addTrade(detail, getFileName())) {
                Log.e("saveRechargeRecord", "to content is error");
                handler.sendEmptyMessage(2047);
            } else {
                Log.e("saveRechargeRecord", "save recharge record is ok");
                handler.sendEmptyMessage(2050);
            }
        } else {
            handler.sendEmptyMessage(2047);
        }
    }

    /**
     * The name is card type followed by card code; for example, type 1 and code "abc" give "1abc".
     * The combined name is saved under cloudCardCode before the one listed combination is mapped
     * to "", so preferences always hold the unmapped value.
     */
    private String getFileName() {
        if (null == cloudCardConfig) {
            Toast.makeText(ApplicationActivity.this,"请重启程序",Toast.LENGTH_SHORT).show();
            return "";
        }

        String fileName = cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode();
        LogUtils.logi("getFileName", "fileName: " + fileName);
        SpUtils.getInstance().save("cloudCardCode",fileName);
        if (fileName.equals("0gygj")) {
            fileName = "";
        }
        LogUtils.logi("ApplicationActivity::getFileName", "fileName: " + fileName);
        return fileName;
    }

    /**
     * Uses the first stored card whose isDefault is "1". Its server URL goes to both the static
     * and the instance Config fields, along with the merchant settings. If no card matches,
     * cloudCardConfig and Config keep their previous values, which are null on the first run.
     */
    private void getDefaultMsg() {
        List<CloudCardConfig> cards = CloudCardUtils.getInstance().searCards("isDefault", "1");
        if (null != cards && cards.size() > 0) {
            cloudCardConfig = cards.get(0);
            Config.baseUrl = cloudCardConfig.getCloudcardServerurl();
            Config.getInstance().setBaseUrl(cloudCardConfig.getCloudcardServerurl());//服务器地址
            Config.getInstance().setMerchantNumber(cloudCardConfig.getMerchantNumber());
            Config.getInstance().setMerchatPos(cloudCardConfig.getMerchatPos());
            Config.getInstance().setMerchantPhone(cloudCardConfig.getMerchantPhone());
        }
    }

    /**
     * Printing is offered only when bluetoothPrint is exactly 0.
     */
    private boolean isPrint() {
        if (cloudCardConfig.getBluetoothPrint() == 0) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * The default-card and extra-card layouts reuse the same child ids (app_card, app_isCredit,
     * app_type). Each lookup is therefore scoped to its parent view to get the right copy.
     */
    private void addInitView() {
        app_cretid_text = (TextView) findViewById(R.id.app_cretid_text);
        textView5 = (TextView) findViewById(R.id.textView5);
        tv_onlineamountdescrible = findViewById(R.id.textView3);
        Img_money = (ImageView) findViewById(R.id.imageView15);
        imageView6 = (ImageView) findViewById(R.id.imageView6);
        imageView7 = (ImageView) findViewById(R.id.imageView7);
        imageView11 = (ImageView) findViewById(R.id.imageView11);
        app_isCredit = (ImageView) findViewById(R.id.app_isCredit);

        app_default_card = findViewById(R.id.app_default_card);
        app_more_bg = findViewById(R.id.app_more_bg);
        app_card_default = (RelativeLayout) app_default_card.findViewById(R.id.app_card);
        app_isCredit_default = (ImageView) app_default_card.findViewById(R.id.app_isCredit);
        app_type_default = (ImageView) app_default_card.findViewById(R.id.app_type);//云卡的类型

        app_card_bg = (RelativeLayout) app_more_bg.findViewById(R.id.app_card);
        app_isCredit_bg = (ImageView) app_more_bg.findViewById(R.id.app_isCredit);
        app_type_bg = (ImageView) app_more_bg.findViewById(R.id.app_type);

    }

    /**
     * Shows the extra-card background when at least one card is stored, but the first area literal
     * hides it again. The default card's background and type tag then depend on the area code, and
     * addViewInit picks the tag image.
     */
    private void setCardHead() {
        List<MyCloudCardMsg> list = CloudCardUtils.getInstance().getCardsInfo();
        if (list.size() > 0) {
            app_card_bg.setVisibility(View.VISIBLE);
            if (cloudCardConfig.getCloudcardAreacode().equals("遵义")) {
                app_card_bg.setBackgroundResource(R.mipmap.ycard_x);
                app_card_bg.setVisibility(View.GONE);
            } else {
                app_card_bg.setBackgroundResource(R.mipmap.card_dy);
            }
        } else {
            app_card_bg.setVisibility(View.GONE);
        }
        if (cloudCardConfig.getCloudcardAreacode().equals("都匀")) {
            app_card_default.setBackgroundResource(R.mipmap.card_dy);
            app_type_default.setVisibility(View.GONE);
        } else {
            app_card_default.setBackgroundResource(R.mipmap.ycard_x);
            app_type_default.setVisibility(View.VISIBLE);
        }
        addViewInit();
    }


    /**
     * For the one area literal, a credit card always gets the credit tag. Otherwise area type 0
     * selects card_icon02, and any other type selects that area's local tag or the generic
     * card_icon.
     */
    private void addViewInit() {
        int type = cloudCardConfig.getCloudcardAreatype();
        if (cloudCardConfig.getCloudcardAreacode().equals("贵阳")){
            if (iscreditCard) {
                app_type_default.setImageResource(R.mipmap.card_guiyang_credit);
            } else {
                if (type == 0) {
                    app_type_default.setImageResource(R.mipmap.card_icon02);
                } else {
                    app_type_default.setImageResource(R.mipmap.card_guiyang_local);
                }
            }
        }else {
            if (type == 0) {
                app_type_default.setImageResource(R.mipmap.card_icon02);
            } else {
                app_type_default.setImageResource(R.mipmap.card_icon);
            }
        }

    }

    /**
     * Credit cards copy the credit line's text size and colour onto the balance so the two lines
     * match. They also show the credit amount, hide the credit-application entry and hide
     * recharge. Other cards take their style from the offline amount and show recharge. Size unit
     * 0 is TypedValue.COMPLEX_UNIT_PX, which matches getTextSize returning pixels.
     */
    private void transCretidCard(boolean iscreditCard, String money, String credit) {
        if (iscreditCard) {//为信用卡
            float size = app_cretid_text.getTextSize();
            int color = app_cretid_text.getCurrentTextColor();
            tv_onlineAmount.setTextSize(0, size);
            tv_onlineAmount.setTextColor(color);
            tv_onlineAmount.setText("余额：" + money + "元");
            app_cretid_text.setText("授信：" + credit + "元");
            app_cretid_text.setVisibility(View.VISIBLE);
            Img_money.setImageResource(R.mipmap.icon_yunka);
            tv_onlineamountdescrible.setVisibility(View.GONE);
            showCreditCard(false);
            isShowRecharge(false);
        } else {//不是信用卡
            int color = tv_offlineAmount.getCurrentTextColor();
            float size = tv_offlineAmount.getTextSize();
            tv_onlineAmount.setTextSize(0, size);
            tv_onlineAmount.setTextColor(color);
            tv_onlineAmount.setText(money + "元");
            app_cretid_text.setVisibility(View.GONE);
            Img_money.setImageResource(R.mipmap.icon_wallet);
            tv_onlineamountdescrible.setVisibility(View.VISIBLE);
            isShowRecharge(true);
        }

        // The bill-query entry is visible only for credit cards.
        hasCreditBill(iscreditCard);


    }

    /**
     * 是否显示充值
     *
     * @param dialog
     */
    private void isShowRecharge(boolean dialog) {
        // GONE collapses the recharge row and its label, arrow, divider and dot, so the layout
        // closes up when recharge is hidden.
        if (dialog) {
            textView5.setVisibility(View.VISIBLE);
            imageView6.setVisibility(View.VISIBLE);
            imageView7.setVisibility(View.VISIBLE);
            imageView11.setVisibility(View.VISIBLE);
            rl_recharge.setVisibility(View.VISIBLE);
        } else {
            textView5.setVisibility(View.GONE);
            imageView6.setVisibility(View.GONE);
            imageView7.setVisibility(View.GONE);
            imageView11.setVisibility(View.GONE);
            rl_recharge.setVisibility(View.GONE);
        }
    }

    /**
     * 是否有信用卡账单
     *
     * @param dialog
     */
    private void hasCreditBill(boolean dialog) {
        // Toggles the bill-query row together with its images, label and divider.
        if (dialog) {//有信用卡账单
            rl_offlineApplication.setVisibility(View.VISIBLE);
            city_img1.setVisibility(View.VISIBLE);
            city_img2.setVisibility(View.VISIBLE);
            city_text.setVisibility(View.VISIBLE);
            findViewById(R.id.bill_line).setVisibility(View.VISIBLE);
        } else {
            rl_offlineApplication.setVisibility(View.GONE);
            city_img1.setVisibility(View.GONE);
            city_img2.setVisibility(View.GONE);
            city_text.setVisibility(View.GONE);
            findViewById(R.id.bill_line).setVisibility(View.GONE);
        }

    }

    /**
     * Asks service "00030024" whether the user may apply for credit. Only status "0" shows the
     * application entry; status "16", any other status or a failure hides it. transCretidCard also
     * hides these views for credit cards, so whichever runs last sets their visibility.
     */
    private void isSatisfycredit() {
        cloudCardConfig.getCloudcardCode();
        ContextUtil.getInstance().getUserId_2();
        Content ct = new Content();
        ct.setUserid(ContextUtil.getInstance().getUserId_2());// 用户手机号 评估时，传userID的值
        String requestStr = TransUtil.transToJsonStr(ct);
        LogUtils.logi("ApplicationActivity::getOnLineAmount","requestStr: " + requestStr);
        OnLineService.doHceRequest(requestStr, "00030024", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object object) {
                Content content = (Content) object;
                String status = content.getStatus();
                if (!TextUtils.isEmpty(status) && status.equals("0")) {
                    showCreditCard(true);
                } else if (!TextUtils.isEmpty(status) && status.equals("16")) {
                    showCreditCard(false);
                } else {
                    showCreditCard(false);
                }
            }

            @Override
            public void fail(String msg) {
                showCreditCard(false);
            }
        });
    }

    private void showCreditCard(final boolean isShow) {
        // Called from network callbacks as well as from the UI thread; runOnUiThread runs at once
        // on the UI thread and posts the change otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {
                    feedbackImg.setVisibility(View.VISIBLE);
                    feedbackrl.setVisibility(View.VISIBLE);
                    feedbacktv.setVisibility(View.VISIBLE);
                    feedbackmore.setVisibility(View.VISIBLE);
                    findViewById(R.id.img_line).setVisibility(View.VISIBLE);
                    app_isCredit_default.setVisibility(View.VISIBLE);

                } else {
                    feedbackImg.setVisibility(View.GONE);
                    feedbackrl.setVisibility(View.GONE);
                    feedbacktv.setVisibility(View.GONE);
                    feedbackmore.setVisibility(View.GONE);
                    findViewById(R.id.img_line).setVisibility(View.GONE);
                    app_isCredit_default.setVisibility(View.GONE);

                }
            }
        });

    }

    /**
     * 获取认证信息进入审核界面
     */
    private void getcertifit() {
        // Opens the explanation screen with this card's file name and image URL, marked as opened
        // from here, and closes this activity.
        Intent intent = new Intent(this, ExplainActivity.class);
        intent.putExtra("openWay", StaticConfig.FROMAPPLICATIONACTIVITY);
        intent.putExtra("fileName", getFileName());
        intent.putExtra("cloudcardImgurl", cloudCardConfig.getCloudcardImgurl());
        startActivity(intent);
        finish();
    }

    /**
     * respResult "0" opens the real-name verification page, whose result comes back under request
     * 2018. "1" goes straight to getcertifit through 2018. Any other value does nothing. Both
     * respResult and respMsg must be present, since getString throws on a missing key and the
     * exception is only printed.
     */
    private void isToVerify(String response) {
        LogUtils.logi("ApplicationActivity::isToVerify","msg: "+response);
        try {
            JSONObject ob = new JSONObject(response);
            String realNameAuthRespResult = ob.getString("respResult");
            ob.getString("respMsg");
            if (!TextUtils.isEmpty(realNameAuthRespResult) && realNameAuthRespResult.equals("0")) {
                Class<?> verifyClass = null;//进入认证后台
                try {
                    verifyClass = Class.forName("com.dalsanex.zunyi.activity.WebViewActivity");
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                Logger.i("BussActivity aClass" + verifyClass.toString());
                Intent mIntent = new Intent(ApplicationActivity.this, verifyClass);
                /**
                 * 实名认证页面
                 */
                mIntent.putExtra("url", "GZT_h5/gzt/index/realNameAuthentication.html?platform=own");
                startActivityForResult(mIntent, 2018);
            } else if (!TextUtils.isEmpty(realNameAuthRespResult) && realNameAuthRespResult.equals("1")) {
                handler.obtainMessage(2018).sendToTarget();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the user id as JSON; NetUtils sends the reply to the handler.
     */
    private void isVerifyed() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ContextUtil.getInstance().getUserId_2());
            String requestStr = jsonObject.toString();
            LogUtils.logi("ApplicationActivity::applayCreditCard", "requestStr:" + requestStr);
            NetUtils.postStr("https://www.pay.example:65067/Authentication/identification/getCreditStatus", requestStr, handler);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除充值失败上传信息
     */
    private void deletRefundTry() {
        // Clears all four retry fields and saves the card; afterwards remaindTry returns false
        // until a new failure is recorded.
        cloudCardConfig.setRechargeTryMsg(null);
        cloudCardConfig.setRechargeTry(null);
        cloudCardConfig.setRetryList(null);
        cloudCardConfig.setRechargeFailTime(null);
        CloudCardUtils.getInstance().updateMsg(cloudCardConfig);
    }

    /**
     * Balance snapshot taken before a refresh or recharge; "0" turns off the arrival toast in case
     * 2032.
     */
    private String oldAmount = "0";

    /**
     * Retry button of the popup: sends the stored failed-recharge message again.
     */
    @Override
    public void onRetry() {
        //重试充值失败的充值请求
        rechargeNotice(cloudCardConfig.getRechargeTryMsg());
    }

    /**
     * Refund button of the popup: submits the stored failed-recharge message with service code
     * "00030028" and passes this activity's handler along.
     */
    @Override
    public void onRefund() {
        //如果用户申请退款后要主动上传充值失败信息
        CloudCardHttpUtils.applyRefund("00030028", cloudCardConfig.getRechargeTryMsg(), this, handler);
    }

    /**
     * Returns true and posts 2040 only when rechargeTry is "yes", a retry message exists and the
     * failure date equals today's date string. A failure from an earlier day is cleared and
     * returns false, so retry is offered only on the day of the failure. If reading the current
     * date throws IOException, the method returns false and nothing is cleared.
     */
    private boolean remaindTry() {
        String rechargeTry = cloudCardConfig.getRechargeTry();
        if (!TextUtils.isEmpty(rechargeTry) && rechargeTry.equals("yes") && !TextUtils.isEmpty(cloudCardConfig.getRechargeTryMsg())) {
            //如果有充值失败记录页面就提醒
            try {
                String currentDate = TimeUtil.getCurrentDate();
                String rechargeFailTime = cloudCardConfig.getRechargeFailTime();
                if (!TextUtils.isEmpty(rechargeFailTime) && currentDate.equals(rechargeFailTime) ) {
                    handler.obtainMessage(2040).sendToTarget();
                    return true;
                } else {
                    deletRefundTry();
                    return false;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            return false;
        }
    }
}
