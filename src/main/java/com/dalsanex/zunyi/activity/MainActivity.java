/*
 * Hosts the app's web pages in one WebView, with a native title bar and a five-tab bottom bar, and
 * acts as the native side of those pages. initView sets up the WebView's clients and registers
 * seven JavaScript bridge objects. Those bridges, the web clients, the download listener and the
 * HTTP helpers post Messages to a MyHandler, which forwards each one to handlerToDo on the main
 * thread. handlerToDo switches tabs, shows or hides the native bars, starts the camera, album,
 * scanner, dialer and other screens, and passes data back into the page. onActivityResult then
 * returns photos, crop output, payment results and scan text to the page through the same bridge
 * objects. State is shared through this instance's fields (mPhotoUri, activePopWindowFlag),
 * through ConfigMsg.getInstance() and through static ContextUtil fields.
 */
package com.dalsanex.zunyi.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.draledor.util.PhoneUtil;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.tsm.view.TabItem;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.base.BaseActivity;
import com.dalsanex.zunyi.bean.AppInfo;
import com.dalsanex.zunyi.bean.LocationInfo;
import com.dalsanex.zunyi.bean.PushBean;
import com.dalsanex.zunyi.bean.SuggestMsg;
import com.dalsanex.zunyi.bean.YmfUser;
import com.dalsanex.zunyi.clip.BitmapUtils;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.InquiryJs;
import com.dalsanex.zunyi.interactjs.MotorCityJs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.interactjs.PhotoInterJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.jpushmsg.JPushManager;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.DataUtils;
import com.dalsanex.zunyi.utils.DownLoadApp;
import com.dalsanex.zunyi.utils.ImageUtil;
import com.dalsanex.zunyi.utils.LocationUtils;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.PhotoUtils;
import com.dalsanex.zunyi.utils.SkipAppUtils;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.ToastUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;
import com.dalsanex.zunyi.utils.YmfUtil;
import com.dalsanex.zunyi.view.CustomDialog;
import com.dalsanex.zunyi.webhelper.MyDownLoadListener;
import com.dalsanex.zunyi.webhelper.MyWebChromeClient;
import com.dalsanex.zunyi.webhelper.MyWebViewClient;

import java.io.File;
import java.lang.ref.WeakReference;

import me.majiajie.pagerbottomtabstrip.NavigationController;
import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;
import me.majiajie.pagerbottomtabstrip.listener.OnTabItemSelectedListener;

