/*
 * Shows a payment QR code for the user's default cloud card, together with the account balance and
 * a bottom banner ad. The QR request, the balance request and the ad request all run
 * asynchronously. Their callbacks post message codes to one Handler, which updates the views
 * (2016/2017 for the QR result, 2011 for the balance, POSTSUCCESS/POSTFAIL for the ad response).
 * The QR code is fetched again when the user taps it, and every 60 seconds through a
 * self-reposting Runnable that runs from onResume until onStop. The ad response records a
 * preference choosing an in-house banner or a third-party banner, and the sticky EventBus
 * subscriber reads that preference.
 */
package com.draledor.buscardhce;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.config.Config;
import com.draledor.entity.CloudCardConfig;
import com.draledor.hce.OnLineService;
import com.draledor.jpushMsg.TradeMsgReceiver;
import com.draledor.proto.Content;
import com.draledor.util.ClicTimeskUtil;
import com.draledor.util.CloudCardUtils;
import com.draledor.util.PhoneUtil;
import com.draledor.util.ProgressBarHelper;
import com.draledor.util.TransUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.orhanobut.logger.Logger;
import com.dalsanex.tsm.util.MsgIntent;
import com.dalsanex.buscard.R;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Fen2Yuan;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.tsm.bean.AdBean;
import com.dalsanex.tsm.config.AdShowLogic;
import com.dalsanex.tsm.model.RequestBean;
import com.dalsanex.tsm.msad.MsAd;
import com.dalsanex.tsm.msad.RecyclerAdDataEventPayQrCode;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.tsm.util.SPUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.tsm.view.AdViewX;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class PayQrCodeActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Display-formatted credit limit written by getOnLineAmount; shown instead of moneyStr when
     * iscreditCard is true.
     */
    private String creditMoney;
    private RelativeLayout frameLayout;
    private String orderNum;
    private String onLineMoney;
    private ImageView cardEay;
    private TextView moneyNum;
    private String moneyStr;
    /**
     * Set from the balance response's credit field: 0 makes it false and 1 makes it true, while
     * any other value keeps the previous setting.
     */
    private boolean iscreditCard;
    private TextView zxye;
    private TextView goRecharge;
    private CloudCardConfig cloudCardConfig;
    private int credit_auth_status;
    private String credit_user_phone;
    private TradeMsgReceiver receiver;
    /**
     * Stays null until the first 2016 message, so the QR view starts empty.
     */
    private Bitmap bitmap;
    private AdViewX adViewX;
    private RecyclerAdData msData;
    private String userId = ContextUtil.getUserId_2();
    private String imei = PhoneUtil.getIdentifier();
    private boolean popIsShowing = false;
    private PopupWindow popupWindow;
    private ImageView pay_qrCode;
    /**
     * Balance visibility toggle read by onClick and by message 2011; it starts true, so the
     * balance is shown until the user hides it.
     */
    private boolean flag = true;
    /**
     * Static handle to the most recently created instance, set in onCreate and never cleared here.
     */
    public static PayQrCodeActivity payQrCodeActivity;
    /**
     * Counts sticky ad events that arrive with no data while the third-party ad is selected; only
     * the first such event triggers a new request.
     */
    private int msAdRequestCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_qr_code);
        // FLAG_SECURE stops screenshots and screen recording of this window, which displays a
        // payment code.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        TmsUtil.baiduMd(this, "PayQrCodeActivity");
        payQrCodeActivity = this;
        initView();
        // Registration comes after initView because sticky events are delivered on registration,
        // and showMsAdBottom needs adViewX to be set.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        pay_qrCode = findViewById(R.id.pay_qrCode);
        adViewX = findViewById(R.id.ad_banner);
        findViewById(R.id.close).setOnClickListener(this);
        pay_qrCode.setImageBitmap(bitmap);
        pay_qrCode.setOnClickListener(this);
        moneyNum = findViewById(R.id.moneyNum);
        zxye = findViewById(R.id.zxye);
        goRecharge = findViewById(R.id.goRecharge);
        goRecharge.setOnClickListener(this);
        cardEay = findViewById(R.id.cardEay);
        cardEay.setOnClickListener(this);

        receiver = new TradeMsgReceiver();
        // The receiver is given the handler, so it can post messages to it; onDestroy unregisters
        // it.
        receiver.register(receiver, handler);
        try {
            // Both calls share one try block, so an exception from getQrCodeMsg also skips the ad
            // request.
            getQrCodeMsg();
            getAdv("QR_Banner0");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: dp 3 at density 1.5 gives 4.5 +
     * 0.5 = 5.0, which becomes 5.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.close) {
            this.finish();
        } else if (id == R.id.pay_qrCode) {
            // Taps within 3000 ms of the previous one only show a toast; other taps fetch a new
            // code.
            if (ClicTimeskUtil.isFastClick(3000)) {
                Toast.makeText(this, "您的操作太快了哦~`o`~,请三秒后再试。", Toast.LENGTH_SHORT).show();
            } else {
                getQrCodeMsg();
            }
        } else if (id == R.id.pop_img) {
            dimissPop();
        } else if (id == R.id.goRecharge) {
            goToPay();
        } else if (id == R.id.cardEay) {
            // Each tap flips flag, either masking the balance or restoring the credit or cash
            // amount that matches iscreditCard.
            if (flag) {
                flag = false;
                moneyNum.setText("****");
                cardEay.setImageResource(R.mipmap.buscard_hide);
            } else {
                flag = true;
                if (iscreditCard) {
                    //信用卡
                    moneyNum.setText("" + creditMoney);
                } else {
                    moneyNum.setText("" + moneyStr);
                }
                cardEay.setImageResource(R.mipmap.buscard_show);

            }
        }
    }

    private void goToPay() {
        Intent intent = new Intent(getApplicationContext(), OnlineAmountActivity.class);
        // cloudCardConfig is set by getDefaultMsg during onResume, so it exists by the time the
        // user can tap recharge.
        intent.putExtra("defaultCardMsg", cloudCardConfig);
        intent.putExtra("fileName", getFileName());
        //上次的余额
        intent.putExtra("currentMoney", onLineMoney);
        startActivityForResult(intent, 2036);
    }

    private String getFileName() {
        // The name concatenates card type and card code, so type "A" with code "123" gives "A123".
        // getFileName also stores this name under "cloudCardCode" as a side effect.
        String fileName = cloudCardConfig.getCloudcardType() + cloudCardConfig.getCloudcardCode();
        LogUtils.logi("getFileName", "fileName: " + fileName);
        SpUtils.getInstance().save("cloudCardCode", fileName);
        LogUtils.logi("ApplicationActivity::getFileName", "fileName: " + fileName);
        return fileName;
    }

    /**
     * Picks the first card whose isDefault is "1". On success it points request URLs at that
     * card's server; with no such card it shows a toast, finishes the activity and returns false.
     */
    private boolean getDefaultMsg() {
        List<CloudCardConfig> cloudCardConfigs = CloudCardUtils.getInstance().searCards("isDefault", "1");
        if (null == cloudCardConfigs || cloudCardConfigs.size() == 0) {
            Toast.makeText(this, "您的云卡出现异常，请稍后再试。", Toast.LENGTH_SHORT).show();
            finish();
            return false;
        }
        cloudCardConfig = cloudCardConfigs.get(0);
        // Config.baseUrl is a static field, so this changes the base URL for every other user of
        // Config as well.
        Config.baseUrl = cloudCardConfig.getCloudcardServerurl();
        CloudCardUtils.getInstance().setRequestUrl(cloudCardConfig);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default card and its server URL are loaded before the balance request is made.
        getDefaultMsg();
        getOnLineAmount();
        if (handler != null) {
            // The first refresh comes 60 s after resume. After that the Runnable reposts itself,
            // and onStop removes the pending post.
            handler.postDelayed(runnable, 60000);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void getAdv(String adName) {
        // The body is built from the user id and the ad slot name; postStr delivers the reply to
        // handler as POSTSUCCESS or POSTFAIL.
        String postString = RequestBean.getPostString(this, "/ApplicationCenterService" + "/appAdOrder/getAppAdOrdersByNames", RequestBean.params(ContextUtil.getUserId_2(), adName));
        postStr("https://gateway.example" + "/ApplicationCenterService" + "/appAdOrder/getAppAdOrdersByNames", postString, handler);
    }

    private void showPop() {
        View popView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.pop_qrcode, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ImageView pop_qrCode = popView.findViewById(R.id.pop_img);
        pop_qrCode.setImageBitmap(bitmap);
        LinearLayout mainLayout = findViewById(R.id.activity_pay_qr_code);
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setBackgroundDrawable(new PaintDrawable());
        pop_qrCode.setOnClickListener(this);
        popIsShowing = true;
    }


    /**
     * Created on the main thread during construction, so handleMessage always runs on the UI
     * thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is hidden on every message, including ad responses and the
            // periodic refresh trigger.
            ProgressBarHelper.hideProgress();
            switch (msg.what) {
                case MsgIntent.POSTSUCCESS:
                    String netReturnMsg = (String) msg.obj;
                    try {
                        analyzeAdv(netReturnMsg);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MsgIntent.POSTFAIL:
                    Toast.makeText(getApplication(), "获取数据失败,请检查您的网络设置！", Toast.LENGTH_SHORT).show();
                    break;
                case 2011:
                    // flag true means the balance is currently visible, so this branch masks it
                    // only when flag is false. The icon choice matches onClick.
                    if (!flag) {
                        moneyNum.setText("****");
                        cardEay.setImageResource(R.mipmap.buscard_hide);
                    } else {
                        moneyNum.setText("" + moneyStr);
                        cardEay.setImageResource(R.mipmap.buscard_show);
                    }
                    // For credit accounts the label changes to available credit and creditMoney is
                    // written last, replacing the text set by the flag branch above.
                    if (!iscreditCard) {
                        goRecharge.setVisibility(View.VISIBLE);
                    } else {
                        moneyNum.setText("" + creditMoney);
                        zxye.setText("可用额度：");
                    }
                    break;
                case 2012:
                    //刷新二维码
                    getQrCodeMsg();
                    break;
                case 2015:
                    // RESULT_OK is returned to the caller before the activity finishes and the
                    // receiver is unregistered.
                    setResult(RESULT_OK);
                    finish();
                    receiver.unRegister();
                    break;
                case 2017:
                    //获取二维码失败
                    Toast.makeText(getApplicationContext(), "获取二维码失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2016:
                    //获取二维码成功
                    String qrcode = msg.obj.toString();
                    Logger.i("getQrcode qrcode received");
                    // The code is encoded into a 400×400 bitmap, with the app logo passed in as
                    // the centre image.
                    bitmap = CodeUtils.createImage(qrcode, 400, 400, BitmapFactory.decodeResource(getResources(), R.mipmap.icon_new_logo));
                    pay_qrCode.setImageBitmap(bitmap);
                    break;
                default:
                    break;
            }
        }

    };


    private void dimissPop() {
        // The guard makes dismissal harmless when no popup was ever created or it is already
        // closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popIsShowing = false;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is showing, any key closes it and consumes the event instead of passing
        // it to the activity.
        if (popIsShowing) {
            dimissPop();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onDestroy() {
        receiver.unRegister();

        super.onDestroy();

        // Unregistering here pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 获取二维码信息
     */
    private void getQrCodeMsg() {
        // Failed requests call this method again, so the check keeps retries from stacking more
        // progress dialogs.
        if (!ProgressBarHelper.isShowing()) {
            ProgressBarHelper.showProgress("正在获取二维码信息，请稍后....", this);
        }
        Content content = new Content();
        content.setUserid(userId);
        content.setImei(imei);
        String requestStr = TransUtil.transToJsonStr(content);
        Logger.i("requestStr:  " + requestStr);
        // The request carries the user id and device identifier. An empty qrcode in the reply is
        // treated the same as a failure (message 2017).
        OnLineService.doHceRequest(requestStr, "00030022", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object data) {
                Content content = (Content) data;
                String qrcode = content.getQrcode();
                Logger.i("success qrcode received");
                if (TextUtils.isEmpty(qrcode)) {
                    //获取二维码错误
                    handler.obtainMessage(2017).sendToTarget();
                } else {
                    //获取成功
                    handler.obtainMessage(2016, qrcode).sendToTarget();
                }

            }

            @Override
            public void fail(String msg) {
                // count is an instance field that nothing here resets, so the three retries are
                // counted across every fetch during this activity's life, not per fetch.
                if (count < 3) {
                    count++;
                    getQrCodeMsg();
                    Logger.e("fail msg:  " + msg + "  count:  " + count);
                } else {
                    handler.obtainMessage(2017).sendToTarget();
                }
            }
        });
    }

    int count = 0;

    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            //再次调用此Runnable对象，实现每60秒刷新一次二维码的定时器
            handler.postDelayed(this, 60000);
            handler.obtainMessage(2012).sendToTarget();
        }

    };

    /**
     * JSONObject.getString throws if "code" or "data" is missing; the handler catches it. Only
     * code "0" is acted on, and each of its three outcomes saves ad_is_show_ms_code for
     * showMsAdBottom to read.
     */
    private void analyzeAdv(String netReturnMsg) throws Exception {
        JSONObject jsonObject = new JSONObject(netReturnMsg);
        String resultCode = jsonObject.getString("code");
        String resultData = jsonObject.getString("data");
        if ("0".equals(resultCode)) {
            AdShowLogic.show(resultData, new AdShowLogic.AdShowCallback() {
                @Override
                public void onCecAdShow(List<AdBean> adList) {
                    SPUtil.getInstance(PayQrCodeActivity.this).put("ad_is_show_ms_code", false);
                    showCecBanner(adList);
                }

                @Override
                public void onMeishuAdShow(AdBean adBean) {
                    SPUtil.getInstance(PayQrCodeActivity.this).put("ad_is_show_ms_code", true);
                    showMsAd(1);
                }

                @Override
                public void onNothing() {
                    SPUtil.getInstance(PayQrCodeActivity.this).put("ad_is_show_ms_code", false);
                    adViewX.dismissMS();
                }
            });
        }
    }

    private void showCecBanner(List<AdBean> adList) {
        adViewX.showCecAd(adList, "Qr_Banner0_Show", "乘车码页底部banner展示");
    }

    /**
     * A response that reaches onSuccess but is not successful sends no message. Otherwise the body
     * or error text goes to the handler as msg.obj.
     */
    public static void postStr(String url, String jsonStr, final Handler handler) {
        PostRequest headers = (PostRequest) OkGo.post(url).upJson(jsonStr);
        headers.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                if (response.isSuccessful()) {
                    String content = response.body();//得到服务器返回的具体内容
                    LogUtils.logi("NetUtils::postStr:", content);
                    handler.obtainMessage(MsgIntent.POSTSUCCESS, content).sendToTarget();
                }
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                LogUtils.logi("NetUtils::post::onError", "网络请求出错了！");
                handler.obtainMessage(MsgIntent.POSTFAIL, "网络请求出错！").sendToTarget();
            }
        });
    }

    /**
     * 获取线上余额
     */
    private void getOnLineAmount() {

        Content content = new Content();
        ContextUtil.getInstance();
        // Only the user id is sent; the reply carries both the cash and credit amounts plus the
        // credit flag.
        content.setUserid(ContextUtil.getUserId_2());
        String requestStr = TransUtil.transToJsonStr(content);
        LogUtils.logi("ApplicationActivity::getOnLineAmount", "requestStr: " + requestStr);
        OnLineService.doHceRequest(requestStr, "00030008", new OnLineService.RequestCallBack() {
            @Override
            public void success(Object data) {
                Content content = (Content) data;
                LogUtils.logi("ApplicationActivity::getOnLineAmount", "getOnLineAmount: " + content.toString());
                // getMoney and getCreditmoney are parsed with Integer.valueOf, so a non-numeric
                // value throws inside the callback and message 2011 is never sent.
                moneyStr = Fen2Yuan.ToMoney(Integer.valueOf(content.getMoney()));
                creditMoney = Fen2Yuan.ToMoney(Integer.valueOf(content.getCreditmoney()));
                int credit = content.getCredit();
                if (credit == 0) {
                    iscreditCard = false;
                } else if (credit == 1) {
                    iscreditCard = true;
                }
                handler.obtainMessage(2011).sendToTarget();
            }

            @Override
            public void fail(String msg) {
                // On failure only a log entry is written, so the balance view keeps its previous
                // text.
                LogUtils.loge("ApplicationActivity::getOnLineAmount", "fail msg: " + msg);
            }
        });

    }

    /**
     * The event is sticky, so the last posted event is delivered as soon as onCreate registers.
     * MAIN_ORDERED queues delivery on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void showMsAdBottom(RecyclerAdDataEventPayQrCode recyclerAdDataEvent) {
        boolean isShowMs = SPUtil.getInstance(this).get("ad_is_show_ms_code", false);
        Log.e("meishu_leo", "showMsAdBottom:###isShowMs=" + isShowMs);
        List<RecyclerAdData> eventData = recyclerAdDataEvent.getEventData();
        // The first ad item is cached even when the third-party ad is not selected, so a later
        // showMsAd call can use it.
        if (eventData != null && eventData.size() > 0) {
            msData = eventData.get(0);
        }
        if (isShowMs) {
            // An empty event starts one new ad request; msAdRequestCount makes every later empty
            // event return early.
            if (eventData == null || eventData.size() == 0) {
                msAdRequestCount++;
                if (msAdRequestCount > 1) return;
                Log.e("meishu_leo", "no_ad_showMsAdBottom:###msAdRequestCount=" + msAdRequestCount);
                preRenderAd("1031885");
            } else {
                Log.e("meishu_leo", "has_ad_showMsAdBottom:###msAdRequestCount=" + msAdRequestCount);
                showMsAd(0);
            }
        } else {
            adViewX.dismissMS();
        }
    }

    /**
     * Does nothing while the third-party ad is already showing. Argument 1 (from the ad response)
     * may start a request when no ad is cached, while argument 0 never does. After showing an ad,
     * another ad id is preloaded.
     */
    private void showMsAd(int fromRequestMsAd) {
        if (!adViewX.isMsShowing()) {
            if (msData == null) {
                //是否是再请求一次。
                Log.e("LEOLEO_meishu", "null == msData");
                if (fromRequestMsAd == 1) {
                    preRenderAd("1031885");
                }
            } else {
                Log.e("LEOLEO_meishu", "show美数");
                adViewX.showThirdMeishu(msData, "Qr_Banner0_Show", "乘车码页底部banner展示");
                //预加载二维码广告
                preRenderAd("1033810");
            }
        }
    }

    /**
     * 请求展示美数广告
     *
     * @param adId 广告id
     */
    private void preRenderAd(String adId) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // The width is converted to dp and 40 is subtracted: 1080 px at density 3.0 gives 360 dp,
        // so the ad is requested 320 dp wide.
        float expressViewWidth = displayMetrics.widthPixels / displayMetrics.density;
        float adViewWidth = expressViewWidth - 40;
        MsAd.instance.getInfoFlow(this, adId
                , 1, adViewWidth);
    }

}
