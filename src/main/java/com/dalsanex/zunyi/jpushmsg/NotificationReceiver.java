/*
 * Handles broadcasts from the JPush SDK by branching on the intent action in onReceive, with the
 * JSON in the extras bundle as the common input. For a custom message whose extras have type "04",
 * the whole bundle goes to TradeMsgReceiver. For a received notification, the extras are parsed
 * into a PushBean. Type "01" pushes with a pushinfoId are posted to the server and may notify a
 * live payment screen. The push is then stored locally as a NotifiMsg or SuggestMsg, possibly
 * spoken aloud, and the message count is refreshed. For an opened notification, the click is
 * posted, the stored row is marked read or cleared, and dealNotification picks the screen to
 * start.
 */
package com.dalsanex.zunyi.jpushmsg;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.draledor.buscardhce.OnlineAmountActivity;
import com.draledor.buscardhce.OpenCardActivity;
import com.draledor.jpushMsg.TradeMsgReceiver;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.MttsUtils;
import com.dalsanex.tsm.http.HttpInterface;
import com.dalsanex.tsm.http.MyHttpUtils;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.activity.NotifacationMsgListActivity;
import com.dalsanex.zunyi.activity.NotificationActivity;
import com.dalsanex.zunyi.activity.WelcomeActivity;
import com.dalsanex.zunyi.bean.NotifiMsg;
import com.dalsanex.zunyi.bean.PushBean;
import com.dalsanex.zunyi.bean.SuggestMsg;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.fragment.MeFragment;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.DataUtils;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.TransUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * Looked up lazily on the first broadcast and kept for later broadcasts to this receiver
     * instance.
     */
    private NotificationManager nm;
    private String Tag = "NotificationReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {

        if (null == nm) {
            nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        Bundle bundle = intent.getExtras();

        // Only the message-received, notification-received and notification-opened branches do
        // more than log.
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            //JPush 用户注册成功
            LogUtils.logi(Tag, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            //接受到推送下来的自定义消息
            LogUtils.logi("SSLConnSockFact", "接受到推送下来的自定义消息");
            // judgeType returns "" when extras are absent or not valid JSON, so the isEmpty check
            // covers those cases too. For example, extras {"type":"04"} forward the bundle, while
            // {"type":"02"} is only logged.
            String type = judgeType(bundle);
            if (!TextUtils.isEmpty(type) && type.equals("04")) {
                TradeMsgReceiver.getInstance().sendMsg(bundle);
            }
            LogUtils.logi(Tag, "接受到推送下来的自定义消息");

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            //接受到推送下来的通知
            LogUtils.logi(Tag, "接受到推送下来的通知");
            receiveNotification(bundle,context);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            //用户点击打开了通知
            LogUtils.logi(Tag, "用户点击打开了通知");

            openNotification(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_CLICK_ACTION.equals(intent.getAction())) {
            //用户点击了通知栏中自定义的按钮。(SDK 3.0.0 以上版本支持)
            LogUtils.logi(Tag, "用户点击了通知栏中自定义的按钮。(SDK 3.0.0 以上版本支持)");
        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            //JPush 服务的连接状态改变了。
            LogUtils.logi(Tag, "JPush 服务的连接状态发生变化。（注：不是指 Android 系统的网络连接状态。）");
        } else {
            // Any other action is only logged, including a null action, since equals on a constant
            // is false for null.
            LogUtils.logi(Tag, "Unhandled intent - " + intent.getAction());
        }
    }
    /**
     * Builds a NotifiMsg from the title, the alert text and the parsed extras, and saves it. It
     * speaks type "02" alerts without checking the speech switch, then passes the unread count to
     * the web view's "mail" function.
     */
    private void receivingNotification(Bundle bundle, Context context){
        String NOTIFICATION_TITLE=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String MESSAGE_TTILE=bundle.getString(JPushInterface.EXTRA_ALERT);
        String EXTRA_INFO=bundle.getString(JPushInterface.EXTRA_EXTRA);
        PushBean pushBean =null;
        // Any parse or save failure is swallowed here, so that record is skipped without a log
        // line.
        try{
            pushBean = TransUtils.transToBean(EXTRA_INFO, PushBean.class);
            // Formats month and day without a year, followed by hours and minutes, in the device's
            // default time zone.
            SimpleDateFormat    sdf   =   new SimpleDateFormat("MM月dd HH:mm");
            NotifiMsg notifiMsg = new NotifiMsg();
            notifiMsg.setContext(MESSAGE_TTILE);
            notifiMsg.setTitle(NOTIFICATION_TITLE);
            notifiMsg.setType(pushBean.getType());
            notifiMsg.setUrl(pushBean.getUrl());
            notifiMsg.setTime(sdf.format(new Date()));
            notifiMsg.setSystemtime(System.currentTimeMillis());
            notifiMsg.setUserId(ContextUtil.getInstance().getUserId_2() + "");
            notifiMsg.setJgMsgId(bundle.getString(JPushInterface.EXTRA_MSG_ID));
            ContextUtil.getInstance().dbManager.save(notifiMsg);
        }catch (Exception e){

        }

        String  type = pushBean.getType();
        if (type != null && type.equals("02")) {
            MttsUtils.startSpeech(context, MESSAGE_TTILE);
        }
        int number  = DataUtils.getMsgNumber();
        // suggestNumber is only logged; only number reaches the web view.
        int suggestNumber = DataUtils.getSuggestMsgNumber();
        LogUtils.logi("GztInteractJs::inforPageinfoNumber", "number: " + number);
        LogUtils.logi("GztInteractJs::inforPageinfoNumber", "suggestNumber: " + suggestNumber);
        WebViewUtils.invokeParamInt(ConfigMsg.getInstance().getWebView(), "mail", number);
    }
    /**
     * Called for each received notification. The parsed PushBean drives, in order: click reporting
     * and payment routing for type "01", storage by type, speech for type "02", and the refresh of
     * the message count.
     */
    private void receiveNotification(Bundle bundle, Context context) {
        Logger.t(Tag).i("bundle" + bundle.toString());
        String NOTIFICATION_TITLE=bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String MESSAGE_TTILE=bundle.getString(JPushInterface.EXTRA_ALERT);
        String EXTRA_INFO=bundle.getString(JPushInterface.EXTRA_EXTRA);
        Logger.t(Tag).i("extras---------" + EXTRA_INFO);
        // Parsed outside the try below, so type and pushinfoId are available to every later step
        // of this method.
        PushBean pushBean = TransUtils.transToBean(EXTRA_INFO, PushBean.class);
        String type = pushBean.getType();
        //首先判断是否有pushinfoId
        String pushinfoId = pushBean.getPushinfoId();
        //如果存在，提交到自己的服务器
        if (!TextUtils.isEmpty(type) && type.equals("01")) {
            if (!TextUtils.isEmpty(pushinfoId)) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("pushinfoId", pushinfoId);
                jsonObject.addProperty("username", ContextUtil.getInstance().getUserId_2());
                // Sends {"pushinfoId": id, "username": user id} to the pushClicks add endpoint.
                // Both callbacks only log the outcome, so the result does not affect the rest of
                // this method.
                MyHttpUtils.postString(null, "https://app.transit-pay.example:18443/appserver/pushClicks/add", jsonObject.toString(), new HttpInterface() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.t(Tag).i("onSuccess" + result);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Logger.t(Tag).i("onError" + errorMessage);
                    }
                });
            }
            //进行HCE的交易
            if (!TextUtils.isEmpty(pushBean.getOpen()) && !TextUtils.isEmpty(pushBean.getOrderid())) {
                //如果是OnlineAmountActivity发过来的通知
                if (pushBean.getOpen().equals("0")) {
                    if (OnlineAmountActivity.onlineAmountActivity != null) {
                        OnlineAmountActivity.onlineAmountActivity.notifiyMsg(pushBean.getOrderid());
                    }
                }
                //如果是OpenCardActivity发过来的通知
                else if (pushBean.getOpen().equals("1")) {
                    if (OpenCardActivity.openCardActivity != null) {
                        OpenCardActivity.openCardActivity.notifiyMsg(pushBean.getOrderid());
                    }
                }
            }
        }
        Logger.t(Tag).i("pushBean" + pushBean.toString());
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd HH:mm");
        try {
            // Type "03" is stored as a SuggestMsg, and any other non-empty type as a NotifiMsg; an
            // empty type stores nothing. Each record keeps the display time, epoch milliseconds,
            // user id and JPush message id, and setReadTrue later finds the row by that id.
            if (!TextUtils.isEmpty(type) && type.equals("03")) {
                //来投诉和建议详情
                Logger.t(Tag).i("AAAAAAAAAAAAAAAAAAAAAA");
                SuggestMsg notifiMsg =new SuggestMsg();
                notifiMsg.setContext(MESSAGE_TTILE);
                notifiMsg.setContext(MESSAGE_TTILE);
                notifiMsg.setTitle(NOTIFICATION_TITLE);
                notifiMsg.setType(pushBean.getType());
                notifiMsg.setUrl(pushBean.getUrl());
                notifiMsg.setPushinfoId(pushBean.getPushinfoId());
                notifiMsg.setUrlType(pushBean.getUrlType());
                notifiMsg.setTime(sdf.format(new Date()));
                notifiMsg.setSystemtime(System.currentTimeMillis());
                ContextUtil.getInstance();
                String userId = ContextUtil.getInstance().getUserId_2();
                notifiMsg.setUserId(userId + "");
                notifiMsg.setJgMsgId(bundle.getString(JPushInterface.EXTRA_MSG_ID));
                Logger.t(Tag).i("userId" + userId);
                ContextUtil.getInstance().dbManager.save(notifiMsg);
            } else if (!TextUtils.isEmpty(type)){
                //全部消息
                NotifiMsg notifiMsg =new NotifiMsg();
                notifiMsg.setContext(MESSAGE_TTILE);
                notifiMsg.setTitle(NOTIFICATION_TITLE);
                notifiMsg.setType(pushBean.getType());
                notifiMsg.setUrl(pushBean.getUrl());
                notifiMsg.setPushinfoId(pushBean.getPushinfoId());
                notifiMsg.setUrlType(pushBean.getUrlType());
                notifiMsg.setTime(sdf.format(new Date()));
                notifiMsg.setSystemtime(System.currentTimeMillis());
                ContextUtil.getInstance();
                String userId = ContextUtil.getInstance().getUserId_2();
                notifiMsg.setUserId(userId);
                notifiMsg.setJgMsgId(bundle.getString(JPushInterface.EXTRA_MSG_ID));
                Logger.t(Tag).i("userId" + userId);
                ContextUtil.getInstance().dbManager.save(notifiMsg);
                Logger.t(Tag).i("BBBBBBBBBBBBBBBBBBBBB");
            }
        } catch (Exception e) {
            // Build or save failures are logged and swallowed, so speech and the count update
            // below still run.
            Logger.t(Tag).i("CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
        }
        // Defaults to "true", so speech stays on unless the "textToSpeech" preference holds some
        // other value.
        String speechSwitch = SpUtils.getInstance().getString(context.getApplicationContext(), "textToSpeech", "true");
        if (type != null && type.equals("02") && "true".equals(speechSwitch)) {
            //当开关打开的时候再加入语音播报
            MttsUtils.startSpeech(context, MESSAGE_TTILE);
        }
        //更新消息数目
        if (MeFragment.meFragment != null) {
            // Runs only while MeFragment's static instance is set.
            MeFragment.meFragment.setMsgNum();
        }
    }

    /**
     * Posts the click when a pushinfoId is present, then picks the screen. Type "02" marks the
     * stored NotifiMsg read and opens NotificationActivity. Type "03" deletes the stored
     * SuggestMsg rows, then opens NotificationActivity. For any other type, a url containing
     * "http" is marked read and opens NotificationActivity; otherwise, for example with a null
     * url, NotifacationMsgListActivity opens.
     */
    private void openNotification(Context context, Bundle bundle) {
        Logger.t(Tag).i("打开通知");
        String EXTRA_INFO=bundle.getString(JPushInterface.EXTRA_EXTRA);
        Logger.t(Tag).i("string"+EXTRA_INFO);
        try {
            PushBean pushBean = TransUtils.transToBean(bundle.getString(JPushInterface.EXTRA_EXTRA), PushBean.class);
            String pushinfoId = pushBean.getPushinfoId();
            if(!TextUtils.isEmpty(pushinfoId)){
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("pushinfoId",pushinfoId);
                jsonObject.addProperty("username", ContextUtil.getInstance().getUserId_2());
                MyHttpUtils.postString(null, "https://app.transit-pay.example:18443/appserver/pushClicks/add", jsonObject.toString(), new HttpInterface() {
                    @Override
                    public void onSuccess(String result) {
                        Logger.t(Tag).i("onSuccess"+result);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Logger.t(Tag).i("onError"+errorMessage);
                    }
                });
            }
            String  type = pushBean.getType();
            if (type != null && type.equals("02")) {
                setReadTrue(bundle);
                dealNotification(context, bundle,NotificationActivity.class);

            } else if (type != null && type.equals("03")) {
                // 如果是点击建议消息，进入消息详情那么就是清除数据库中消息
                DataUtils.deletMsg(SuggestMsg.class);
                dealNotification(context, bundle, NotificationActivity.class);
            }else{
                String url = pushBean.getUrl();
                if(url!=null&&url.contains("http")){
                    //当url为http的时候
                    setReadTrue(bundle);
                    dealNotification(context, bundle,NotificationActivity.class);

                }else{
                    dealNotification(context, bundle,NotifacationMsgListActivity.class);
                }
            }
        }catch (Exception e){
            // Any exception, such as unparsable extras or a database error thrown by setReadTrue,
            // falls back to NotificationActivity.
            dealNotification(context, bundle,NotificationActivity.class);
        }
    }

    /**
     * Finds NotifiMsg rows whose jgMsgId equals the bundle's JPush message id, flags the first
     * match as read and writes it back; with no match it only logs. DbException propagates to
     * openNotification's catch.
     */
    private void setReadTrue(Bundle bundle) throws DbException {
        List<NotifiMsg> listNoti = null;
        listNoti = ContextUtil.getInstance().dbManager.selector(NotifiMsg.class).where("jgMsgId", "=", bundle.getString(JPushInterface.EXTRA_MSG_ID)).findAll();
        if (listNoti != null && listNoti.size() > 0) {
            LogUtils.logi("SSLConnSockFact", "listNoti.size()----- " + listNoti.size());
            NotifiMsg notifiMsg = listNoti.get(0);
            notifiMsg.setRead(true);
            ContextUtil.getInstance().dbManager.saveOrUpdate(notifiMsg);
        } else {
            LogUtils.logi("SSLConnSockFact", "没有找到数据");
        }
    }

    /**
     * Returns without starting anything if the extras are not a JSON object. Otherwise it clears
     * the hasOpenNotified flag. In the foreground it starts activityClass directly; in the
     * background it starts WelcomeActivity. The full bundle is copied into the intent either way.
     */
    private void dealNotification(Context context, Bundle bundle,Class<?> activityClass) {
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        try {
            JSONObject jo = new JSONObject(extras);
            String openType = jo.optString("myKey");
        } catch (Exception e) {
            LogUtils.loge("SSLConnSockFact", "Unexpected: extras is not a valid json" + e);
            return;
        }
        ConfigMsg.getInstance().setHasOpenNotified(false);
        boolean forground = AppUtils.isAppOnForeground();
        if (forground) {
            Intent i = new Intent(context, activityClass);
            i.putExtras(bundle);
            // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
            // reuses an existing instance of the target and finishes the activities above it.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            LogUtils.logi("NotificationActivity in AppisOnForeground", " start");
        } else {
            Intent i = new Intent(context, WelcomeActivity.class);
            // Put before putExtras, so a bundle entry with the key "appOpenWay" would replace this
            // value.
            i.putExtra("appOpenWay", "byNotified");
            i.putExtras(bundle);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * Returns "" rather than null on any JSONException. A null extras string also returns "",
     * without being parsed.
     */
    private String judgeType(Bundle bundle) {
        String type = "";
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (extras == null) {
            return type;
        }
        try {
            JSONObject jsonObject = new JSONObject(extras);
            // A missing key throws and leaves "". A numeric value is converted to text, so
            // {"type":4} gives "4", not "04", and is not forwarded.
            type = jsonObject.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return type;
    }
}
