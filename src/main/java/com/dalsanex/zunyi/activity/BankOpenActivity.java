/*
 * Lists the bank card applets on the phone's secure element and lets the user open, launch, set as
 * default pay card or delete them. onCreate reads the "temp" extra to pick between view-only and
 * open-card mode, then calls initData. initData starts CardService and, on a worker thread, waits
 * for it, fetches the applet list through PassThrough and posts message 1. The Handler builds the
 * list on the main thread: message 1 binds the adapter and listeners, 2 refreshes it, 3 shows
 * g_message as a toast. seAppInfo, deafultPayCardAid, smartCardMgr and g_message are shared
 * between the worker threads and the Handler.
 */
package com.dalsanex.zunyi.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.tsm.func.TSMApis;
import com.dalsanex.tsm.object.AppAndSeApp;
import com.dalsanex.tsm.object.DefaultPayCardApp;
import com.dalsanex.tsm.object.SEAppInfo;
import com.dalsanex.tsm.smartcard.SmartCardMgr;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.adapter.MyCardItemAdapter;
import com.dalsanex.zunyi.bean.AppOpenRequest;
import com.dalsanex.zunyi.bean.ElementAppItems;
import com.dalsanex.zunyi.cpf.PassThrough;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.service.CardService;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.ConfirmDialog;

import java.util.List;

