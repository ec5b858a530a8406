/*
 * Hosts one web page in a WebView and links it to native features. onCreate reads the url and
 * title extras, configures the view, registers several JavaScript bridge objects and loads the
 * page. The bridges and the chrome and download clients post Messages to MyHandler, which passes
 * them to handlerToDo on the main thread. That method starts the camera, pickers, scanner, dialer
 * and other activities, toggles the title bar and pushes results back into the page. Those
 * activities reply through onActivityResult, which shares mPhotoUri and ConfigMsg's photo and scan
 * types with handlerToDo. MyWebViewClient tracks load success, errors and history updates to
 * switch between the page and the noNet view.
 */
package com.dalsanex.zunyi.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draledor.util.PhoneUtil;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.AppInfo;
import com.dalsanex.zunyi.bean.LocationInfo;
import com.dalsanex.zunyi.bean.YmfUser;
import com.dalsanex.zunyi.clip.BitmapUtils;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.entry.AdvList;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.InquiryJs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.interactjs.PhotoInterJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.jpushmsg.JPushManager;
import com.dalsanex.zunyi.utils.ADFilterTool;
import com.dalsanex.zunyi.utils.AppUtils;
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

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the close icon and the reLoad button inside the noNet view are
 * both handled by onClick.
 */
public class OhterWebActivity extends Activity implements View.OnClickListener {
    private String Tag = "OhterWebActivity";
    /**
     * Static handle to the most recently initialized instance, assigned in initView.
     */
    public static OhterWebActivity mainActivity;
    private WebView webView;
    private View noNet;
    private Context mContext;
    private TextView title_text;
    private ImageView close;
    /**
     * Start URL from the "url" extra; onPageFinished also uses its host to decide which pages
     * receive user info from setDate.
     */
    private String url;
    private String titleStr;
    /**
     * Shown or hidden by initView from the title extra, then by many handler messages and by
     * onPageFinished as pages change.
     */
    private LinearLayout activity_otherhtml_title_layout;
    private GztInteractJs gztInteractJs;
    private Intent intent;
    private PhotoInterJs photoInterJs;
    private ShareInterJs shareInterJs;

    private String token;
    private String isAdv;
    private AdvList advList;

    FrameLayout webViewContainer;
    private InquiryJs inquiryJs;
    private NetWorkJs netWorkJs;
    private GztPayjs gztPayjs;
    /**
     * Created in initView before the clients and bridges that take it at construction, so every
     * native callback funnels through one main-thread queue.
     */
    private MyHandler handler;

    /**
     * Kept so onActivityResult can reach the pending file-chooser callbacks uploadMessage and
     * uploadMessageAboveL and clear them after answering.
     */
    private MyWebChromeClient webClient;

    /**
     * Order matters: the extras must be read before initTitle and initView, because initView
     * decides title visibility from titleStr and loads url as its last step.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_html);
        mContext = this;
        // Concatenating an empty string turns a null stored value into the text "null" instead of
        // a null reference.
        token = SpUtils.getInstance().getString(this, "token", "") + "";
        intent = getIntent();
        // Either extra may be missing; a missing or empty title hides the title bar, while url is
        // passed to loadUrl unchanged.
        url = intent.getStringExtra("url");
        titleStr = intent.getStringExtra("title");

        Log.i(Tag, "------------" + url);
        // initTitle must come first, since initView dereferences the title layout and title_text
        // it looks up.
        initTitle();
        initView();
        TmsUtil.baiduMd(this, "OhterWebActivity");
    }

    /**
     * Looks up the title views and wires the close icon; any view missing from the layout would
     * make initView fail with a NullPointerException.
     */
    private void initTitle() {
        activity_otherhtml_title_layout = (LinearLayout) findViewById(R.id.activity_otherhtml_title_layout);
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(this);
        title_text = (TextView) findViewById(R.id.title_text);
    }

    /**
     * Loading dialog shown at the end of initView and dismissed by noShow on each finished load;
     * it is created cancelable, so the user can also dismiss it.
     */
    ProgressDialog dialog = null;

    private void initView() {
        // An empty or missing title hides the whole bar; only the one matching title text switches
        // the bar background to white, all others keep the layout default.
        if (TextUtils.isEmpty(titleStr)) {
            activity_otherhtml_title_layout.setVisibility(View.GONE);
        } else {
            activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
            title_text.setText(titleStr);
            if (titleStr.equals("客服吧")) {
                activity_otherhtml_title_layout.setBackgroundColor(Color.WHITE);
            }
        }
        // The handler and the static reference are set before the WebView clients and bridges are
        // built, because those receive the handler and activity at construction.
        handler = new MyHandler(this);
        mainActivity = this;

        webView = (WebView) findViewById(R.id.web);
        noNet = findViewById(R.id.noNet);
        findViewById(R.id.reLoad).setOnClickListener(this);
        webView.setWebViewClient(new MyWebViewClient(noNet, this));
        webClient = new MyWebChromeClient(webView, handler);
        webView.setWebChromeClient(webClient);
        webView.setDownloadListener(new MyDownLoadListener(handler, this));

        // ======================WebView基础配置=============================
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);

        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setUseWideViewPort(true);//设置此属性，可任意比例缩放。

