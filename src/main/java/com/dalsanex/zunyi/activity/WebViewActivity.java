/*
 * Hosts an embedded web page in a WebView and bridges it to native features: camera, album,
 * cropping, QR scanning, payment results, location, push toggles and dialing. onCreate picks the
 * URL and title either from an advertisement entry or from plain intent extras, then initView
 * configures the WebView, registers the JavaScript bridge objects and loads the page. Page scripts
 * and the nested MyWebViewClient post Messages to MyHandler, which forwards them on the main
 * thread to handlerToDo, the single dispatcher for native actions. Results of launched activities
 * come back through onActivityResult and are pushed into the page through the bridge objects.
 * Shared singletons such as ConfigMsg, PbocDatas and SpUtils carry page state, the last failing
 * URL, the photo mode and the saved city between these paths.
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
import android.webkit.JavascriptInterface;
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
import com.m7.imkfsdk.KfStartHelper;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.Utils;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.AppInfo;
import com.dalsanex.zunyi.bean.LocationInfo;
import com.dalsanex.zunyi.bean.YmfUser;
import com.dalsanex.zunyi.clip.BitmapUtils;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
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

public class WebViewActivity extends Activity implements View.OnClickListener{
    /**
     * Holds the string last sent with an ACTIVEPOPWINDOW message; while it equals "true",
     * onKeyDown consumes every key so the page's popup cannot be left with the back key.
     */
    private String activePopWindowFlag;
    private Context mContext ;

    private String titleStr,url,loadUrl;
    private TextView title_text;
    private LinearLayout activity_otherhtml_title_layout;
    private ImageView close;
    private String Tag = "WebViewActivity";
    private MyHandler handler;
    /**
     * Content URI of the MediaStore row created for a camera capture; onActivityResult reads it
     * and either deletes it or hands it to the file chooser, and clears it after most outcomes.
     */
    private Uri mPhotoUri = null;
    /**
     * Static pointer to the most recently initialised instance, assigned in initView so code
     * outside the activity can reach it.
     */
    public static WebViewActivity mainActivity;
    private WebView webView;

    private Intent intent;
    /**
     * Intent extra that selects the advertisement path in onCreate when it equals "1"; any other
     * value, or none, uses the plain title and url extras.
     */
    private String isAdv;
    private AdvList advList;
    private String token;
    /**
     * Pushes a share status code to the page by calling its "updateShere" hook through the share
     * bridge.
     */
    public void setShereStates(int states){
        ShareInterJs.notifaShere(webView, "updateShere", states);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initTitle has to run before the advertisement branch below, because that branch may hide
        // the title layout it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_html);
        mContext = this;
        // Concatenating with an empty string keeps the later URL building from working on a null
        // reference.
        token = "" + SpUtils.getInstance().getString(this, "token", "");
        initTitle();
        isAdv = getIntent().getStringExtra("isadv");
        if (!TextUtils.isEmpty(isAdv)&&isAdv.equals("1")){
            advList = (AdvList) getIntent().getSerializableExtra("adv");
            if (advList!= null){
                titleStr = advList.getActivityName();
                url = advList.getActivityRef();
                // Builds the advertisement URL by appending query parameters for city, user id,
                // device identifier, token, activity id and name, plus a fixed platform marker, to
                // the activity reference taken from the AdvList.
                url = url+"?city="+ Utils.city+"&username="+ ContextUtil.getUserId_2()+"&udid="+ PhoneUtil.getIdentifier()+"&Gtoken="+token+"&activityId="+advList.getActivityId()+"&activityName="+advList.getActivityName()
                +"Android&platform=android";
                // A reference type of "0" hides the title bar and empties titleStr, so initView
                // also keeps the bar hidden.
                if (!TextUtils.isEmpty(advList.getActivityrefType())&&advList.getActivityrefType().equals("0")){
                    activity_otherhtml_title_layout.setVisibility(View.GONE);
                    titleStr = "";
                }
            }
        }else{
            titleStr = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
            // loadUrl is seeded only on this path; on the advertisement path it is first set when
            // onPageStarted runs.
            loadUrl = url;
        }

        Log.i(Tag,"------------" + url);
        // Caches the launching intent; onNewIntent later replaces the activity's intent but does
        // not update this field.
        intent = getIntent();
        initView();
    }

    private void initTitle() {

        activity_otherhtml_title_layout = findViewById(R.id.activity_otherhtml_title_layout);
        close = findViewById(R.id.close);
        close.setOnClickListener(this);
        title_text = findViewById(R.id.title_text);
    }

    /**
     * Sets up the title bar, then builds the handler before the clients and bridge objects because
     * each of them is handed that handler, and loads the URL only after every JavaScript interface
     * is registered so scripts on the first page can already reach them.
     */
    private void initView() {
        if (TextUtils.isEmpty(titleStr)){
            activity_otherhtml_title_layout.setVisibility(View.GONE);
        }else{
            activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
            title_text.setText(titleStr);
            // A title equal to this fixed string switches the title bar background to white; every
            // other title keeps the layout's own colour.
            if (titleStr.equals("客服吧")){
                activity_otherhtml_title_layout.setBackgroundColor(Color.WHITE);
            }
        }
        handler = new MyHandler(this);
        mainActivity = this;
        webView =findViewById(R.id.web);

        noNet = findViewById(R.id.noNet);
        findViewById(R.id.reLoad).setOnClickListener(this);
        // The chrome client is kept in webClient because onActivityResult later completes or
        // cancels its pending file chooser callbacks.
        webClient = new MyWebChromeClient(webView,handler);
        webView.setWebChromeClient(webClient);
        // The three-argument constructor is used so the client can post page-routing messages to
        // this activity's handler.
        webView.setWebViewClient(new MyWebViewClient(noNet,this,handler));
        webView.setDownloadListener(new MyDownLoadListener(handler,WebViewActivity.this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSupportZoom(true);
        //设置自适应屏幕，两者合用
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        //开启javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Appends a fixed marker to the default user agent so pages can tell they run inside this
        // app.
        webSettings.setUserAgentString(webSettings.getUserAgentString()+";gztpay");
        if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCachePath(ContextUtil.webViewAppCacheDir);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        gztInteractJs = new GztInteractJs(handler, this, webView);
        inquiryJs = new InquiryJs(webView, getApplicationContext(),handler);
        photoInterJs = new PhotoInterJs(handler, webView, this, webViewContainer);
        netWorkJs = new NetWorkJs(getApplication());
        shareInterJs = new ShareInterJs(this);
        gztPayjs = new GztPayjs(this,webView);
        // The second argument of each registration is the global object name page scripts call;
        // renaming one breaks every page that uses the old name.
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        webView.addJavascriptInterface(inquiryJs, "quiryObj");
        webView.addJavascriptInterface(photoInterJs, "photoObj");
        webView.addJavascriptInterface(gztPayjs, "gztPay");
        webView.addJavascriptInterface(netWorkJs, "AndroidWebView");
        webView.addJavascriptInterface(shareInterJs, "shareInterJs");
        webView.addJavascriptInterface(new JsCallJavaObj(), "jsCallJavaObj");
        webView.loadUrl(url);
        // Passes the device identifier to ConfigMsg only when it is non-null, then shares the
        // WebView through the same singleton for other components.
        String identifier = PhoneUtil.getIdentifier();
        if (identifier != null) {
            ConfigMsg.getInstance().setImNumber(identifier);
        }
        ConfigMsg.getInstance().setWebView(webView);
    }

    private void setWebBackClick(WebView view){
        Log.i("VVVVVVVVVV","setWebBackClick");
        view.loadUrl("javascript:(function(){"
                + "var imgs=document.getElementsByClassName(\"pufa-back\");"
                + "imgs.onclick=function(){" + "window.jsCallJavaObj.closeBack();"
                + "}"+
                "})()");

    }
    /**
     * Returns JavaScript that defines a page function hideAd; when called, that function attaches
     * a click handler to every element with the listed class names, and each click calls
     * jsCallJavaObj.closeBack() to close the activity.
     */
    public String getClearAdDivJs(Context context) {
        String js = "javascript:function hideAd() {";
        String[] adClassNames = new String[1];
        adClassNames[0] = "pufa-back";
        int count = adClassNames.length;
        for (int i = 0; i < count; i++) {
            // With the one class name, the loop runs for i = 0 and emits "var adDiv0=
            // document.getElementsByClassName('pufa-back');" followed by a loop over adDiv0 that
            // sets each element's onclick.
            js += "var adDiv" + i + "= document.getElementsByClassName('" + adClassNames[i] + "');if(adDiv" + i + " != null){var x; for (x = 0; x < adDiv" + i + ".length; x++) {adDiv" + i +"[x].onclick=function(){window.jsCallJavaObj.closeBack();"+"}}}";
        }
        js += "}";

        return js;
    }
    /**
     * Bridge object registered as "jsCallJavaObj"; the functions injected by getClearAdDivJs call
     * its closeBack method.
     */
    public class JsCallJavaObj {
        /**
         * 定义JS需要调用的方法
         * 被JS调用的方法必须加入@JavascriptInterface注解
         */
        @JavascriptInterface
        public void closeBack() {
            Log.i("证卡关闭,","AAAAAAAAAAAAA");
            // WebView invokes bridge methods on its JavaScript bridge thread rather than the main
            // thread, and this call finishes the activity from there.
            finish();
        }
   }
    /**
     * Page-level callbacks: sends routing messages for fixed URLs, toggles between the page and
     * the no-network view, blocks filtered resources and injects scripts into one card page.
     */
    class MyWebViewClient extends WebViewClient {
        private View notNet ;
        /**
         * Set by doUpdateVisitedHistory and used as a flag: when non-null, onPageFinished settles
         * which of the page and the no-network view is visible and then clears it.
         */
        private String doUpdateVisitedHistory = null;
        /**
         * Turned false by the legacy onReceivedError and restored to true once onPageFinished has
         * applied it, so each failure affects only the next finished load.
         */
        private boolean isSuccessReLoad = true;
        private Context context;
        private Handler handler;
        private String Tag = "MyWebViewClient";

        private ProgressDialog progressDialog ;
        /**
         * Leaves handler null, which makes onPageStarted skip all routing messages.
         */
        public MyWebViewClient(View notNet,Context context) {
            this.notNet = notNet;
            this.context = context;
        }
        public MyWebViewClient(View notNet,Context context,Handler handler) {
            this.notNet = notNet;
            this.context = context;
            this.handler = handler;
        }
        // 链接的自定义跳转
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Logger.t(Tag).i("url" + url);
            if (url.startsWith("http:") || url.startsWith("https:")) {
                view.loadUrl(url);
            }
            return true;
        }
        // 开始加载url
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Logger.t("web").i("onPageStarted");
            // Stores the starting URL in the activity's loadUrl field; onPageFinished tests that
            // field, not its own url argument, to decide on script injection.
            loadUrl = url;
            Logger.i("onPageStarted url  " + url);
            if (url.startsWith("http:") || url.startsWith("https:")) {
                if (handler != null) {
                    // Each fixed page URL posts one or two messages; handlerToDo runs them later
                    // on the main thread in posting order, toggling the title bar and hiding the
                    // WebView for most of them.
                    if ("https://front.cardpay.example/gzt/index/distribute.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.MAINMODULE).sendToTarget();
                    } else if ("https://front.cardpay.example/gzt/index/account.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.MIME).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("WEB").i("MIME");
                    } else if ("https://front.cardpay.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid=".equals(url)) {
                        handler.obtainMessage(MsgIntent.CREATIVECLOUD).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("WEB").i("CREATIVECLOUD");
                    } else if ("https://front.cardpay.example/gzt/index/finance.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.FINANCIAL).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("WEB").i("FINANCIAL");
                    } else if ("https://front.cardpay.example/gzt/index/serviceBar.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.CUSTOMERSERVICEBAR).sendToTarget();
                        Logger.t("WEB").i("CUSTOMERSERVICE");
                    } else if ("https://front.cardpay.example/gzt/index/index.html".equals(url)) {
                        handler.obtainMessage(MsgIntent.MAINPAGE).sendToTarget();
                        handler.obtainMessage(MsgIntent.WEBVIEWHIDE).sendToTarget();
                        Logger.t("WEB").i("MAINMODULE");
                    } else {
                        Logger.t("WEB").i("MAINSECONDARYPAGE");
                    }
                }
            }
        }
        // 完成加载
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Records the finished URL so onRestart can decide whether that page needs reloading.
            ConfigMsg.getInstance().setRefreshBannerUrl(url);
            com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onPageFinished: ");
            // Calls the page's finishLoad() hook on every finished load, including error pages.
            WebViewUtils.invokeParamVoid(view,"finishLoad()");
            if(doUpdateVisitedHistory!=null){
                // Example: the reLoad button loads the stored failing URL; if that load fails
                // again, onReceivedError has set isSuccessReLoad to false and the no-network view
                // stays visible here, otherwise the page is shown again.
                if (isSuccessReLoad){
                    com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onPageFinished: success");
                    notNet.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                }else{
                    com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onPageFinished: fail ");
                    notNet.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
                isSuccessReLoad = true;
                doUpdateVisitedHistory = null;
            }
           // For the card page path, the function definition is injected first and then called,
           // since calling hideAd before it is defined would do nothing; setDate then sends the
           // user details to the page.
           if (loadUrl.contains("CloudCard/zhengka/view/index.html")){
               String adJs = getClearAdDivJs(context);
               Log.v("adJs",adJs);
               view.loadUrl(adJs);
               view.loadUrl("javascript:hideAd();");
               setDate();
           }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onReceivedError: " + failingUrl);
            notNet.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            PbocDatas.getInstance().setCurrentUrl(failingUrl);
            ConfigMsg.getInstance().setPageState("");
            SpUtils.getInstance().save(context, "pageState", "");
            isSuccessReLoad = false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "doUpdateVisitedHistory: ");
            doUpdateVisitedHistory = url;

        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend, Message resend) {
            super.onFormResubmission(view, dontResend, resend);
            com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onFormResubmission: ");
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            String lowerUrl = url.toLowerCase();

            if (ADFilterTool.hasAd(context, lowerUrl)) {
                // A response with null MIME type, encoding and data gives the page an empty result
                // instead of the real resource, which blocks it.
                return new WebResourceResponse(null, null, null);
            }
            return super.shouldInterceptRequest(view, url);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // The default implementation forwards main-frame errors to the legacy overload above,
            // so keeping the super call is what shows the no-network view on newer API levels.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error; no error page is shown from
            // here.
            handler.cancel();

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Logger.t(Tag).i("onRestart");

        String refreshBannerUrl = ConfigMsg.getInstance().getRefreshBannerUrl();
        if (!TextUtils.isEmpty(refreshBannerUrl)) {
            if ("https://front.cardpay.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid="
                    .equals(refreshBannerUrl)) {
                webView.loadUrl(refreshBannerUrl);
            } else if ("https://front.cardpay.example/gzt/index/distribute.html".equals(refreshBannerUrl)) {
                webView.loadUrl(refreshBannerUrl);
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.logi("MainActivity", "onResume");
        // Reloads the home index page on each resume and then lets the main bridge object refresh
        // its page counters and run the page's resume hook.
        String url = webView.getUrl();
        if ("https://front.cardpay.example/gzt/index/index.html".equals(url)) {
            webView.loadUrl(url);
        }
        gztInteractJs.inforPageinfoNumber();
        gztInteractJs.pageOnResume();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String pagestate = ConfigMsg.getInstance().getPageState();
        LogUtils.logi("MainActivity", "pagestate: " + pagestate);
        Logger.t("WEB").i("activePopWindowFlag"+activePopWindowFlag);
        // Checked before the key code, so while the popup flag is "true" every key, not only back,
        // is consumed.
        if ("true".equals(activePopWindowFlag)){
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && pagestate != null) {
            switch (pagestate) {
                case "default":
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                    break;
                case "h5rights":
                case "index":
                    finish();
                    return true;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy() {
        LogUtils.logi("MainActivity", "onDestroy");
        // Clears the content and history, detaches the view from its parent and only then destroys
        // it, because a WebView should be removed from the view tree before destroy().
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Drops queued messages so handlerToDo cannot run after teardown, when webView is already
        // null.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
        LocationUtils.stopLoction();
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.close:
                finish();
                break;
            case R.id.reLoad:
                LogUtils.logi("MainActivity", "reloadUrl: " + PbocDatas.getInstance().getCurrentUrl());
                // Reloads the URL kept by onReceivedError; the WebView itself becomes visible
                // again only when onPageFinished handles the resulting history update.
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    /**
     * EXTRA_OUTPUT makes the camera write the full image to the given URI, which onActivityResult
     * reads back through mPhotoUri.
     */
    private void startTakePhotoActivity(Context context,int requestCode, Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, requestCode);
    }
    /**
     * Starts the crop screen with the image path; a null path returns before anything is launched.
     */
    public void startClipPictureActivity(Context context, String imagePath) {
        Intent i = new Intent(context, CropImageActivity.class);
        if (imagePath == null) {
            return;
        }
        i.putExtra("extra_key_image_path", imagePath);
        startActivityForResult(i, AppConfig.REQUEST_CODE_CLIP_IMG);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 1 carries a payment result from the payment screen.
            case 1:
                if (data != null) {
                    // 支付页面返回结果
                    String rCode = data.getStringExtra("return");
                    Log.i("rCode","rCode: " + rCode);
                    String oderInfo = data.getStringExtra("oderInfo");
                    String key = data.getStringExtra("payType");
                    String key1 = data.getStringExtra("msg");
                    LogUtils.logi("MainActivity", "msg: " + key1);
                    ContextUtil.getInstance();
                    String userId = ContextUtil.getUserId_2();
                    String result = "";
                    // An empty return code leaves the page without any result; "2" maps to
                    // "success", "0" and "1" to "error", and any other code still reaches the page
                    // but with an empty result string.
                    if (TextUtils.isEmpty(rCode)) {
                        return;
                    }
                    else if (rCode.equals("2")) {
                        result = "success";
                    } else if (rCode.equals("0")) {
                        result = "error";
                    } else if (rCode.equals("1")) {
                        result = "error";
                    }
                    // All three reporting calls run for the same result, each going to a different
                    // page callback.
                    gztPayjs.returnTradeResult(oderInfo, rCode, key);
                    gztPayjs.returnTradeResult(oderInfo, rCode, key, key1);
                    gztPayjs.returnYMFTradeResult(result, userId);
                    Log.i("TAG", "rcode" + rCode);

                }
                break;
            case AppConfig.REQUEST_CODE_TAKE_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    String picturePath = ImageUtil.getPhotoPath(this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(picturePath)) {
                        // The photo mode in ConfigMsg picks the route: "updateHead" or no mode
                        // goes to cropping, "third_party_board" goes to the file chooser, and any
                        // other mode returns the photo to the page as Base64.
                        if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                            if (ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {
                                startClipPictureActivity(this, picturePath);
                            } else if (ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {
                                webClient.returnFilePathCallback(mPhotoUri);
                            }else {
                                // Scales the photo using a size argument of 800, corrects it by
                                // the rotation read from the image file, encodes it as Base64 and
                                // then deletes the MediaStore row the camera wrote into.
                                Bitmap originalBitmap = BitmapUtils.createImageThumbnailScale(picturePath, 800);
                                Bitmap rotateBitmap = ImageUtil.rotateBitmap(originalBitmap,
                                        ImageUtil.readPictureDegree(picturePath));
                                String bitmapMsg = ImageUtil.bitmapToBase64(rotateBitmap);
                                photoInterJs.returnBitmap(bitmapMsg);
                                getContentResolver().delete(mPhotoUri, null, null);
                                mPhotoUri = null;
                                LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                            }
                        }else{
                            startClipPictureActivity(this, picturePath);
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On cancel the empty MediaStore row made before launching the camera is
                    // removed and the pending chooser callback is cancelled, so the page's file
                    // input does not wait.
                    if (mPhotoUri != null) {
                        getContentResolver().delete(mPhotoUri, null, null);
                    }
                    mPhotoUri = null;
                    webClient.cancleFilePathCallback();
                }
                break;
            case AppConfig.REQUEST_CODE_CLIP_IMG:
                // The crop screen writes to a fixed per-user file, for example <files
                // dir>/download/<user id>/crop.png, and this path must match the one it writes.
                String filePath = FilesUtil.getAvailableFilesDir(this).getPath()+ File.separator+"download" + File.separator+
                        ContextUtil.getUserId_2() + File.separator + "crop.png";
                if (resultCode == Activity.RESULT_OK) {
                    // The Base64 head image is sent to the page only when a bitmap can be read
                    // from that file.
                    if(PhotoUtils.getbitMap(filePath) != null){
                        System.out.println("url----"+filePath);
                        Bitmap photo = PhotoUtils.getPhotoBitmap(filePath);
                        String headStr = PhotoUtils.bitmapToBase64(photo);
                        photoInterJs.returnBitmap(headStr);
                        LogUtils.logi("MainActivty", "headStr:" + headStr);
                        mPhotoUri = null;
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    mPhotoUri = null;
                }
                break;
            case AppConfig.REQUEST_CODE_PCIK_PHOTO:
                if (resultCode == Activity.RESULT_OK) {
                    // mPhotoUri is set only by the camera path, so for an album pick the path
                    // comes from the returned data.
                    String picturePath = ImageUtil.getPhotoPath(this, mPhotoUri, data);
                    if (!TextUtils.isEmpty(picturePath)) {
                        if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                            if (ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {
                                startClipPictureActivity(this, picturePath);
                            } else if (ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {
                                // Returns when no file chooser callback is waiting, because there
                                // is nobody to deliver the picked image to.
                                if (webClient.uploadMessage == null && webClient.uploadMessageAboveL == null) {
                                    return;
                                }
                                Uri result = null;
                                if (data != null && resultCode == RESULT_OK) {
                                    result = data.getData();
                                }
                                // The Lollipop-style callback takes an array of URIs and is
                                // handled by onActivityResultAboveL; the older one gets the single
                                // data URI.
                                if (webClient.uploadMessageAboveL != null) {
                                    onActivityResultAboveL(resultCode, data);
                                } else if (webClient.uploadMessage != null) {
                                    webClient.uploadMessage.onReceiveValue(result);
                                    webClient.uploadMessage = null;
                                }
                            }
                            else {
                                Bitmap originalBitmap = BitmapUtils.createImageThumbnailScale(picturePath, 800);
                                Bitmap rotateBitmap = ImageUtil.rotateBitmap(originalBitmap,
                                        ImageUtil.readPictureDegree(picturePath));
                                String bitmapMsg = ImageUtil.bitmapToBase64(rotateBitmap);
                                photoInterJs.returnBitmap(bitmapMsg);
                                LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                            }
                        } else {
                            startClipPictureActivity(this, picturePath);
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // The delete sits in a try so that, if it fails, for example when no camera
                    // row exists for an album pick, the finally block still cancels the chooser
                    // callback.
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
            // Request code 1009 is the QR scanner started by the STARTSCAN message; result_type 1
            // carries a decoded string and 2 marks an unusable code.
            case 1009:
                // 二维码扫描结果返回处理
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        String scanType = ConfigMsg.getInstance().getScanType();
                        Log.i("mainActivity:","scanType: " + scanType);
                        // Scan mode "YMF" sends the text straight back to the page; in "pay" mode
                        // a result starting with one fixed payment URL prefix opens YMFActivity
                        // with it, and other text goes back to the page.
                        if (scanType.contains("YMF")) {
                            photoInterJs.returnScanResult(result);
                        } else if (scanType.contains("pay")){
                            Logger.t("WEB").i("result"+result);
                            if (result.startsWith("https://pay.tradeservice.example/UCPService/Trade/allot?")){
                                Intent intent = new Intent(this,YMFActivity.class);
                                intent.putExtra("url",result);
                                startActivity(intent);
                            }else {
                                photoInterJs.returnScanResult(result);
                            }
                        }
                    } else if (bundle.getInt("result_type") == 2) {

                        Toast.makeText(this, "请使用正确的二维码！", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int resultCode, Intent intent) {
        if (webClient.uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // Example: three images selected with no data string produce an array of three
                    // URIs in selection order.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is cleared after it is answered so the next file input can register a new
        // one.
        webClient.uploadMessageAboveL.onReceiveValue(results);
        webClient.uploadMessageAboveL = null;
    }
    /**
     * Main-thread dispatcher for every message posted to MyHandler by the web clients, the bridge
     * objects and the HTTP helper; each case either changes the UI, starts an activity or answers
     * the page through a bridge object.
     */
    private void handlerToDo(Message msg) {
        Logger.t(Tag).i("msg.what" + msg.what);
        switch (msg.what) {
            case 641:// 跳转客服页面
                // Opens the customer-service chat, passing the current user id for both user
                // parameters.
                KfStartHelper kfStartHelper1 = new KfStartHelper(this);
                String currentUserId = ContextUtil.getUserId_2();
                String tenantStr = "YOUR_KF_ACCESS_ID";
                kfStartHelper1.initSdkChat(tenantStr,currentUserId,currentUserId);
                break;
            case MsgIntent.GETLOCATIONPOPWINDOW:
                LocationInfo locationInfo = (LocationInfo) msg.obj;
                Logger.t(Tag).i("locationInfo"+locationInfo.toString());
                String now_city = locationInfo.getCity();
                String defalutCity = SpUtils.getInstance().getString(mContext.getApplicationContext(),
                        "city", "贵阳市");
                Logger.t(Tag).i("defalutCity"+defalutCity);
                Logger.t(Tag).i("city"+now_city);
                Logger.t(Tag).i("ContextUtil.isLocationPageChange : "+ContextUtil.isLocationPageChange);
                LocationInfo locationInfo1 = new LocationInfo();
                // A confirmation dialog appears only when the located city is non-empty, differs
                // from the saved city, no page change has been flagged, and the home index page is
                // showing; when the first three hold on another page, nothing is returned to the
                // page.
                if (!TextUtils.isEmpty(now_city) && !defalutCity.equals(now_city) &&
                        !ContextUtil.isLocationPageChange) {
                    if ("https://front.cardpay.example/gzt/index/index.html".equals(webView.getUrl())) {
                        test(now_city, msg.obj);
                    }
                }else{
                    // Otherwise the page gets the saved city, which falls back to a fixed default
                    // city when none is stored, and the location popup flag is cleared.
                    locationInfo1.setCity(defalutCity);
                    Logger.t(Tag).i("locationInfo1"+locationInfo1.toString());
                    gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(locationInfo1));
                    ContextUtil.getLocationPopWindow = false;
                }
                break;
            case MsgIntent.HTTPREQUSETDONE:
                String yktInfo = (String) msg.obj;
                YmfUtil.dealYmfQueryResult(handler, this, yktInfo, gztInteractJs);
                break;
            case MsgIntent.ISQRCODEUSED:
                ToastUtils.showShort(getApplicationContext(), msg.obj.toString());
                break;
            case MsgIntent.GETLOCATION: // 获取用户当前定位城市信息
                // Sends the location to the page as JSON and keeps it in ConfigMsg for later
                // readers.
                gztInteractJs.returnLocation(GsonTransUtils.transToJsonStr(msg.obj));
                ConfigMsg.getInstance().setLocationInfo((LocationInfo) msg.obj);
                break;
            case MsgIntent.QRCODEERRO:
                ToastUtils.showShort(getApplicationContext(), "请使用正确的二维码！");
                break;
            case MsgIntent.GETJZLCRESULT:
                inquiryJs.renturnJZLCData((String) msg.obj);
                break;
            case MsgIntent.EXITAPP:
                finish();
                break;
            case MsgIntent.FINISHACTIVITY:
                finish();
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
                Logger.t("WEB").i("title_layout VISIBLE");
                activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.WEBVIEWSHOW:
                webView.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.ACTIVEPOPWINDOW:// 弹窗显示标志
                Logger.t("WEB").i("ACTIVEPOPWINDOW" + msg.obj);
                // Stores the page's popup flag that onKeyDown checks.
                activePopWindowFlag = (String) msg.obj;
                break;
            case MsgIntent.MAINPAGELOCATION:// 页面切换 true
                ContextUtil.isLocationPageChange = true;
                break;
            case MsgIntent.WEBVIEWHIDE:
                webView.setVisibility(View.INVISIBLE);
                break;
            case MsgIntent.CLIPBOARD:// copy
                WebViewUtils.invokeParamVoid(webView, "copySuccess");
                break;
            case MsgIntent.INDEXTPOPUPS:
                String indextFlag = (String) msg.obj;
                Logger.t(Tag).i("indextFlag"+indextFlag);
                Boolean.valueOf(indextFlag).booleanValue();
                break;
            case 898:// 标题栏标示
                activity_otherhtml_title_layout.setVisibility(View.GONE);
                break;
            case MsgIntent.MAINPAGE:// 标题栏标示
                activity_otherhtml_title_layout.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.OPENNOTIFIERPRO:
                //推送打开
                JPushManager.startJPush();
                JPushManager.setAlias(ContextUtil.getUserId_2(), null);
                break;
            case MsgIntent.CLOSENOTIFIERPRO:
                //推送关闭
                JPushManager.stopJPush();
                break;
            case MsgIntent.OPENL0CALAPP:
                String appName = msg.obj.toString();
                Logger.t(Tag).i("appName: " + appName);
                SkipAppUtils.getInstance().skipApp(this, msg.obj.toString());
                // The activity closes right after handing off to the other app.
                finish();
                break;
            case MsgIntent.STARTSCAN:
                Intent intent = new Intent(getApplicationContext(), QRCodeActivity.class);
                startActivityForResult(intent, 1009);
                break;
            case MsgIntent.RETURNGGJRESULT:
                // 查数据返回的报文信息
                inquiryJs.returnGGJResult(GsonTransUtils.transToJsonStr(msg.obj));
                break;
            case MsgIntent.OPENALBUM:// 打开相册
                Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                break;
            case MsgIntent.OPENCAMERA:// 拍照
                ContentValues values = new ContentValues();
                // Inserts an empty image row to get a content URI for the camera to write into;
                // the result branch later deletes it or hands it on.
                mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                startTakePhotoActivity(this,AppConfig.REQUEST_CODE_TAKE_PHOTO, mPhotoUri);
                break;
            case MsgIntent.FINSHINDOWNLOAD:
                gztInteractJs.finishDownload();
                // After the page is told the download finished, the downloaded package is handed
                // to the installer.
                DownLoadApp download = new DownLoadApp(this);
                download.installApk();
                break;
            case MsgIntent.OPENAPP:
                AppInfo appInfo = (AppInfo) msg.obj;
                AppUtils.openApp(this, appInfo);
                break;
            case MsgIntent.CALL:
                LogUtils.logi("MainActivity", "phone: " + ConfigMsg.getInstance().getPhone());
                LogUtils.logi("MainActivity", "msg.obj: " + msg.obj);
                // Dials the number stored in ConfigMsg, not the message payload, and ACTION_DIAL
                // only fills in the dialer.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ConfigMsg.getInstance().getPhone()));
                LogUtils.logi("MainActivity", "call");
                startActivity(call);
                break;
            case MsgIntent.LOCATION:
                Logger.t("WEB").i("location" + msg.obj.toString());
                // Saves the city under the same "city" key that the location popup logic compares
                // against.
                SpUtils.getInstance().save(mContext.getApplicationContext(),
                        "city", msg.obj.toString());
                break;
            case MsgIntent.NFCLOGIN:// 支持NFC
                WebViewUtils.invokeParamStr(webView, "isNFC", "NFC");
                break;
            case MsgIntent.SHARE:// 分享
                Intent shareActivity = new Intent(this, ShareActivity.class);
                startActivity(shareActivity);
                break;
            case MsgIntent.HTTPSDONE:
                //回传H5返回结果
                gztInteractJs.retrunHttpsResult();
                break;
            case MsgIntent.OPENYMF:
                YmfUser user = new YmfUser();
                ContextUtil.getInstance();
                user.setUserid(ContextUtil.getUserId_2());
                // Sends the user id to the seller-verification URL, passing this activity's
                // handler so the response can come back as a message.
                HttpsPostHandler.startRequest(GsonTransUtils.transToJsonStr(user),
                        UrlSum.VERIFYSELLER, handler, getApplication());
                break;
            case MsgIntent.OPENINFOLIST:
                Intent intentNOTMSG = new Intent(this, NotifacationMsgListActivity.class);
                // NEW_TASK with CLEAR_TOP reuses an existing message-list screen and closes any
                // activities above it.
                intentNOTMSG.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentNOTMSG);
                break;
            case MsgIntent.OPENADSHARE:// 开通分享
                Intent adShareActivity = new Intent(this, AdShareActivity.class);
                startActivity(adShareActivity);
                break;
            case MsgIntent.GETIP:// 获取IP地址返回
                gztInteractJs.returnIp((String) msg.obj);
                break;
            case MsgIntent.VERIFYSUCCESS:// 验证成功
                // Both verification outcomes return RESULT_OK and differ only in the boolean
                // verifyResult extra, so callers must read that extra.
                Intent intent1 = new Intent();
                intent1.putExtra("verifyResult", true);
                setResult(Activity.RESULT_OK, intent1);
                finish();
                break;
            case MsgIntent.VERIFYFAIL:// 验证失败
                Intent intent2 = new Intent();
                intent2.putExtra("verifyResult", false);
                setResult(Activity.RESULT_OK, intent2);
                finish();
                break;
            case MsgIntent.BANKCARDNUMBER:// 获取银行卡卡号
                inquiryJs.returnBankCardNumber(msg.obj.toString());
                break;
        }
    }
    /**
     * Collects user name, token, device identifier, in-code, IP and manufacturer plus model into
     * JSON, then calls the page's getUserInfo with it.
     */
    public void setDate(){
        JSONObject object = new JSONObject();
            try {
                object.put("username", ContextUtil.getUserId_2());
                object.put("token", "" + SpUtils.getInstance().getString(this,
                        "token",""));
                object.put("imei", PhoneUtil.getIdentifier());
                object.put("incode", com.dalsanex.zunyi.cpf.httputils.Utils.IN_CODE);
                object.put("ip", com.dalsanex.zunyi.cpf.httputils.Utils.ip);
                object.put("phoneModel", Build.MANUFACTURER + "  " + Build.MODEL);
                // Posting to the WebView's queue runs the call on the UI thread after the current
                // callback returns, so it follows the scripts just injected by onPageFinished.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        WebViewUtils.invokeParamJson(webView, "getUserInfo", object.toString());
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

    /**
     * Shows the city-change confirmation: "yes" returns the located info to the page and saves the
     * new city, "no" returns the saved city; both clear the popup flag.
     */
    private void test(String city,Object object) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle("贵州通");
        builder.setMessage(city);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(object));
                SpUtils.getInstance().save(mContext.getApplicationContext(), "city", city);
                ContextUtil.getLocationPopWindow = false;
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String defalutCity = SpUtils.getInstance().getString(mContext.getApplicationContext(),
                        "city", "贵阳市");
                LocationInfo locationInfo2 = new LocationInfo();
                locationInfo2.setCity(defalutCity);
                Logger.t(Tag).i("locationInfo"+locationInfo2.toString());
                gztInteractJs.returnLocationindex(GsonTransUtils.transToJsonStr(locationInfo2 ));
                ContextUtil.getLocationPopWindow = false;
                dialog.dismiss();
            }
        });
        // alertDialog is assigned once and never cleared, so after the first dialog later calls
        // build a new one but do not show it.
        if (alertDialog == null) {
            alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * The fields below are assigned in initView and used by handlerToDo, onActivityResult and the
     * callbacks.
     */
    private CustomDialog alertDialog;
    private GztInteractJs gztInteractJs;
    private InquiryJs inquiryJs;
    private PhotoInterJs photoInterJs;
    private ShareInterJs shareInterJs;
    private GztPayjs gztPayjs;
    private NetWorkJs netWorkJs;
    FrameLayout webViewContainer;
    private MyWebChromeClient webClient;
    /**
     * Error view shown by the web client on load failures; its reLoad button reloads the stored
     * failing URL.
     */
    private View noNet;

    /**
     * 静态handler，弱引用持有Activity，防止内存泄露
     */
    private static class MyHandler extends Handler {
        // 弱引用，防止内存泄露
        private final WeakReference<WebViewActivity> mainActivity;

        /**
         * Keeps only a weak reference, so queued messages do not keep a finished activity in
         * memory.
         */
        private MyHandler(WebViewActivity activity) {
            mainActivity = new WeakReference<WebViewActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages arriving after the activity has been garbage-collected are dropped rather
            // than dispatched.
            if (mainActivity.get() == null) {
                return;
            }
            // 处理消息
            mainActivity.get().handlerToDo(msg);
        }
    }
}