/**
 * Only the reload button inside the no-network view is registered with this activity as its click
 * listener, so onClick is reached only through that button.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Holds the launching intent captured in onCreate. onNewIntent replaces what getIntent()
     * returns but does not change this field, and initView reads the "openRecord" extra from this
     * field.
     */
    private Intent intent;
    private String Tag = "MainActivity";
    private WebView webView;
    FrameLayout webViewContainer;
    private View noNet;
    private NavigationController navigationController;
    private BaseTabItem firstTabItem;
    private BaseTabItem secondTabItem;
    private BaseTabItem thridTabItem;
    private BaseTabItem forthTabItem;
    private BaseTabItem fifthTabItem;
    private final int REDPOINTPOSITION = 4;
    /**
     * Receives messages from the JS bridges, web clients, download listener and HTTP helpers, and
     * hands them to handlerToDo. Its pending messages are removed in onDestroy.
     */
    private MyHandler handler;
    private PhotoInterJs photoInterJs;
    private GztInteractJs gztInteractJs;
    private MotorCityJs motorCityJs;
    private InquiryJs inquiryJs;
    private GztPayjs gztPayjs;
    private PageBottomTabLayout tab;
    private TextView location;
    private ImageView right_icon;
    private RelativeLayout rl_icon_wrap;
    private ShareInterJs shareInterJs;
    private View title_layout;
    private LinearLayout ll_location;
    private View lineView;
    private NetWorkJs netWorkJs;
    private MyWebChromeClient webClient;
    /**
     * The location-switch prompt built in test. It is assigned in one place only, and only while
     * it is still null, so that prompt is shown at most once per activity instance.
     */
    private CustomDialog alertDialog;
    /**
     * Static reference to whichever instance last ran initView, so that other classes can reach
     * the activity.
     */
    public static MainActivity mainActivity;
    private String manualSetupCity;
    private Boolean manualSetupLoaction = false;
    /**
     * MediaStore image row created as the camera's output target by the OPENCAMERA message.
     * onActivityResult reads it, deletes the row when the capture is cancelled or has been sent as
     * base64, and then sets the field back to null.
     */
    private Uri mPhotoUri = null;
    private boolean flag;
    /**
     * Set from the ACTIVEPOPWINDOW message. While it equals "true", onKeyDown consumes every key
     * event before any other back handling runs.
     */
    private String activePopWindowFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // mContext must be set before initTitle runs, because initTitle reads the saved city and
        // builds the tab items with it.
        mContext = MainActivity.this;
        intent = getIntent();
        initTitle();
        // initTitle runs before initView, so the tab listener it installs refers to the webView
        // field before that field is assigned. This works only because the listener fires on a
        // later selection, after initView has set webView.
        initView();

        AppUtils.checkIsDefaultApp(this);

    }

    /**
     * Enables or disables taps on the title's location and share areas. It paints the title and
     * the divider white when enabled and the transparent colour when disabled. It is called from
     * the INDEXTPOPUPS message with the same flag as initBottomClick.
     */
    private void initTitleClick(boolean clickFlag) {
        ll_location.setClickable(clickFlag);
        rl_icon_wrap.setClickable(clickFlag);
        if (clickFlag) {
            title_layout.setBackgroundColor(Color.WHITE);
            lineView.setBackgroundColor(Color.WHITE);
        } else {
            title_layout.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            lineView.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        }
    }

    /**
     * Applies the same enable or disable to all five tab items. The tab bar itself is painted
     * white only when enabling. Disabling makes only the items transparent and leaves the bar's
     * own background as it was.
     */
    private void initBottomClick(boolean clickFlag) {
        firstTabItem.setClickable(clickFlag);
        secondTabItem.setClickable(clickFlag);
        thridTabItem.setClickable(clickFlag);
        forthTabItem.setClickable(clickFlag);
        fifthTabItem.setClickable(clickFlag);
        if (clickFlag) {
            tab.setBackgroundColor(Color.WHITE);
            firstTabItem.setBackgroundColor(Color.WHITE);
            secondTabItem.setBackgroundColor(Color.WHITE);
            thridTabItem.setBackgroundColor(Color.WHITE);
            forthTabItem.setBackgroundColor(Color.WHITE);
            fifthTabItem.setBackgroundColor(Color.WHITE);
        } else {
            firstTabItem.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            secondTabItem.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            thridTabItem.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            forthTabItem.setBackgroundColor(getResources().getColor(R.color.transparent_background));
            fifthTabItem.setBackgroundColor(getResources().getColor(R.color.transparent_background));
        }
    }

    /**
     * Builds the title bar and the bottom tabs. Both bars start GONE and appear only through
     * handler messages such as MAINPAGE or MAINMODULE, or through the selection listener, which
     * makes the title visible on every selection.
     */
    private void initTitle() {
        title_layout = findViewById(R.id.main_title);
        lineView = findViewById(R.id.lineView);
        ll_location = findViewById(R.id.ll_location);
        location = findViewById(R.id.tv_location);

        // Reads the last city saved under the "city" key, or the built-in default city string. The
        // LOCATION message and the location prompt overwrite this key, and the
        // GETLOCATIONPOPWINDOW case reads it back.
        String city = SpUtils.getInstance().getString(mContext.getApplicationContext(), "city", "贵阳市");
        location.setText(city);
        ImageView main_icon = findViewById(R.id.main_icon);
        TextView title_text = findViewById(R.id.title_text);
        right_icon = findViewById(R.id.ritgh_icon);
        rl_icon_wrap = findViewById(R.id.rl_icon_wrap);

        // The location and share areas do no native work. They call the page's JS functions
        // locateCity and openShare, so the loaded page must define both functions.
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtils.invokeParamVoid(webView, "locateCity");
            }
        });

        rl_icon_wrap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewUtils.invokeParamVoid(webView, "openShare");
            }
        });

        tab = findViewById(R.id.tab);
        firstTabItem = TabItem.newItem(mContext, R.drawable.index, R.drawable.index_active, "首页");
        secondTabItem = TabItem.newItem(mContext, R.drawable.finance, R.drawable.finance_active, "金融派");
        thridTabItem = TabItem.newItem(mContext, R.drawable.enterprise, R.drawable.enterprise_active, "创客云");
        forthTabItem = TabItem.newItem(mContext, R.drawable.ffb_x, R.drawable.ffb_2x, "客服吧");
        fifthTabItem = TabItem.newItem(mContext, R.drawable.account, R.drawable.account_active, "我");

        // The order in which items are added fixes the indices used by onSelected and by setSelect
        // and setHasMessage in handlerToDo. Index 4 is the item that loads the account page and
        // carries the red-dot badge.
        navigationController = tab.custom().addItem(firstTabItem)
                .addItem(secondTabItem).addItem(thridTabItem).addItem(forthTabItem)
                .addItem(fifthTabItem)
                .build();
        tab.setVisibility(View.GONE);
        title_layout.setVisibility(View.GONE);
        // Every selection loads a new URL into the same WebView, so switching tabs adds to one
        // shared back history. Index 0 shows the main icon and calls titleChange(VISIBLE). Indices
        // 1 to 3 set their title text and call titleChange(GONE). Index 4 only loads its page, so
        // it keeps the title text and controls left by the previous tab.
        navigationController.addTabItemSelectedListener(new OnTabItemSelectedListener() {
            @Override
            public void onSelected(int index, int old) {
                title_layout.setVisibility(View.VISIBLE);
                switch (index) {
                    case 0:
                        titleChange(View.VISIBLE);
                        main_icon.setVisibility(View.VISIBLE);
                        location.setVisibility(View.VISIBLE);
                        title_text.setText("贵州通");
                        webView.loadUrl("https://front.citypay.example/gzt/index/index.html");
                        break;
                    case 1:
                        title_text.setText("金融派");
                        webView.loadUrl("https://front.citypay.example/gzt/index/finance.html");
                        titleChange(View.GONE);
                        break;
                    case 2:
                        title_text.setText("创客云");
                        webView.loadUrl("https://front.citypay.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid=");
                        titleChange(View.GONE);
                        break;
                    case 3:
                        title_text.setText("客服吧");
                        webView.loadUrl("https://front.citypay.example/gzt/index/serviceBar.html");
                        titleChange(View.GONE);
                        break;
                    case 4:
                        webView.loadUrl("https://front.citypay.example/gzt/index/account.html");
                        break;
                    default:
                        break;
                }
            }

            // Selecting the tab that is already selected does nothing, so the current page is not
            // reloaded.
            @Override
            public void onRepeat(int index) {

            }
        });
    }

    /**
     * Shows or hides the location area, the share icon and the share icon's tap wrapper together,
     * so that no hidden control keeps a visible tap target.
     */
    private void titleChange(int visibility) {
        ll_location.setVisibility(visibility);
        right_icon.setVisibility(visibility);
        rl_icon_wrap.setVisibility(visibility);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The handler is created first because the web view client, chrome client, download
        // listener and bridges built below all receive it.
        handler = new MyHandler(this);

        mainActivity = this;

        webView = findViewById(R.id.webView);
        noNet = findViewById(R.id.noNet);
        findViewById(R.id.reLoad).setOnClickListener(this);
        // MyWebViewClient receives the noNet view. onClick hides that view again after a reload.
        webView.setWebViewClient(new MyWebViewClient(noNet, this, handler));
        webClient = new MyWebChromeClient(webView, handler);
        webView.setWebChromeClient(webClient);
        //设置webview支持下载
        webView.setDownloadListener(new MyDownLoadListener(handler, this));
        //设置WebView属性
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");  //设置字符编码
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setLoadWithOverviewMode(true); //缩放至屏幕的大小
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true); //支持自动加载图片
        webSettings.setJavaScriptEnabled(true);//启用js功能
        webSettings.setSupportMultipleWindows(false);  //多窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Appends ";gztpay" to the WebView's default user-agent string, so every request from this
        // WebView carries that marker.
        String userAgent = webSettings.getUserAgentString() + ";gztpay";
        webSettings.setUserAgentString(userAgent);//设置ua
        //启用DOM storage
        webSettings.setDomStorageEnabled(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        //启用应用缓存并设置缓存路径
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(ContextUtil.webViewAppCacheDir);

        webSettings.setGeolocationEnabled(true);
        // Geolocation permission data for the WebView is stored in the app-private "database"
        // directory.
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());

        //js接口
        gztInteractJs = new GztInteractJs(handler, getApplicationContext(), webView);
        // The five bridges kept as fields are the ones handlerToDo and onActivityResult call back
        // into. netWorkJs and shareInterJs are only registered and are not called again from this
        // class.
        inquiryJs = new InquiryJs(webView, getApplicationContext(), handler);
        photoInterJs = new PhotoInterJs(handler, webView, this, webViewContainer);
        motorCityJs = new MotorCityJs(this, handler, webView);
        netWorkJs = new NetWorkJs(getApplication());
        shareInterJs = new ShareInterJs(this);
        gztPayjs = new GztPayjs(this, webView);

        //绑定js接口
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        // Each second argument is the global object name that page scripts use to reach the
        // bridge, so renaming one affects every page that calls it.
        webView.addJavascriptInterface(inquiryJs, "quiryObj");
        webView.addJavascriptInterface(photoInterJs, "photoObj");
        webView.addJavascriptInterface(gztPayjs, "gztPay");
        webView.addJavascriptInterface(motorCityJs, "motorCity");
        webView.addJavascriptInterface(netWorkJs, "AndroidWebView");
        webView.addJavascriptInterface(shareInterJs, "shareInterJs");


        String url = intent.getStringExtra("openRecord");
        SpUtils.getInstance().save(MainActivity.this, "openRecord", "record");
        LogUtils.logi(Tag, "url: " + url);
        // Every creation starts on this fixed page. Later navigation comes from the page itself,
        // from tab selection or from handler messages.
        webView.loadUrl("http://www.citypay.example:65002/gzt/index/bianmin/electpay.html?index=2");
        String phone = PhoneUtil.getIdentifier();

        // The device identifier is stored in ConfigMsg only when one is available. The WebView is
        // also stored there so that other classes can reach it.
        if (phone != null) {
            ConfigMsg.getInstance().setImNumber(phone);
        }
        ConfigMsg.getInstance().setWebView(webView);

        //接受到通知后执行操作
        judgeIsOpenNotified();

    }

    /**
     * 判断是否有通知栏的消息进来
     */
    private void judgeIsOpenNotified() {
        // Runs at most once while the ConfigMsg instance keeps its flag, because the flag is set
        // after the first forward. Only intents with a non-empty "appOpenWay" extra count as
        // notification launches. For those, the JPush extra JSON is parsed into a PushBean and its
        // type picks the target. Type "03" first deletes stored SuggestMsg rows and then opens
        // NotificationActivity. Type "02" opens NotificationActivity directly. Any other non-empty
        // type opens the message list.
        if (!ConfigMsg.getInstance().isHasOpenNotified()) {
            Intent intent = getIntent();//通知的信息
            String appOpenWay = intent.getStringExtra("appOpenWay");
            if (!TextUtils.isEmpty(appOpenWay)) {
                Bundle bundle = intent.getExtras();
                // A launch that sets appOpenWay must also carry extras holding JSON under
                // JPushInterface.EXTRA_EXTRA that parses into a PushBean with a readable type.
                String s = bundle.getString(JPushInterface.EXTRA_EXTRA);
                PushBean pushBean = GsonTransUtils.transToBean(s, PushBean.class);
                String type = pushBean.getType();

                LogUtils.logi(Tag, " start");
                Intent intent1 = new Intent();
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case "02":
                            //点击该通知，进入通知详情页面
                            intent1.setClass(this, NotificationActivity.class);
                            break;
                        case "03":
                            //删除该表该条信息
                            DataUtils.deletMsg(SuggestMsg.class);
                            intent1.setClass(this, NotificationActivity.class);
                            break;
                        default:
                            intent1.setClass(this, NotifacationMsgListActivity.class);
                            break;
                    }
                }
                // The whole notification bundle is passed on. CLEAR_TOP clears any activities
                // above an existing instance of the target in the task, and NEW_TASK is added
                // alongside it.
                intent1.putExtras(bundle);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
                ConfigMsg.getInstance().setHasOpenNotified(true);
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.t(Tag).i("onRestart");
        // Reloads only when ConfigMsg's refreshBannerUrl equals one of two specific page URLs. Any
        // other non-empty value is ignored, and the value is not cleared here.
        String refreshBannerUrl = ConfigMsg.getInstance().getRefreshBannerUrl();
        if (!TextUtils.isEmpty(refreshBannerUrl)) {
            if ("https://front.citypay.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid=".equals(refreshBannerUrl)) {
                webView.loadUrl(refreshBannerUrl);
            } else if ("https://front.citypay.example/gzt/index/distribute.html".equals(refreshBannerUrl)) {
                webView.loadUrl(refreshBannerUrl);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logi(Tag, "onResume");
        // The home page is reloaded on every resume while it is the current URL. Other pages keep
        // their state. Both bridge calls below run on every resume.
        String url = webView.getUrl();
        if (("https://front.citypay.example/gzt/index/index.html").equals(url))
            webView.loadUrl(url);

        gztInteractJs.inforPageinfoNumber();

        gztInteractJs.pageOnResume();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only updates what getIntent() returns. This method does not rerun the notification
        // check.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // pageState is written into ConfigMsg from the page side. "default" steps back through
        // WebView history when possible, and otherwise falls through to the normal back handling.
        // "h5rights" passes the back press to the page through dealPage. "index" finishes the
        // activity. A null or unknown state falls through to the superclass. For example,
        // pageState "default" with no history finishes the activity, just as the default back
        // press would.
        String pageState = ConfigMsg.getInstance().getPageState();
        LogUtils.logi(Tag, "pagestate: "+pageState);
        Logger.t("GAO").i("activePopWindowFlag" + activePopWindowFlag);
        // Checked before the key code, so an active popup swallows every key, including volume
        // keys, and not only back.
        if ("true".equals(activePopWindowFlag)) {
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (pageState != null) {
                switch (pageState) {
                    case "default":
                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }
                        break;
                    case "h5rights":
                        gztInteractJs.dealPage();
                        return true;
                    case "index":
                        finish();
                        return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        //页面销毁
        LogUtils.logi(Tag, "onDestroy");
        if (webView != null) {
            // The WebView is emptied and its history cleared, then it is detached from its parent
            // before destroy() and nulled. removeView needs it still attached, so these steps must
            // stay in this order.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Pending messages are dropped here because most handlerToDo cases use webView, which is
        // now null.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        LocationUtils.stopLoction();
    }

    @Override
    public void onClick(View view) {
        //重新加载
        LogUtils.logi(Tag, "reloadUrl: " + PbocDatas.getInstance().getCurrentUrl());
        // Reloads the URL last recorded in PbocDatas as the current one, and hides the no-network
        // view that MyWebViewClient showed.
        webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
        noNet.setVisibility(View.GONE);
    }

    /**
     * 开始处理handler
     *
     * @param msg 消息内容
     */
    private void handlerToDo(Message msg) {
        // Each case either changes the native bars, starts another screen, or passes a result to a
        // bridge. Cases that read msg.obj rely on the sender putting the matching type there, such
        // as a String, an AppInfo or a LocationInfo.
        Logger.t(Tag).i("msg.what" + msg.what);
        switch (msg.what) {
            case MsgIntent.RedPointShow:
                // The badge is set on tab index 4, the account tab in initTitle's build order.
                navigationController.setHasMessage(4, true);
                break;
            case MsgIntent.RedPointHide:
                navigationController.setHasMessage(4, false);
                break;
            case MsgIntent.VERIFYSUCCESS:
                // Both verify outcomes finish with RESULT_OK. The caller tells success from
                // failure only by the boolean "verifyResult" extra, not by the result code.
                Intent percentVerifyResult = new Intent();
                percentVerifyResult.putExtra("verifyResult", true);
                setResult(RESULT_OK,percentVerifyResult);
                finish();
                break;
            case MsgIntent.VERIFYFAIL:
                Intent percentVerifyFail = new Intent();
                percentVerifyFail.putExtra("verifyResult", false);
                setResult(RESULT_OK,percentVerifyFail);
                finish();
                break;
            case MsgIntent.BANKCARDNUMBER:
                inquiryJs.returnBankCardNumber(msg.obj.toString());
                break;
            case 898:
                // Code 898 hides both the title bar and the tab bar.
                title_layout.setVisibility(View.GONE);
                tab.setVisibility(View.GONE);
                break;
            // The tab messages show the bars and then select a tab by its initTitle index. MIME
            // differs from the others: it hides the title bar while showing the tabs.
            case MsgIntent.MAINPAGE:
                title_layout.setVisibility(View.VISIBLE);
                tab.setVisibility(View.VISIBLE);
                navigationController.setSelect(0);
                break;
            case MsgIntent.FINANCIAL:
                title_layout.setVisibility(View.VISIBLE);
                tab.setVisibility(View.VISIBLE);
                navigationController.setSelect(1);
                break;
            case MsgIntent.CREATIVECLOUD:
                title_layout.setVisibility(View.VISIBLE);
                tab.setVisibility(View.VISIBLE);
                navigationController.setSelect(2);
                break;
            case MsgIntent.CUSTOMERSERVICEBAR:
                title_layout.setVisibility(View.VISIBLE);
                tab.setVisibility(View.VISIBLE);
                navigationController.setSelect(3);
                break;
            case MsgIntent.MIME:
                title_layout.setVisibility(View.GONE);
                tab.setVisibility(View.VISIBLE);
                navigationController.setSelect(4);
                break;
            case MsgIntent.MAINMODULE:
                Logger.t("GAO").i("title_layout VISIBLE");
                title_layout.setVisibility(View.VISIBLE);
                tab.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.LOCATION:
                Logger.t("GAO").i("location" + msg.obj.toString());
                // Updates the label and saves the city under "city", which initTitle and the
                // location prompt read back later.
                location.setText(msg.obj.toString());
                SpUtils.getInstance().save(mContext.getApplicationContext(), "city", msg.obj.toString());
                break;
            case MsgIntent.NFCLOGIN:

                WebViewUtils.invokeParamStr(webView, "isNFC", "NFC");
                break;
            case MsgIntent.CALL:
                LogUtils.logi(Tag, "phone: " + ConfigMsg.getInstance().getPhone());
                LogUtils.logi(Tag, "msg.obj: " + msg.obj);
                // Dials the phone number stored in ConfigMsg, not msg.obj. ACTION_DIAL only opens
                // the dialer with the number filled in and does not place the call.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ConfigMsg.getInstance().getPhone()));
                LogUtils.logi(Tag, "call");
                startActivity(intent1);
                break;
            case MsgIntent.OPENAPP:
                AppUtils.openApp(MainActivity.this, (AppInfo) msg.obj);
                break;
            case MsgIntent.FINSHINDOWNLOAD:
                //下载完成
                gztInteractJs.finishDownload();
                new DownLoadApp(this).installApk();
                break;
            case MsgIntent.OPENCAMERA:
                // Inserting empty ContentValues creates a placeholder image row. Its URI becomes
                // the camera's EXTRA_OUTPUT and is kept in mPhotoUri, so the
                // REQUEST_CODE_TAKE_PHOTO result can locate and later delete it.
                ContentValues contentValues = new ContentValues();
                mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                startTakePhotoActivity(this, AppConfig.REQUEST_CODE_TAKE_PHOTO, mPhotoUri);
                break;
            case MsgIntent.OPENALBUM:
                //调用系统相册
                Intent photoIntent = new Intent(Intent.ACTION_PICK, null);
                photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(photoIntent, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                break;
            case MsgIntent.RETURNGGJRESULT:
                inquiryJs.returnGGJResult(GsonTransUtils.transToJsonStr(msg.obj));
                break;
            case MsgIntent.STARTSCAN:
                // Request code 1009 is matched by the QR branch of onActivityResult.
                Intent scanIntent = new Intent(getApplicationContext(), QRCodeActivity.class);
                startActivityForResult(scanIntent, 1009);
                break;
            case MsgIntent.OPENL0CALAPP:
                String appName = msg.obj.toString();
                Logger.t(Tag).i("appName: " + appName);
                SkipAppUtils.getInstance().skipApp(this, msg.obj.toString());
                break;
            case MsgIntent.OPENNOTIFIERPRO:
                // After JPush starts, its alias is set to ContextUtil's user id, and null is
                // passed as the second argument.
                JPushManager.startJPush();
                JPushManager.setAlias(ContextUtil.getUserId_2(),null);
                break;
            case MsgIntent.CLOSENOTIFIERPRO:
                JPushManager.stopJPush();
                break;
            case MsgIntent.SHARE:
                Intent shareIntent = new Intent(this, ShareActivity.class);
                startActivity(shareIntent);
                break;
            case MsgIntent.HTTPSDONE:
                gztInteractJs.retrunHttpsResult();
                break;
            case MsgIntent.OPENYMF:
                // Sends the current user id as JSON to the VERIFYSELLER URL, and passes this
                // handler so the helper can post its reply back here.
                YmfUser ymfUser = new YmfUser();
                ContextUtil.getInstance();
                ymfUser.setUserid(ContextUtil.getUserId_2());
                HttpsPostHandler.startRequest(GsonTransUtils.transToJsonStr(ymfUser), UrlSum.VERIFYSELLER, handler, getApplication());
                break;
            case MsgIntent.OPENADSHARE:
                Intent intent2 = new Intent(this, AdShareActivity.class);
                startActivity(intent2);
                break;
            case MsgIntent.OPENINFOLIST:
                Intent listIntent = new Intent(this, NotifacationMsgListActivity.class);
                listIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(listIntent);
                break;
            case MsgIntent.GETIP:
                gztInteractJs.returnIp((String) msg.obj);
                break;
            case MsgIntent.ISQRCODEUSED:
                ToastUtils.showShort(getApplicationContext(), msg.obj.toString());
                break;
            case MsgIntent.QRCODEERRO:
                ToastUtils.showShort(getApplicationContext(), "请使用正确的二维码！");
                break;
            case MsgIntent.HTTPREQUSETDONE:
                String ymfResult = (String) msg.obj;
                // The reply is a String in msg.obj. YmfUtil handles it with access to this
                // handler, the activity and gztInteractJs.
                YmfUtil.dealYmfQueryResult(handler, this, ymfResult, gztInteractJs);
                break;
            case MsgIntent.GETJZLCRESULT:
                inquiryJs.renturnJZLCData((String) msg.obj);
                break;
            case MsgIntent.GETLOCATION:
                // The location is sent to the page as JSON and also cached in ConfigMsg, so
                // msg.obj must be a LocationInfo.
                gztInteractJs.returnLocation(GsonTransUtils.transToJsonStr(msg.obj));
                ConfigMsg.getInstance().setLocationInfo((LocationInfo) msg.obj) ;
                break;

            case MsgIntent.FINISHACTIVITY:
                finish();
                break;
            case MsgIntent.EXITAPP:
                finish();
                break;
            case MsgIntent.GETLOCATIONPOPWINDOW:
                // Decides whether to ask about switching cities. When the located city is empty,
                // already equals the saved city, or MAINPAGELOCATION has set
                // ContextUtil.isLocationPageChange, the page gets the saved city and no prompt is
                // shown. For example, with "A" saved and "B" located and the flag false, the
                // prompt opens, but only while the home page is the current URL.
                LocationInfo myLocationInfo = (LocationInfo) msg.obj;
                Logger.t(Tag).i("locationInfo" + myLocationInfo.toString());
                String locationCity = myLocationInfo.getCity();
                String defalutCity = SpUtils.getInstance().getString(mContext.getApplicationContext(), "city", "贵阳市");
                Logger.t(Tag).i("defalutCity" + defalutCity);
                Logger.t(Tag).i("city" + locationCity);
                Logger.t(Tag).i("ContextUtil.isLocationPageChange : " + ContextUtil.isLocationPageChange);
                LocationInfo locationInfo = new LocationInfo();
                if (TextUtils.isEmpty(locationCity) || defalutCity.equals(locationCity) || ContextUtil.isLocationPageChange) {
                    /**响应首页*/
                    locationInfo.setCity(defalutCity);
                    Logger.t(Tag).i("locationInfo1" + locationInfo.toString());
                    gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(locationInfo));
                    ContextUtil.getLocationPopWindow = false;
                    location.setText(defalutCity);
                } else {
                    //定位城市与保存的城市不同，在首页时询问是否切换
                    if ("https://front.citypay.example/gzt/index/index.html".equals(webView.getUrl())) {
                        // On any other page nothing is sent back, and
                        // ContextUtil.getLocationPopWindow keeps its value.
                        test(locationCity, msg.obj);
                    }
                }
                break;

            case MsgIntent.MAINPAGELOCATION:
                // After this message, every later GETLOCATIONPOPWINDOW keeps the saved city,
                // because this static flag is set here only.
                ContextUtil.isLocationPageChange = true;
                break;
            case MsgIntent.CLIPBOARD:
                WebViewUtils.invokeParamVoid(webView, "copySuccess");
                break;
            case MsgIntent.INDEXTPOPUPS:
                String indextFlag = (String) msg.obj;
                Logger.t(Tag).i("indextFlag" + indextFlag);
                // Boolean.valueOf returns true only for "true", ignoring case. null or any other
                // text disables the title and tab controls.
                boolean clickTitleFlag = Boolean.valueOf(indextFlag);
                initTitleClick(clickTitleFlag);
                initBottomClick(clickTitleFlag);
                break;

            case MsgIntent.WEBVIEWSHOW:
                //url 打开webview
                webView.setVisibility(View.VISIBLE);
                break;
            // INVISIBLE keeps the WebView's layout space, unlike GONE, so the surrounding layout
            // does not shift.
            case MsgIntent.WEBVIEWHIDE:
                //page 隐藏webview
                webView.setVisibility(View.INVISIBLE);
                break;
            case MsgIntent.CUSTOMSERVICE:
                String flag = (String) msg.obj;
                Logger.t(Tag).i("flag" + flag);
                // Only the exact strings "true" and "false" change the tab bar. Any other value
                // leaves it as it is.
                if ("true".equals(flag)) {
                    tab.setVisibility(View.GONE);
                }
                if ("false".equals(flag)) {
                    tab.setVisibility(View.VISIBLE);
                }
                break;
            case MsgIntent.ACTIVEPOPWINDOW:
                Logger.t("GAO").i("ACTIVEPOPWINDOW" + msg.obj);
                // Stored as received. onKeyDown compares it with "true" on every key press.
                activePopWindowFlag = (String) msg.obj;
                break;
            default:
                break;
        }
    }

    /**
     * Asks whether to switch to the located city. "Yes" shows and saves that city and sends the
     * original msg.obj to the page as JSON. "No" sends a new LocationInfo that holds only the
     * saved city. Both buttons clear ContextUtil.getLocationPopWindow and dismiss the dialog.
     */
    private void test(final String city, final Object objt) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("贵州通");
        builder.setMessage(city);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                location.setText(city);
                gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(objt));
                SpUtils.getInstance().save(mContext.getApplicationContext(), "city", city);
                ContextUtil.getLocationPopWindow = false;
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("否",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String defalutCity = SpUtils.getInstance().getString(mContext.getApplicationContext(), "city", "贵阳市");
                        LocationInfo locationInfo = new LocationInfo();
                        locationInfo.setCity(defalutCity);
                        Logger.t(Tag).i("locationInfo" + locationInfo.toString());
                        gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(locationInfo));
                        ContextUtil.getLocationPopWindow = false;
                        dialog.dismiss();
                    }
                });
        // The dialog is created and shown only once, so a later GETLOCATIONPOPWINDOW that needs a
        // prompt shows nothing.
        if(alertDialog == null){
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    private void startTakePhotoActivity(Context mContext, int requestCode, Uri mPhotoUri) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes the full-size image to the given URI, which is why the result branch
        // reads mPhotoUri rather than relying on the returned data.
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
        startActivityForResult(cameraIntent, requestCode);
    }

    public void startClipPictureActivity(Context mContext, String absolutePath) {
        Intent intent = new Intent(mContext, CropImageActivity.class);
        // A null path launches nothing and sends nothing back to the page.
        if (absolutePath == null) {
            return;
        }
        intent.putExtra("extra_key_image_path", absolutePath);
        startActivityForResult(intent, AppConfig.REQUEST_CODE_CLIP_IMG);
    }

    /**
     * 各页面返回结果的回调（支付、拍照、相册、裁剪、扫码）
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Payment returns on request code 1, and QR scans on 1009 as set in handlerToDo. Camera,
        // album and crop use AppConfig codes. Result codes other than OK or CANCELED are ignored
        // for the photo codes.
        switch (requestCode) {
            case AppConfig.REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    //成功
                    //获取图片所在本地的路径
                    String path = ImageUtil.getPhotoPath(MainActivity.this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(path)) {
                        // ConfigMsg's photo type chooses the route. "updateHead" goes to cropping.
                        // "third_party_board" answers a WebView file chooser. Any other non-empty
                        // type sends a base64 image to the page. An empty type also goes to
                        // cropping.
                        if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                            if (ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {
                                startClipPictureActivity(this, path);
                            } else if (ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {
                                webClient.returnFilePathCallback(mPhotoUri);
                            } else {
                                // The image is scaled with 800 as the size argument, then rotated
                                // by the degree that ImageUtil reads from the file, so the page
                                // receives an upright image.
                                Bitmap bitmap = BitmapUtils.createImageThumbnailScale(path, 800);
                                int degree = ImageUtil.readPictureDegree(path);
                                Bitmap rotateBitmap = ImageUtil.rotateBitmap(bitmap, degree);
                                String bitmapMsg = ImageUtil.bitmapToBase64(rotateBitmap);
                                photoInterJs.returnBitmap(bitmapMsg);
                                // The placeholder row is deleted only after its image has been
                                // encoded, since deleting it earlier would remove the file being
                                // read.
                                getContentResolver().delete(mPhotoUri, null, null);
                                mPhotoUri = null;
                                LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                            }
                        } else {
                            startClipPictureActivity(this, path);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // Cancelling removes the empty placeholder row and releases any pending
                    // WebView file chooser, so the page is not left waiting.
                    getContentResolver().delete(mPhotoUri, null, null);
                    mPhotoUri = null;
                    webClient.cancleFilePathCallback();
                }
                break;
            case AppConfig.REQUEST_CODE_CLIP_IMG:
                // The crop result is read from this fixed file under the current user's id, not
                // from the returned Intent. The crop screen must write crop.png to this same path.
                String path = FilesUtil.getAvailableFilesDir(this).getPath() + File.separator + "download" + File.separator + ContextUtil.getUserId_2() + File.separator + "crop.png";

                if (resultCode == RESULT_OK) {
                    // 成功
                    if (PhotoUtils.getbitMap(path) != null) {
                        System.out.println("url----" + path);
                        String headStr = PhotoUtils.bitmapToBase64(PhotoUtils.getPhotoBitmap(path));
                        photoInterJs.returnBitmap(headStr);
                        LogUtils.logi("MainActivty", "headStr:" + headStr);
                        mPhotoUri = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    mPhotoUri = null;
                }
                break;
            // Maps the payment "return" code to a flag for the YMF result: "2" gives "success",
            // "0" or "1" give "error", and any other non-empty code leaves the flag as an empty
            // string. For example, "1" sends "error" together with the user id.
            case 1:
                if (data != null) {
                    String result = data.getStringExtra("return");
                    Log.i("rCode", "rCode: " + result);
                    String parmMsg = data.getStringExtra("oderInfo");
                    String cardType = data.getStringExtra("payType");
                    String msg = data.getStringExtra("msg");
                    LogUtils.logi(Tag, "msg: " + msg);
                    ContextUtil.getInstance();
                    String phone = ContextUtil.getUserId_2();
                    String flag = "";
                    if (!TextUtils.isEmpty(result)) {
                        if (result.equals("2")) {
                            flag = "success";
                        } else if (result.equals("0")) {
                            flag = "error";

                        } else if(result.equals("1")){
                            //失败
                            flag = "error";
                        }
                    }else{
                        // An empty or missing return code ends here, so none of the bridges below
                        // are notified.
                        return;
                    }
                    gztPayjs.returnTradeResult(parmMsg, result, cardType);
                    gztPayjs.returnTradeResult(parmMsg, result, cardType, msg);
                    //给YMF发送交易结果
                    gztPayjs.returnYMFTradeResult(flag, phone);
                    motorCityJs.returnTradeResult(result, parmMsg);
                    Log.i("TAG", "rcode" + result);
                }
                break;

            case AppConfig.REQUEST_CODE_PCIK_PHOTO:
                if (resultCode == RESULT_OK) {
                    //成功
                    //获取图片所在本地的路径
                    String path4 = ImageUtil.getPhotoPath(MainActivity.this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(path4)) {
                        if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                            if (ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {
                                startClipPictureActivity(this, path4);
                            } else if (ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {
                                // When neither WebView chooser callback is pending, the result is
                                // dropped. A callback for Lollipop and later takes priority over
                                // the older single-Uri one, and each callback is cleared after
                                // use.
                                if (webClient.uploadMessage == null && webClient.uploadMessageAboveL == null) {
                                    return;
                                }
                                // resultCode is already known to be RESULT_OK here, so the Uri is
                                // null only when data is null.
                                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                                if (webClient.uploadMessageAboveL != null) {
                                    onActivityResultAboveL(resultCode, data);
                                } else if (webClient.uploadMessage != null) {
                                    webClient.uploadMessage.onReceiveValue(result);
                                    webClient.uploadMessage = null;
                                }
                            } else {
                                Bitmap bitmap = BitmapUtils.createImageThumbnailScale(path4, 800);
                                int degree = ImageUtil.readPictureDegree(path4);
                                Bitmap rotateBitmap = ImageUtil.rotateBitmap(bitmap, degree);
                                String bitmapMsg = ImageUtil.bitmapToBase64(rotateBitmap);
                                photoInterJs.returnBitmap(bitmapMsg);
                                LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                            }
                        } else {
                            startClipPictureActivity(this, path4);
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // The delete is guarded so that the chooser callback in finally is always
                    // cancelled, even when removing mPhotoUri throws.
                    try {
                        getContentResolver().delete(mPhotoUri, null, null);
                        mPhotoUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        webClient.cancleFilePathCallback();
                    }
                }
                break;
            case 1009:
                //二维码
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries the decoded text and 2 marks an invalid code. A scanType
                // containing "YMF" returns the text to the page. A scanType containing "pay" opens
                // YMFActivity only for URLs with the given payment prefix, and otherwise also
                // returns the text.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    String scanType = ConfigMsg.getInstance().getScanType();
                    Log.i("mainActivity:", "scanType: " + scanType);
                    if (scanType.contains("YMF")) {
                        photoInterJs.returnScanResult(result);
                    } else if (scanType.contains("pay")) {

                        Logger.t("GAO").i("result" + result);
                        if (result.startsWith("https://pay.tradehub.example/UCPService/Trade/allot?")) {
                            Intent intent = new Intent(MainActivity.this, YMFActivity.class);
                            intent.putExtra("url", result);
                            startActivity(intent);
                        } else {
                            photoInterJs.returnScanResult(result);
                        }
                    }

                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "请使用正确的二维码！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int resultCode, Intent data) {
        // Builds the Uri array for the newer WebView file chooser. It stays null when the result
        // is not OK or there is no data, and passing null tells the chooser the pick was
        // cancelled.
        if (webClient.uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {

                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // When the Intent has a data string, it replaces any list built from ClipData with
                // a single Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        webClient.uploadMessageAboveL.onReceiveValue(results);
        // The callback is cleared so that the next chooser request can store its own.
        webClient.uploadMessageAboveL = null;
    }

    /**
     * Passes an integer share state to the page's "updateShere" JS function through ShareInterJs.
     */
    public void setShereStates(int statesOne) {
        ShareInterJs.notifaShere(webView,"updateShere",statesOne);
    }

    /**
     * Static so that queued messages hold the activity only weakly and do not keep a finished
     * instance alive.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<MainActivity> mainActivity;

        private MyHandler(MainActivity act) {
            mainActivity = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity has been collected are dropped, not
            // dispatched.
            if (null == mainActivity.get()) {
                return;
            }
            mainActivity.get().handlerToDo(msg);
        }
    }
}