public class BankOpenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Hidden in onCreate and hidden again in handler case 1; nothing shown here ever makes it
     * visible.
     */
    private TextView defaultPay_tv;//默认支付卡
    /**
     * Applet list from the last "00" PassThrough query; null until the worker in initData
     * finishes, so list taps rely on it being set first.
     */
    private SEAppInfo seAppInfo;
    private ImageView close;
    private TextView title;
    private ImageView add_card;

    private String UserName;
    /**
     * Text shown by handler case 3; every sender assigns it just before posting 3.
     */
    public String g_message = "数据异常";
    private ProgressDialog pg_dialog;
    public SmartCardMgr smartCardMgr;

    /**
     * Bundle key under which onSaveInstanceState stores pauseOnScroll; the next key does the same
     * for pauseOnFling.
     */
    protected static final String STATE_PAUSE_ON_SCROLL = "STATE_PAUSE_ON_SCROLL";
    protected static final String STATE_PAUSE_ON_FLING = "STATE_PAUSE_ON_FLING";

    protected ImageLoader imageLoader = ImageLoader.getInstance();
    DisplayImageOptions options;
    protected boolean pauseOnScroll = false;
    protected boolean pauseOnFling = true;
    protected AbsListView listView;
    /**
     * Static copy of the latest fetched list, so other classes can read it without holding this
     * activity.
     */
    public static SEAppInfo currentSeAppInfo;

    /**
     * AID of the active default pay card, or "" when no entry is active; it is handed to the
     * adapter on every build and refresh.
     */
    private String deafultPayCardAid = "";
    MyCardItemAdapter mItemAdapter = null;
    private String temp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        temp = getIntent().getStringExtra("temp");
        LogUtils.logi("BankOpenActivity", "temp: " + temp);
        setContentView(R.layout.activity_bank_open);
        close = (ImageView) findViewById(R.id.close);
        title = (TextView) findViewById(R.id.title_text);
        close.setOnClickListener(this);
        add_card = (ImageView) findViewById(R.id.myfinlistview_add);
        //temp非0时只能查看已开卡，不能开卡
        if(temp != null && temp.length()>0 && !temp.equals("0")){
            title.setText("已开银行卡");
            add_card.setVisibility(View.GONE);
        }else {
            title.setText("银行卡开卡");
        }
        defaultPay_tv = (TextView) findViewById(R.id.defaultPay_tv);
        defaultPay_tv.setVisibility(View.GONE);
        add_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BankOpenActivity.this, BankCardActivity.class);
                // Opens BankCardActivity for result with request code 0.
                startActivityForResult(intent, 0);
            }
        });
        listView = (ListView) findViewById(R.id.myfinlistview_lv);
        // The user id is passed to PassThrough as the account for the list query and is re-read
        // before each delete.
        this.UserName = ContextUtil.getUserId_2();
        initData();
    }

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it is
     * bound to the main thread's Looper and all UI work in handleMessage runs there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Reads the default-pay list from the secure element through smartCardMgr,
                    // which initData assigned before posting message 1.
                    List<DefaultPayCardApp> defaultPayCardApps = new TSMApis(getApplicationContext()).getDefaultPayAppList(smartCardMgr);
                    String aid = "";
                    if (defaultPayCardApps != null) {
                        // Takes the first entry flagged active; if none is active, aid stays ""
                        // and the adapter marks no card as default.
                        for (int i = 0; i < defaultPayCardApps.size(); i++) {
                            if (defaultPayCardApps.get(i).isbActive()) {
                                aid = defaultPayCardApps.get(i).getAid();
                                break;
                            }

                        }
                    }
                    deafultPayCardAid = aid;
                    try {
                        // The label is hidden when the list is missing or an active card was
                        // found; in the remaining case it was already hidden in onCreate.
                        if(defaultPayCardApps == null || !deafultPayCardAid.equals("")){
                            defaultPay_tv.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The first message 1 creates the adapter. Later ones, such as the one sent
                    // after a successful default-card change, reuse it and post 2 so it redraws
                    // with the new deafultPayCardAid.
                    if (mItemAdapter == null) {
                        mItemAdapter = new MyCardItemAdapter(getApplicationContext(), seAppInfo, imageLoader, deafultPayCardAid);
                    } else {
                        handler.sendEmptyMessage(2);
                    }
                    listView.setAdapter(mItemAdapter);
                    // Listeners are reattached on each message 1; setting one replaces the
                    // previous one rather than stacking.
                    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int position, long arg3) {
                            // Position indexes getAppAndSeApps() directly, so the adapter must
                            // show the entries in the same order as seAppInfo.
                            final String aid = seAppInfo.getAppAndSeApps().get(position).getAppCard().getAID();
                            hmdDialog = new ConfirmDialog(BankOpenActivity.this, R.style.selectCardTypeDialog);
                            hmdDialog.setMessage("请选择操作内容");
                            hmdDialog.setLeftButton("设置默认卡", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A return of 0 means the default was set; message 1 then
                                    // re-reads the active AID and refreshes the list. Any other
                                    // value keeps the dialog open and shows the failure toast.
                                    if (new TSMApis(getApplicationContext()).setDeafultPayCard(smartCardMgr, aid) == 0) {
                                        handler.sendEmptyMessage(1);//默认卡设置完成
                                        if (hmdDialog != null) {
                                            hmdDialog.dismiss();
                                        }
                                    } else {
                                        g_message = "设置默认卡失败";
                                        handler.sendEmptyMessage(3);
                                    }
                                }
                            });
                            hmdDialog.setRightButton("删除卡片", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    cmdDialog = new ConfirmDialog(BankOpenActivity.this, R.style.selectCardTypeDialog);
                                    cmdDialog.setMessage("您确定要删除卡片吗？");
                                    cmdDialog.setLeftButton(getResources().getString(R.string.confirm_enter), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Not cancelable, so the user cannot leave the wait
                                            // while the delete runs on the thread below.
                                            pg_dialog = ProgressDialog.show(BankOpenActivity.this, "正在删除卡应用", "请耐心等待",
                                                    false, false);
                                            new Thread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The PassThrough is built with this applet's card
                                                    // app index, and command "03" asks to delete it.
                                                    PassThrough passThrough = new PassThrough(getApplicationContext(), seAppInfo.getAppAndSeApps().get(position).getApp().getCardAppIndex());
                                                    UserName = ContextUtil.getUserId_2();
                                                    String delAPP = (String) passThrough
                                                            .PassThroughStart(UserName, "03", "", "", "", "", "");
                                                    if (pg_dialog != null) {
                                                        pg_dialog.dismiss();
                                                    }
                                                    // "0" means success: the companion app is
                                                    // uninstalled, the entry is removed from seAppInfo
                                                    // and message 2 redraws the list. Any other returned
                                                    // string is shown to the user as the error text.
                                                    if (delAPP.equals("0")) {
                                                        AppUtils.uninstall(getApplicationContext(), seAppInfo.getAppAndSeApps().get(position).getApp().getAppPackageName());
                                                        seAppInfo.getAppAndSeApps().remove(position);
                                                        handler.sendEmptyMessage(2);
                                                    } else {
                                                        // A worker thread has no Looper, and Toast needs one
                                                        // on the calling thread; Looper.loop then blocks
                                                        // this thread and keeps it running.
                                                        Looper.prepare();
                                                        Toast.makeText(getApplicationContext(), delAPP, Toast.LENGTH_SHORT).show();
                                                        Looper.loop();
                                                    }
                                                }
                                            }).start();
                                        }
                                    });
                                    cmdDialog.setRightButton("取消", null);
                                    cmdDialog.show();
                                }
                            });
                            hmdDialog.show();
                            return true;
                        }
                    });
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                            try {
                                String packageName = seAppInfo.getAppAndSeApps().get(position)
                                        .getApp().getAppPackageName();
                                Context context = getApplicationContext();
                                // 用户手机中是否已安装过该应用 true：已安装 false：未安装
                                if (AppUtils.isInstallApk(context, packageName) && AppUtils.getAppNeedUpdate(context, packageName,
                                        seAppInfo.getAppAndSeApps().get(position).getApp().getAppVersion()) == false) {
                                    try {
                                        AppUtils.startApp(BankOpenActivity.this, packageName,
                                                seAppInfo.getAppAndSeApps().get(position).getApp().getLanchActivity(), "");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        // If the launch fails, the user sees the generic
                                        // data-error toast instead of a crash.
                                        g_message = "数据异常";
                                        handler.sendEmptyMessage(3);
                                    }
                                } else if (AppUtils.isInstallApk(context, packageName) && AppUtils.getAppNeedUpdate(context, packageName,
                                        seAppInfo.getAppAndSeApps().get(position).getApp().getAppVersion()) == true) {
                                    g_message = "该应用需要升级";
                                    handler.sendEmptyMessage(3);

                                    Intent intent = new Intent();
                                    // The "intent" extra tags this as the update path; the else
                                    // branch sends "financial_app_download" for a fresh install.
                                    intent.putExtra("intent", "financial_app_update");
                                    ElementAppItems app = new ElementAppItems();
                                    app.setApp(seAppInfo.getAppAndSeApps().get(position).getApp());
                                    // The applet's app record travels to BankcardDownLoadActivity
                                    // wrapped in an ElementAppItems.
                                    intent.putExtra("itemApps", app);// 应用实体
                                    intent.setClass(getApplicationContext(), BankcardDownLoadActivity.class);
                                    startActivity(intent);
                                } else {
                                    // 未安装
                                    // 跳转下载页面
                                    Intent intent = new Intent();
                                    intent.putExtra("intent", "financial_app_download");
                                    ElementAppItems app = new ElementAppItems();
                                    app.setApp(seAppInfo.getAppAndSeApps().get(position).getApp());
                                    intent.putExtra("itemApps", app);// 应用实体
                                    intent.setClass(getApplicationContext(), BankcardDownLoadActivity.class);
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                g_message = "数据异常";
                                handler.sendEmptyMessage(3);
                            }
                        }
                    });
                    break;

                case 2:
                    // Pushes the current seAppInfo and default AID into the existing adapter; it
                    // is only sent after case 1 has created mItemAdapter.
                    mItemAdapter.myCardItemAdapterRefresh(seAppInfo, deafultPayCardAid);
                    break;
                case 3:
                    // Shows whichever text g_message held when message 3 was posted.
                    Toast.makeText(getApplicationContext(), g_message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    public ConfirmDialog hmdDialog;
    public ConfirmDialog cmdDialog;


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the two image-loader pause flags under the keys defined above.
        outState.putBoolean(STATE_PAUSE_ON_SCROLL, pauseOnScroll);
        outState.putBoolean(STATE_PAUSE_ON_FLING, pauseOnFling);

    }

    /**
     * Always returns 0. When CardService.bSupportOpenMobile is false it does nothing, and the list
     * stays empty.
     */
    public int initData() {
        if (CardService.bSupportOpenMobile) {
            startService(new Intent(this, CardService.class));
            new Thread(new Runnable() {
                @Override
                public void run() {
                    synchronized (this) {
                        //等待Service启动
                        int i = 0;
                        // Polls once a second for at most 8 tries. If the service appears after 3
                        // seconds the loop exits at the check; after the eighth sleep it breaks
                        // and continues anyway.
                        while (!AppUtils.isServiceWork(getApplicationContext(), CardService.class.getName())) {
                            try {
                                Thread.sleep(1000);
                                i++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (i >= 8) {
                                break;
                            }
                        }
                        // Reader slot 0 is used for all later secure-element calls in this
                        // activity.
                        smartCardMgr = SmartCardMgr.getInstance(0);

                        PassThrough passThrough = new PassThrough(getApplicationContext());
                        // Command "00" returns the applet list as an SEAppInfo. A null result ends
                        // the thread without posting, so no adapter is ever bound.
                        Object object = passThrough.PassThroughStart(UserName, "00", "", "", "", "", "00");
                        seAppInfo = (SEAppInfo) object;
                        if (seAppInfo == null) {
                            return;
                        }
                        // Publishes the number of bank applets in Utils.BANK_NUM for use
                        // elsewhere.
                        Utils.BANK_NUM = seAppInfo.getAppAndSeApps().size();
                        currentSeAppInfo = seAppInfo;
                        // All UI work is handed to the main thread; this worker only fetches data.
                        handler.sendEmptyMessage(1);


                    }
                }
            }).start();


        }
        return 0;
    }

    /**
     * Sends an app-open log record: start fills an AppOpenRequest with the phone number and app
     * name, converts it to text with AppOpenData and posts it over HTTPS with HttpsPostHandler.
     */
    public class AppOpenAction {

        private Context context;

        public void start(String cellphone, String appname) {
            AppOpenRequest appOpenRequest = new AppOpenRequest();
            appOpenRequest.setAppName(appname);
            appOpenRequest.setCellPhone(cellphone);
            String req = new AppOpenData().xmlMake(appOpenRequest);
            String url = "https://api.example:65067" + "/appserver/appLog";
            new HttpsPostHandler(context).HttpsPost(req, url);

        }

    }

    public class AppOpenData {
        /**
         * Despite its name, xmlMake returns the request as JSON, serialized by Gson using the
         * AppOpenRequest type.
         */
        public String xmlMake(AppOpenRequest appopen) {

            Gson gson = new Gson();
            return gson.toJson(appopen, AppOpenRequest.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the close button is wired to this listener in onCreate, and it ends the activity.
        if(v.getId() == R.id.close){
            finish();
        }
    }
}