        settings.setLoadsImagesAutomatically(true);//支持自动加载图片
        settings.setJavaScriptEnabled(true);//启用支持js
        settings.setSupportMultipleWindows(false);//多窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 通过 JS 打开新窗口
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认缓存策略
        // Pages and servers see the stock agent string with the gztpay marker appended after a
        // semicolon.
        settings.setUserAgentString(settings.getUserAgentString() + ";gztpay");
        // Mixed-content mode is only available from API 21, hence the version check around it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // DOM storage, database and app cache let pages keep local state between loads; the app
        // cache is written to the directory held in ContextUtil.webViewAppCacheDir.
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true); // 设置 APP 缓存
        settings.setAllowFileAccess(true); //设置可以访问文件
        settings.setAppCachePath(ContextUtil.webViewAppCacheDir);//设置缓存路径

        settings.setGeolocationEnabled(true);
        // Geolocation permissions are stored in a private app directory named database, which
        // getDir creates if absent.
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // ====================WebView拓展-结束================================

        //注册js调用
        gztInteractJs = new GztInteractJs(handler, getApplicationContext(), webView);
        // Several bridges receive the handler so calls from page script can post work back to
        // handlerToDo on the main thread.
        inquiryJs = new InquiryJs(webView, getApplicationContext(), handler);
        photoInterJs = new PhotoInterJs(handler, webView, this, webViewContainer);
        netWorkJs = new NetWorkJs(getApplication());
        shareInterJs = new ShareInterJs(this);
        gztPayjs = new GztPayjs(this, webView);

        // Each second argument becomes a global object name in page script, so renaming one breaks
        // every page that calls it.
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        webView.addJavascriptInterface(inquiryJs, "quiryObj");

        //相机相册
        webView.addJavascriptInterface(photoInterJs, "photoObj");

        webView.addJavascriptInterface(gztPayjs, "gztPay");//webview支付js交互

        webView.addJavascriptInterface(netWorkJs, "AndroidWebView");

        //分享类
        webView.addJavascriptInterface(shareInterJs, "shareInterJs");

        //综合信息
        String identifier = PhoneUtil.getIdentifier();
        // The identifier is stored only when available, so a null value leaves any earlier
        // ConfigMsg value in place.
        if (identifier != null) {
            //uuid
            ConfigMsg.getInstance().setImNumber(identifier);
        }


        // Publishing the WebView through the ConfigMsg singleton gives other code access to the
        // current page; a later instance overwrites the reference.
        ConfigMsg.getInstance().setWebView(webView);

        // Shown just before loadUrl so it covers the first load until onPageFinished calls noShow.
        dialog = ProgressDialog.show(this, null, "加载中...", false, true);

        webView.loadUrl(url);
    }

    /**
     * 重新显示时, 如果最后加载完成的页面为指定页面, 则重新加载该页面
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.t(Tag).i("onRestart");
        String refreshBannerUrl = ConfigMsg.getInstance().getRefreshBannerUrl();
        // refreshBannerUrl is written by onPageFinished on every finished load, so a reload
        // happens only when the last finished page is exactly CPF_REFRESH_URL or RZ_REFRESH_URL; a
        // URL differing even in one query value is left alone.
        if (!TextUtils.isEmpty(refreshBannerUrl)) {
            if (CPF_REFRESH_URL.equals(refreshBannerUrl)) {
                webView.loadUrl(refreshBannerUrl);
            } else if (RZ_REFRESH_URL.equals(refreshBannerUrl)) {
                webView.loadUrl(refreshBannerUrl);
            }
        }
    }

    /**
     * Compares the page currently shown, not the start URL, with INDEX_PAGE_URL by exact equality
     * and reloads it on every resume when they match.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logi("MainActivity", "onResume");
        // This local url shadows the field holding the start URL.
        String url = webView.getUrl();
        if (INDEX_PAGE_URL.equals(url)) {
            //如果是首页, 则刷新
            webView.loadUrl(url);
        }
        // Both bridge calls run on every resume whatever the page; what they send to script is
        // decided inside GztInteractJs.
        gztInteractJs.inforPageinfoNumber();
        gztInteractJs.pageOnResume();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; url and title were read in onCreate, so a new intent
        // delivered to a live instance does not change the loaded page.
        setIntent(intent);
    }

    /**
     * These are exact-match keys: onResume, onRestart and the GETLOCATIONPOPWINDOW case use
     * equals, so query strings and trailing characters must match character for character.
     */
    private static final String INDEX_PAGE_URL = "https://front.payportal.example/gzt/index/index.html";
    private static final String CPF_REFRESH_URL = "https://front.payportal.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid=";
    private static final String RZ_REFRESH_URL = "https://front.payportal.example/gzt/index/distribute.html";

    /**
     * Set by the ACTIVEPOPWINDOW message; while it equals "true", onKeyDown consumes every key,
     * not only back.
     */
    private String activePopWindowFlag;

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        // pageState is read from ConfigMsg and reset to an empty string by onReceivedError; with a
        // null, empty or unknown state the key goes to the default Activity handling.
        String pageState = ConfigMsg.getInstance().getPageState();
        LogUtils.logi("MainActivity", "pagestate: " + pageState);

        Logger.t("GAO").i("activePopWindowFlag" + activePopWindowFlag);
        if ("true" .equals(activePopWindowFlag)) {
            return true;
        }

        // "index" and "h5rights" close the screen at once; "default" walks back through WebView
        // history and falls through to the default handling only when no history is left.
        if (keyCode == KeyEvent.KEYCODE_BACK && pageState != null) {
            switch (pageState) {
                case "index":
                    finish();
                    return true;
                case "h5rights":
                    finish();
                    return true;
                case "default":
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tears down the WebView before super.onDestroy: it loads empty content, clears history,
     * detaches from its parent, is destroyed and the field is nulled.
     */
    @Override
    protected void onDestroy() {
        LogUtils.logi("MainActivity", "onDestroy");
        if (webView != null) {
            //加载null内容
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            //清除历史记录
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // destroy runs only after the view was removed from its parent on the line above.
            webView.destroy();
            webView = null;
        }

        // Dropping all queued callbacks and messages keeps handlerToDo from running later against
        // the now-null webView.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        LocationUtils.stopLoction();
        dialog = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            // reLoad retries the URL onReceivedError stored in PbocDatas, not the start URL, and
            // hides noNet immediately; onReceivedError shows it again if the retry fails too.
            case R.id.reLoad:
                LogUtils.logi("MainActivity", "reloadUrl: " + PbocDatas.getInstance().getCurrentUrl());
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Static nested class holding only a weak reference, so queued messages do not keep a finished
     * activity reachable; messages arriving after it was collected are dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<OhterWebActivity> mainActivity;

        private MyHandler(OhterWebActivity activity) {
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

    //=============================处理消息==========================
    private void handlerToDo(Message msg) {
        Logger.t(Tag).i("msg.what" + msg.what);
        // Runs on the main thread through MyHandler; msg.obj is cast per case, so each sender must
        // supply the type that case expects or the cast throws ClassCastException.
        switch (msg.what) {
            case MsgIntent.NFCLOGIN:
                WebViewUtils.invokeParamStr(webView, "isNFC", "NFC");
                break;
            case MsgIntent.CLIPBOARD:
                WebViewUtils.invokeParamVoid(webView, "copySuccess");
                break;
            // Reply to the request started in the OPENYMF case, which passes this same handler to
            // HttpsPostHandler; the string goes to YmfUtil with the handler and bridge.
            case MsgIntent.HTTPREQUSETDONE:
                String msgStr = (String) msg.obj;
                YmfUtil.dealYmfQueryResult(handler, this, msgStr, gztInteractJs);
                break;
            // 回退上一页
            case MsgIntent.FINISHACTIVITY:
                finish();
                break;
            // EXITAPP behaves like FINISHACTIVITY here and closes only this activity.
            case MsgIntent.EXITAPP:
                finish();
                break;
            case MsgIntent.OPENAPP:
                AppUtils.openApp(this, (AppInfo) msg.obj);
                break;
            // The app identifier is taken with toString, so a null obj throws here.
            case MsgIntent.OPENL0CALAPP:
                String appName = msg.obj.toString();
                Logger.t(Tag).i("appName: " + appName);
                SkipAppUtils.getInstance().skipApp(this, msg.obj.toString());
                break;
            case MsgIntent.OPENCAMERA:
                // 拍照
                ContentValues values = new ContentValues();
                // An empty MediaStore row is inserted first; its URI stays in mPhotoUri until
                // onActivityResult deletes it on cancel, or on success when a non-updateHead photo
                // type is set.
                mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                startTakePhotoActivity(this, AppConfig.REQUEST_CODE_TAKE_PHOTO, mPhotoUri);
                break;
            case MsgIntent.OPENALBUM:
                // 访问手机相册
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
                photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                // The result returns under REQUEST_CODE_PCIK_PHOTO, where getPhotoPath receives
                // both mPhotoUri and the picker's result intent.
                startActivityForResult(photoPickerIntent, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                break;
            case MsgIntent.HTTPSDONE:
                gztInteractJs.retrunHttpsResult();
                break;
            case MsgIntent.WEBVIEWSHOW:
                // WEBVIEWHIDE uses INVISIBLE, keeping the view's layout space, whereas
                // onReceivedError uses GONE.
                webView.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.WEBVIEWHIDE:
                webView.setVisibility(View.INVISIBLE);
                break;
            case MsgIntent.OPENNOTIFIERPRO:
                //开启极光推送服务
                JPushManager.startJPush();
                // The push service is started before the alias is set to the current user id from
                // ContextUtil.
                JPushManager.setAlias(ContextUtil.getUserId_2(), null);
                break;
            case MsgIntent.CLOSENOTIFIERPRO:
                //关闭极光推送服务
                JPushManager.stopJPush();
                break;
            case MsgIntent.CALL:
                LogUtils.logi("MainActivity", "phone: " + ConfigMsg.getInstance().getPhone());
                LogUtils.logi("MainActivity", "msg.obj: " + msg.obj);
                // Opens the dialer prefilled with the phone stored in ConfigMsg, not msg.obj,
                // which is only logged; ACTION_DIAL leaves placing the call to the user.
                Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + ConfigMsg.getInstance().getPhone()));
                LogUtils.logi("MainActivity", "call");
                startActivity(intent1);
                break;
            case MsgIntent.ISQRCODEUSED:
                ToastUtils.showShort(getApplicationContext(), msg.obj.toString());
                break;
            case MsgIntent.RETURNGGJRESULT:
                // RETURNGGJRESULT and GETLOCATION serialize msg.obj to JSON through GsonTransUtils
                // before the bridge passes it to script.
                inquiryJs.returnGGJResult(GsonTransUtils.transToJsonStr(msg.obj));
                break;
            case MsgIntent.QRCODEERRO:
                ToastUtils.showShort(getApplicationContext(), "请使用正确的二维码！");
                break;
            case MsgIntent.FINSHINDOWNLOAD:
                gztInteractJs.finishDownload();
                // After the bridge reports completion, a new DownLoadApp is created and asked to
                // install the downloaded package.
                DownLoadApp downLoadApp = new DownLoadApp(this);
                downLoadApp.installApk();
                break;
            case MsgIntent.STARTSCAN:
                //打开二维码
                Intent openCameraIntent = new Intent(getApplicationContext(), QRCodeActivity.class);
                // Request code 1009 is matched by the scan branch of onActivityResult.
                startActivityForResult(openCameraIntent, 1009);
                break;
            case MsgIntent.GETLOCATION:
                gztInteractJs.returnLocation(GsonTransUtils.transToJsonStr(msg.obj));
                // The same LocationInfo is also cached in ConfigMsg, so obj must be a
                // LocationInfo, not only something Gson can serialize.
                ConfigMsg.getInstance().setLocationInfo((LocationInfo) msg.obj);
                break;
            case MsgIntent.GETJZLCRESULT:
                inquiryJs.renturnJZLCData((String) msg.obj);
                break;
            case 898:
                // 898 is what onPageStarted posts for pages outside its list; like MIME it hides
                // the title bar, while the other page messages show it.
                activity_otherhtml_title_layout.setVisibility(View.GONE);
                break;
            case MsgIntent.MAINPAGE:
                activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.FINANCIAL:
                activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.CREATIVECLOUD:
                activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.CUSTOMERSERVICEBAR:
                activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.MIME:
                activity_otherhtml_title_layout.setVisibility(View.GONE);
                break;
            case MsgIntent.MAINMODULE:
                Logger.t("GAO").i("title_layout VISIBLE");
                activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.LOCATION:
                Logger.t("GAO").i("location" + msg.obj.toString());
                // Saves the city under the "city" key, which GETLOCATIONPOPWINDOW and the city
                // dialog read back as the default.
                SpUtils.getInstance().save(mContext.getApplicationContext(), "city", msg.obj.toString());
                break;
            case MsgIntent.INDEXTPOPUPS:
                String str = (String) msg.obj;
                Logger.t(Tag).i("indextFlag" + str);
                Boolean aBoolean = Boolean.valueOf(str);
                break;
            case MsgIntent.GETLOCATIONPOPWINDOW:
                //获取定位城市信息
                LocationInfo locationInfo = (LocationInfo) msg.obj;
                Logger.t(Tag).i("locationInfo" + locationInfo.toString());
                String city = locationInfo.getCity();
                // A prompt needs a non-empty located city that differs from the saved one (遵义市
                // when none is saved) and isLocationPageChange still false; e.g. saved 遵义市 and
                // located 贵阳市 qualify.
                String defalutCity = SpUtils.getInstance().getString(mContext.getApplicationContext(), "city", "遵义市");
                Logger.t(Tag).i("defalutCity" + defalutCity);
                Logger.t(Tag).i("city" + city);
                Logger.t(Tag).i("ContextUtil.isLocationPageChange : " + ContextUtil.isLocationPageChange);
                LocationInfo locationInfo1 = new LocationInfo();
                // When the cities differ but the page is not exactly INDEX_PAGE_URL, nothing is
                // returned to script and getLocationPopWindow is left unchanged.
                if (!TextUtils.isEmpty(city) && !defalutCity.equals(city) && ContextUtil.isLocationPageChange == false) {
                    String currentUrl = INDEX_PAGE_URL;
                    String url = webView.getUrl();
                    if (currentUrl.equals(url)) {
                        test(city, msg.obj);
                    }
                } else {
                    // In every other case the saved city is returned to the page without asking,
                    // and getLocationPopWindow is cleared.
                    locationInfo1.setCity(defalutCity);
                    Logger.t(Tag).i("locationInfo1" + locationInfo1.toString());
                    gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(locationInfo1));
                    ContextUtil.getLocationPopWindow = false;
                }
                break;
            case MsgIntent.MAINPAGELOCATION:
                // Once set, this static flag suppresses later city prompts for as long as it stays
                // true; this class never resets it.
                ContextUtil.isLocationPageChange = true;
                break;
            case MsgIntent.ACTIVEPOPWINDOW:
                Logger.t("GAO").i("ACTIVEPOPWINDOW" + msg.obj);
                // obj must be a String; "true" makes onKeyDown swallow keys, and any other value,
                // including null, releases them.
                activePopWindowFlag = (String) msg.obj;
                break;
            case MsgIntent.VERIFYSUCCESS:
                // Both verification outcomes return RESULT_OK; the result is carried only by the
                // verifyResult boolean extra, so the caller must read the extra rather than the
                // result code.
                Intent intent3 = new Intent();
                intent3.putExtra("verifyResult", true);
                setResult(RESULT_OK, intent3);
                finish();
                break;
            case MsgIntent.VERIFYFAIL:
                Intent intent4 = new Intent();
                intent4.putExtra("verifyResult", false);
                setResult(RESULT_OK, intent4);
                finish();
                break;
            case MsgIntent.OPENADSHARE:
                startActivity(new Intent(this, AdShareActivity.class));
                break;
            case MsgIntent.SHARE:
                startActivity(new Intent(this, ShareActivity.class));
                break;
            case MsgIntent.OPENYMF:
                YmfUser ymfUser = new YmfUser();
                ContextUtil.getInstance();
                ymfUser.setUserid(ContextUtil.getUserId_2());
                // The reply comes back on this handler as HTTPREQUSETDONE, handled above.
                HttpsPostHandler.startRequest(GsonTransUtils.transToJsonStr(ymfUser), UrlSum.VERIFYSELLER, handler,
                        getApplication());
                break;
            case MsgIntent.OPENINFOLIST:
                Intent intent2 = new Intent(this, NotifacationMsgListActivity.class);
                // With CLEAR_TOP, an existing NotifacationMsgListActivity in the task is reused
                // and activities above it are closed.
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                break;
            case MsgIntent.GETIP:
                gztInteractJs.returnIp((String) msg.obj);
                break;
            case MsgIntent.BANKCARDNUMBER:
                inquiryJs.returnBankCardNumber(msg.obj.toString());
                break;
            default:
                break;
        }
    }

    private CustomDialog alertDialog;

    /**
     * Asks whether to use the located city: yes returns the original LocationInfo to script and
     * saves its city; no returns the saved city, defaulting to 贵阳市. Both clear
     * getLocationPopWindow.
     */
    private void test(String city, final Object object) {
        //对话框对象创建
        CustomDialog.Builder builder = new CustomDialog.Builder(this);

        builder.setTitle("贵州通");
        builder.setMessage(city);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(object));
                SpUtils.getInstance().save(mContext.getApplicationContext(), "city", city);
                ContextUtil.getLocationPopWindow = false;
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String defalutCity1 = SpUtils.getInstance().getString(mContext.getApplicationContext(), "city", "贵阳市");
                LocationInfo locationInfo1 = new LocationInfo();
                locationInfo1.setCity(defalutCity1);
                Logger.t(Tag).i("locationInfo" + locationInfo1.toString());
                gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(locationInfo1));
                ContextUtil.getLocationPopWindow = false;
                dialog.dismiss();
            }
        });

        // The dialog is created and shown only while alertDialog is still null; once it is set,
        // later calls build a builder but return without showing anything.
        if (null == alertDialog) {
            alertDialog = builder.create();
            alertDialog.show();
        }

    }

    /**
     * Shared by the OPENCAMERA case and onActivityResult: set to the MediaStore row for a capture,
     * cleared once the photo is consumed or cancelled.
     */
    private Uri mPhotoUri = null;

    // ========拍照====================//
    private void startTakePhotoActivity(Context context, int requestCode, Uri imgUri) {
        // Resolves the MediaStore URI to a file path and gives the camera a file URI for that path
        // as EXTRA_OUTPUT, so getPhotoPath finds the capture later; requestCode routes the result
        // back.
        String picturePath = ImageUtil.getPhotoPath(context, imgUri, null);
        Uri filePath = Uri.fromFile(new File(picturePath));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, filePath);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 启动裁剪图片的Activity
     */
    public void startClipPictureActivity(Context context, String path) {
        // A null path returns before starting anything; the cropper's reply arrives under
        // REQUEST_CODE_CLIP_IMG, which reads a fixed crop.png path rather than the result intent.
        Intent intent = new Intent(context, CropImageActivity.class);
        if (path == null) {
            return;
        }
        intent.putExtra("extra_key_image_path", path);
        startActivityForResult(intent, AppConfig.REQUEST_CODE_CLIP_IMG);
    }

    /**
     * Routes by request code. The photo branches use ConfigMsg's photo type: updateHead or no type
     * crop first, third_party_board answers a web file chooser, and other types scale, rotate and
     * base64-encode the image for photoInterJs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case AppConfig.REQUEST_CODE_PCIK_PHOTO:
                //获取照片后, 修改头像或未指定获取方式时裁剪, 否则直接返回图片
                if (resultCode == RESULT_OK) {

                    String picturePath = ImageUtil.getPhotoPath(this, mPhotoUri, intent);
                    if (!TextUtils.isEmpty(picturePath)) {
                        //这里如果web的获取方式为: 修改头像 ,则开始裁剪
                        if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                            String type = ConfigMsg.getInstance().getGetPhotoType();
                            if (type.equals("updateHead")) {
                                startClipPictureActivity(this, picturePath);
                                break;
                            }
                            //网页文件选择, 结果交给WebChromeClient的回调
                            if (type.equals("third_party_board")) {
                                // With no chooser callback pending there is nothing to answer, so
                                // the method returns without touching mPhotoUri.
                                if (webClient.uploadMessage == null && webClient.uploadMessageAboveL == null) {
                                    return;
                                }
                                // Single-value callbacks get the URI from the intent data; when
                                // the array callback is also set it takes precedence and this
                                // value is unused.
                                Uri result = intent != null && resultCode == RESULT_OK ? intent.getData() : null;
                                if (webClient.uploadMessageAboveL != null) {
                                    onActivityResultAboveL(resultCode, intent);
                                    break;
                                }
                                if (webClient.uploadMessage != null) {
                                    webClient.uploadMessage.onReceiveValue(result);
                                    // Clearing the callback after delivery means each chooser
                                    // request is answered exactly once.
                                    webClient.uploadMessage = null;
                                }
                                break;
                            }
                            // The rotation from readPictureDegree is read from the file, the image
                            // is scaled by createImageThumbnailScale with 800, then rotated, so
                            // the page receives the smaller, corrected image as base64.
                            int degree = ImageUtil.readPictureDegree(picturePath);
                            Bitmap selectBitmap = BitmapUtils.createImageThumbnailScale(picturePath, 800);
                            Bitmap bitmap = ImageUtil.rotateBitmap(selectBitmap, degree);
                            String bitmapMsg = ImageUtil.bitmapToBase64(bitmap);
                            photoInterJs.returnBitmap(bitmapMsg);
                            LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                            break;
                        }
                        // With no photo type set, the image is cropped as for updateHead.
                        startClipPictureActivity(this, picturePath);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // On cancel the placeholder row is deleted and the web chooser is told it was
                    // cancelled; finally runs cancleFilePathCallback even when the delete throws.
                    try {
                        getContentResolver().delete(mPhotoUri, null, null);
                        mPhotoUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        webClient.cancleFilePathCallback();
                    }
                }
                break;
            case AppConfig.REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    String picturePath = ImageUtil.getPhotoPath(this, mPhotoUri, intent);
                    if (!TextUtils.isEmpty(picturePath)) {
                        //这里如果web的获取方式为: 修改头像 ,则开始裁剪
                        if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                            String type = ConfigMsg.getInstance().getGetPhotoType();
                            if (type.equals("updateHead")) {
                                startClipPictureActivity(this, picturePath);
                                break;
                            }
                            int degree = ImageUtil.readPictureDegree(picturePath);
                            Bitmap selectBitmap = BitmapUtils.createImageThumbnailScale(picturePath, 800);
                            Bitmap bitmap = ImageUtil.rotateBitmap(selectBitmap, degree);
                            String bitmapMsg = ImageUtil.bitmapToBase64(bitmap);
                            photoInterJs.returnBitmap(bitmapMsg);
                            // Unlike the album branch, the camera's MediaStore row is deleted once
                            // its image has been sent to the page.
                            getContentResolver().delete(mPhotoUri, null, null);
                            mPhotoUri = null;
                            LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                            break;
                        }
                        startClipPictureActivity(this, picturePath);
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    getContentResolver().delete(mPhotoUri, null, null);
                    mPhotoUri = null;
                }
                break;

            case AppConfig.REQUEST_CODE_CLIP_IMG:

                // The crop output is read from crop.png under download and the user id inside the
                // app files directory, the same path whatever the result.
                String path = FilesUtil.getAvailableFilesDir(this).getPath() + File.separator + "download"
                        + File.separator + ContextUtil.getUserId_2() + File.separator + "crop.png";
                if (resultCode == RESULT_OK) {
                    Bitmap bitMap = PhotoUtils.getbitMap(path);
                    // When no bitmap can be read from that path, the page gets no reply and
                    // mPhotoUri keeps its value.
                    if (bitMap != null) {
                        System.out.println("url----" + path);
                        //裁剪后转bitmap
                        Bitmap headBitmap = PhotoUtils.getPhotoBitmap(path);

                        String headStr = PhotoUtils.bitmapToBase64(headBitmap);
                        photoInterJs.returnBitmap(headStr);
                        LogUtils.logi("MainActivty", "headStr:" + headStr);

                        mPhotoUri = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    mPhotoUri = null;
                }
                break;

            //=========================二维码扫描结果=====================//
            case 1009:
                // A result_type of 1 carries the scanned text in result_string, 2 shows the
                // wrong-code toast, and any other type is ignored.
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        // YMF scans always go to the page; pay scans open YMFActivity only for the
                        // allot URL prefix and otherwise go to the page; any other scan type drops
                        // the result.
                        String scanType = ConfigMsg.getInstance().getScanType();
                        Log.i("mainActivity:", "scanType: " + scanType);
                        if (scanType.contains("YMF")) {
                            photoInterJs.returnScanResult(result);
                        } else if (scanType.contains("pay")) {
                            Logger.t("GAO").i("result" + result);
                            if (result.startsWith("https://pay.vendor.example/UCPService/Trade/allot?")) {
                                Intent intent1 = new Intent(this, YMFActivity.class);
                                intent1.putExtra("url", result);
                                startActivity(intent1);
                            } else {
                                photoInterJs.returnScanResult(result);
                            }

                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(OhterWebActivity.this, "请使用正确的二维码！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;

            // Trade result: an empty return code aborts. Otherwise "2" gives payResult success,
            // "0" or "1" give error, and another code leaves it empty but still sends the raw code
            // to both returnTradeResult overloads.
            case 1:
                if (intent != null) {
                    String rCode = intent.getStringExtra("return");
                    Log.i("rCode", "rCode: " + rCode);
                    String oderInfo = intent.getStringExtra("oderInfo");
                    String payType = intent.getStringExtra("payType");
                    String msg = intent.getStringExtra("msg");
                    LogUtils.logi("MainActivity", "msg: " + msg);
                    ContextUtil.getInstance();
                    String userId = ContextUtil.getUserId_2();
                    String payResult = "";
                    if (TextUtils.isEmpty(rCode)) {
                        return;
                    }
                    if (rCode.equals("2")) {
                        payResult = "success";

                    } else if (rCode.equals("0")) {
                        payResult = "error";

                    } else if (rCode.equals("1")) {
                        payResult = "error";

                    }
                    gztPayjs.returnTradeResult(oderInfo, rCode, payType);
                    gztPayjs.returnTradeResult(oderInfo, rCode, payType, msg);
                    gztPayjs.returnYMFTradeResult(payResult, userId);
                    Log.i("TAG", "rcode" + rCode);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The first parameter is compared with RESULT_OK, and the caller passes the activity result
     * code into it.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, Intent intent) {
        if (webClient.uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (requestCode == RESULT_OK && intent != null) {

            String dataString = intent.getDataString();
            ClipData clipData = intent.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // The data string is checked after the ClipData loop, so when both are present it
            // replaces the array with a single URI.
            if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
        }
        // A null array tells the chooser nothing was picked; the callback is then cleared so it
        // cannot be answered twice.
        webClient.uploadMessageAboveL.onReceiveValue(results);
        webClient.uploadMessageAboveL = null;
    }



    /**
     * Forwards the share state index to the page's updateShere function through ShareInterJs.
     */
    public void setShereStates(int index) {
        ShareInterJs.notifaShere(webView, "updateShere", index);
    }

    /**
     * Builds user info JSON from the user id, the saved token, the device identifier,
     * Utils.IN_CODE and Utils.ip, and the maker and model, then hands it to getUserInfo;
     * onPageFinished calls it only for pages on the start URL's host.
     */
    public void setDate() {
        final JSONObject json = new JSONObject();
        try {
            json.put("username", ContextUtil.getUserId_2());
            json.put("token", SpUtils.getInstance().getString(this, "token", "") + "");
            json.put("imei", PhoneUtil.getIdentifier());
            json.put("incode", Utils.IN_CODE);
            json.put("ip", Utils.ip);
            json.put("phoneModel", Build.MANUFACTURER + "  " + Build.MODEL);

            // Posting to the WebView queues the script call on the UI thread after the current
            // work; a JSONException skips the call entirely.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    WebViewUtils.invokeParamJson(webView, "getUserInfo", json.toString());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The checks cover a dialog the user already dismissed, since it is cancelable, and the null
     * left by onDestroy.
     */
    private void noShow() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Non-static inner class so it can reach the activity's title layout, start url, noShow and
     * setDate.
     */
    class MyWebViewClient extends WebViewClient {
        private View noNet;
        private ProgressDialog progressDialog;
        /**
         * Set by doUpdateVisitedHistory and cleared in onPageFinished; only loads that updated
         * history switch between the page and noNet views.
         */
        private String doUpdateVisitedHistory = null;
        /**
         * Set false by onReceivedError and reset to true after each history-updating load
         * finishes.
         */
        private boolean IsSuccessReLoad = true;
        private String Tag = "MyWebViewClient";

        private Context context;
        private Handler handler;

        public MyWebViewClient(View noNet, Context context) {
            this.noNet = noNet;
            this.context = context;
        }

        /**
         * Only this constructor supplies the handler that onPageStarted needs before it posts its
         * page messages.
         */
        public MyWebViewClient(View noNet, Context context, Handler handler) {
            this.noNet = noNet;
            this.context = context;
            this.handler = handler;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.t(Tag).i("url" + url);
            // http and https URLs are loaded again in this same view.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            // Always returning true means the WebView never navigates on its own, and URLs with
            // any other scheme are not opened at all.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.t("gao").i("onPageStarted");
            Logger.i("onPageStarted url  " + url);

            // Each listed page maps to a title-bar message, and every one except the distribute
            // page also hides the WebView until WEBVIEWSHOW; unlisted pages post 898.
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (handler != null) {
                    if ("https://front.payportal.example/gzt/index/distribute.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.MAINMODULE).sendToTarget();
                    } else if ("https://front.payportal.example/gzt/index/account.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.MIME).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("GAO").i("MIME");
                    } else if ("https://front.payportal.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid=".equals(url)) {
                        handler.obtainMessage(MsgIntent.CREATIVECLOUD).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("GAO").i("CREATIVECLOUD");
                    } else if ("https://front.payportal.example/gzt/index/finance.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.FINANCIAL).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("GAO").i("FINANCIAL");
                    } else if ("https://front.payportal.example/gzt/index/serviceBar.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.CUSTOMERSERVICEBAR).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("GAO").i("CUSTOMERSERVICE");
                    } else if ("https://front.payportal.example/gzt/index/index.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.MAINPAGE).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("GAO").i("MAINMODULE");
                    } else {
                        handler.obtainMessage(898).sendToTarget();
                        Logger.t("GAO").i("MAINSECONDARYPAGE");
                    }


                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //记录加载完成的URL, 重新显示时据此刷新
            ConfigMsg.getInstance()
                    .setRefreshBannerUrl(url);
            com.dalsanex.ecash.utils.LogUtils.logi(Tag, "onPageFinished: ");
            // Calls the page's finishLoad hook and dismisses the loading dialog on every finished
            // load, failed ones included.
            WebViewUtils.invokeParamVoid(view, "finishLoad()");
            noShow();
            // After a failed load IsSuccessReLoad is false, so the page stays hidden behind noNet;
            // both flags are then reset so the next load starts clean.
            if (doUpdateVisitedHistory != null) {
                if (IsSuccessReLoad) {
                    com.dalsanex.ecash.utils.LogUtils.logi(Tag, "onPageFinished: success");
                    noNet.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                } else {
                    com.dalsanex.ecash.utils.LogUtils.logi(Tag, "onPageFinished: fail ");
                    noNet.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
                IsSuccessReLoad = true;
                doUpdateVisitedHistory = null;

            }

            // Pages whose URL contains the credit path lose the title bar after loading, whatever
            // message ran before.
            if (url.contains("gzt/index/indexSecond/credit.html")) {
                activity_otherhtml_title_layout.setVisibility(View.GONE);
            }
            //用户信息只交给所打开网站的页面
            if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(OhterWebActivity.this.url).getHost())) {
                setDate();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Shows noNet, stores failingUrl for the reLoad button, clears the page state in
            // ConfigMsg and storage so back uses the default handling, and marks the load failed
            // for onPageFinished.
            super.onReceivedError(view, errorCode, description, failingUrl);
            com.dalsanex.ecash.utils.LogUtils.logi(Tag, "onReceivedError: " + failingUrl);
            noNet.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            PbocDatas.getInstance().setCurrentUrl(failingUrl);
            ConfigMsg.getInstance().setPageState("");
            SpUtils.getInstance().save(context, "pageState", "");
            IsSuccessReLoad = false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            com.dalsanex.ecash.utils.LogUtils.logi(Tag, "doUpdateVisitedHistory: ");
            // Recording the URL here is what lets onPageFinished apply the success or failure view
            // state for this load.
            doUpdateVisitedHistory = url;
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
            com.dalsanex.ecash.utils.LogUtils.logi(Tag, "onFormResubmission: ");
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // This callback runs off the UI thread. The URL is lower-cased before ADFilterTool
            // checks it, and a match gets an empty response with null type, encoding and data, so
            // nothing loads for that request.
            String lastUrl = url.toLowerCase();
            if (ADFilterTool.hasAd(context, lastUrl)) {
                return new WebResourceResponse(null, null, null);
            } else {
                return super.shouldInterceptRequest(view, url);
            }

        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            // 证书无效时不继续加载
            sslErrorHandler.cancel();
        }
    }


}
