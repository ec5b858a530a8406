/*
 * Hosts one WebView page with a custom title bar, links native features to its JavaScript, and
 * acts on requests the page sends back. onCreateView builds the title bar, configures the WebView
 * and creates the JS bridge objects, all sharing one MyHandler. Those bridges and the chrome
 * client post Messages to that handler, and handlerToDo maps each message code to an Activity
 * launch, a JS callback or a view change. MyWebViewClient follows page loads to keep strUrl
 * current, push user info into every finished page and switch between the page and the no-network
 * view. onResume loads strUrl, so onCreateView must run first.
 */
package com.dalsanex.zunyi.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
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
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.draledor.util.PhoneUtil;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.AdShareActivity;
import com.dalsanex.zunyi.activity.HomeActivity;
import com.dalsanex.zunyi.activity.NotifacationMsgListActivity;
import com.dalsanex.zunyi.activity.QRCodeActivity;
import com.dalsanex.zunyi.activity.ShareActivity;
import com.dalsanex.zunyi.activity.UserLoginActivity;
import com.dalsanex.zunyi.activity.YmfMerchatActivity;
import com.dalsanex.zunyi.bean.AppInfo;
import com.dalsanex.zunyi.bean.LocationInfo;
import com.dalsanex.zunyi.bean.YmfUser;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.httputils.Utils;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.InquiryJs;
import com.dalsanex.zunyi.interactjs.MotorCityJs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.interactjs.PhotoInterJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.jpushmsg.JPushManager;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.DownLoadApp;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.SkipAppUtils;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.ToastUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;
import com.dalsanex.zunyi.utils.YmfUtil;
import com.dalsanex.zunyi.webhelper.MyWebChromeClient;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class MakerFragment extends Fragment {

    private MyWebChromeClient webClient;
    private WebView webView;
    private View view;
    private View noNet;
    private ShareInterJs shareInterJs;
    private GztPayjs gztPayjs;
    /**
     * Starts as the fixed entry page with an empty userid parameter; onPageFinished then replaces
     * it with every finished URL, onResume reloads it and backHtml tests it.
     */
    private String strUrl;
    private MotorCityJs motorCityJs;
    private NetWorkJs netWorkJs;
    private InquiryJs inquiryJs;
    private GztInteractJs gztInteractJs;
    /**
     * Created in onCreateView on the main thread, so messages posted from JavaScript bridge
     * threads are handled on the UI thread in handlerToDo.
     */
    private MyHandler handler;
    private PhotoInterJs photoInterJs;
    private TextView title;
    private TextView rigthText;
    private View viewTitle;
    /**
     * Overwritten with the newest instance each time onCreateView runs and never cleared, so
     * outside code reaching it gets the fragment whose view was built last.
     */
    public static MakerFragment makerFragment;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_web, container, false);
        makerFragment = this;
        webView = (WebView) view.findViewById(R.id.webView);
        final View closeView = view.findViewById(R.id.close);
        // The close button is always hidden here; the right-hand text is the only title-bar
        // action.
        closeView.setVisibility(View.GONE);

        title = (TextView) view.findViewById(R.id.title_text);
        rigthText = ((TextView) view.findViewById(R.id.ritgh_text));
        viewTitle = view.findViewById(R.id.viewTitle);

        title.setText("玺商街");
        rigthText.setText("店铺");

        TmsUtil.baiduMd(getActivity(), "MakerFragment");

        rigthText.setVisibility(View.VISIBLE);
        noNet = view.findViewById(R.id.noNet);

        // The store button needs a signed-in user: an empty user id sends the user to login,
        // anything else opens the merchant screen.
        rigthText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), YmfMerchatActivity.class);
                    startActivity(intent);
                }
            }
        });
        rigthText.setTextColor(Color.parseColor("#ed3a50"));
        // Must be created before the chrome client and the bridge objects below, since each of
        // them is handed this handler.
        handler = new MyHandler(getActivity());
        // Retry reloads the URL that onReceivedError saved in PbocDatas; the WebView itself stays
        // hidden until onPageFinished sees a successful load.
        view.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);
            }
        });
        // The custom client decides which links may load and drives the no-network view; the
        // chrome client receives the same handler as the bridges.
        webView.setWebViewClient(new MyWebViewClient());
        webClient = new MyWebChromeClient(webView, handler);
        webView.setWebChromeClient(webClient);

        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(false);
        settings.setBlockNetworkImage(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //默认
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Appends the ";gztpay" suffix to the default agent, so every request from this WebView
        // carries it.
        String ua = settings.getUserAgentString();
        settings.setUserAgentString(ua + ";gztpay");
        // Mixed content mode only exists from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(ContextUtil.webViewAppCacheDir);

        settings.setGeolocationEnabled(true);
        // getDir creates or returns a private app directory, so geolocation permissions are stored
        // away from shared storage.
        settings.setGeolocationDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getPath());


        // The bridges receive the handler and, where needed, the WebView, so page calls can come
        // back as Messages and results can be pushed into the page.
        gztInteractJs = new GztInteractJs(handler, getActivity(), webView);

        netWorkJs = new NetWorkJs(getActivity());

        shareInterJs = new ShareInterJs(getActivity());

        gztPayjs = new GztPayjs(getActivity(), webView);

        // Each object becomes a global JavaScript object under the given name, for example
        // window.gztPay for gztPayjs.
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        webView.addJavascriptInterface(photoInterJs, "photoObj");
        webView.addJavascriptInterface(gztPayjs, "gztPay");
        webView.addJavascriptInterface(netWorkJs, "AndroidWebView");
        webView.addJavascriptInterface(shareInterJs, "shareInterJs");

        // Nothing is loaded here; the first load happens in onResume using this value.
        strUrl = "https://front.citypay.example/qpayIscroll/FamilyOutings/view/index.html?platform=android&organid=2014000000550000&userid=";
        return view;
    }

    private class MyHandler extends Handler {

        private final WeakReference<Activity> mainActivity;

        private MyHandler(Activity mainActivity) {
            this.mainActivity = new WeakReference<>(mainActivity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // All message handling lives in the fragment method so it can reach the fragment's
            // views and bridges.
            handlerToDo(msg);
        }
    }

    /**
     * Dispatches on msg.what; each case expects msg.obj in the type its code casts to, so a sender
     * must pair the code with that type, for example a String for GETIP or a LocationInfo for
     * GETLOCATION.
     */
    private void handlerToDo(Message msg) {
        switch (msg.what) {
            case MsgIntent.GETIP:
                gztInteractJs.returnIp((String) msg.obj);
                break;

            case MsgIntent.FINSHINDOWNLOAD:
                // The page is told the download finished before the installer for the downloaded
                // package is started.
                gztInteractJs.finishDownload();
                new DownLoadApp(getActivity()).installApk();
                break;
//调用系统appinfo
            case MsgIntent.OPENAPP:
                AppUtils.openApp(getActivity(), (AppInfo) msg.obj);
                break;

            case MsgIntent.OPENCAMERA:
                ContentValues values = new ContentValues();
                break;
//打电话
            case MsgIntent.CALL:
                // The number comes from ConfigMsg, not from msg.obj, which is only logged;
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call.
                LogUtils.logi("MainActivity", "phone: " + ConfigMsg.getInstance().getPhone());
                LogUtils.logi("MainActivity", "msg.obj: " + msg.obj);
                final String phone = "tel:" + ConfigMsg.getInstance().getPhone();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
                LogUtils.logi("MainActivity", "call");
                startActivity(intent);
                break;
//相册选图
            case MsgIntent.OPENALBUM:
                // Lets the user pick any image from external media; the result returns to this
                // fragment under REQUEST_CODE_PCIK_PHOTO.
                Intent intent2 = new Intent(Intent.ACTION_PICK, null);
                intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent2, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                break;

            case MsgIntent.GETJZLCRESULT:
                String messageDate = (String) msg.obj;
                inquiryJs.renturnJZLCData(messageDate);
                break;

            case MsgIntent.STARTSCAN:
                Intent intent1 = new Intent(getActivity(), QRCodeActivity.class);
                // The scanner result returns to this fragment under request code 1009.
                startActivityForResult(intent1, 1009);
                break;

            //使用webview打开第三方应用
            case MsgIntent.OPENL0CALAPP:
                String data1 = msg.obj.toString();
                // msg.obj is passed as text to SkipAppUtils, which decides which app to open.
                SkipAppUtils.getInstance().skipApp(getActivity(), msg.obj.toString());
                break;

            case MsgIntent.RETURNGGJRESULT:
                inquiryJs.returnGGJResult(GsonTransUtils.transToJsonStr(msg.obj));
                break;

            case MsgIntent.BANKCARDNUMBER:
                inquiryJs.returnBankCardNumber(msg.obj.toString());
                break;
//获取地理位置
            case MsgIntent.GETLOCATION:
                // The same LocationInfo is sent to the page as JSON and cached in ConfigMsg for
                // later use.
                gztInteractJs.returnLocation(GsonTransUtils.transToJsonStr(msg.obj));
                ConfigMsg.getInstance().setLocationInfo((LocationInfo) msg.obj);
                break;
            case MsgIntent.HTTPSDONE:
                gztInteractJs.retrunHttpsResult();
                break;
            case MsgIntent.OPENADSHARE:
                Intent intent3 = new Intent(getActivity(), AdShareActivity.class);
                startActivity(intent3);
                break;
            case MsgIntent.OPENYMF:
                YmfUser ymfUser = new YmfUser();
                ymfUser.setUserid(ContextUtil.getInstance().getUserId_2());
                // Sends the current user id, serialized as JSON, to the seller-verification
                // endpoint, passing this fragment's handler to the request helper.
                HttpsPostHandler.startRequest(GsonTransUtils.transToJsonStr(ymfUser), UrlSum.VERIFYSELLER, handler, getActivity());
                break;
            case MsgIntent.SHARE:
                //分享自定义方法
                Intent intent4 = new Intent(getActivity(), ShareActivity.class);
                startActivity(intent4);
                break;
            case MsgIntent.CLOSENOTIFIERPRO:
                // These two cases turn push notifications off or on; turning them on also sets the
                // alias to the current user id.
                JPushManager.stopJPush();
                break;
            case MsgIntent.OPENNOTIFIERPRO:
                JPushManager.startJPush();
                JPushManager.setAlias(ContextUtil.getUserId_2(), null);
                break;
            case MsgIntent.OPENINFOLIST:
                Intent dooptIntent = new Intent(getActivity(), NotifacationMsgListActivity.class);
                // CLEAR_TOP reuses an existing list screen and removes activities above it, and
                // NEW_TASK permits launching from a non-Activity context.
                dooptIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dooptIntent);
                break;
            case MsgIntent.NFCLOGIN:
                // Tells the page the login came from NFC by calling isNFC with the argument "NFC".
                WebViewUtils.invokeParamStr(webView, "isNFC", "NFC");
                break;
            case MsgIntent.HTTPREQUSETDONE:
                String result = (String) msg.obj;
                YmfUtil.dealYmfQueryResult(handler, getActivity(), result, gztInteractJs);
                break;
            case MsgIntent.EXITAPP:
                getActivity().finish();
                break;
            case MsgIntent.ACTIVEPOPWINDOW:
                Logger.t("GAO").i("ACTIVEPOPWINDOW" + msg.obj);
                break;
            case MsgIntent.LOGIN_SUCEESS:
                // After login, reaches the home screen through its static instance to refresh the
                // bank list and user log; this needs that instance to exist.
                HomeActivity.homeActivity.getBankList();
                HomeActivity.homeActivity.getUserLog();
                break;
            case MsgIntent.CLIPBOARD:
                //复制成功后返回h5
                WebViewUtils.invokeParamVoid(webView, "copySuccess");
                break;
            case MsgIntent.WEBVIEWSHOW:
                // These two cases let the page hide or show the WebView; INVISIBLE keeps its
                // layout space.
                webView.setVisibility(View.VISIBLE);
                break;
            case MsgIntent.WEBVIEWHIDE:
                webView.setVisibility(View.INVISIBLE);
                break;
            case MsgIntent.MAINPAGELOCATION:
                // Only sets a shared flag; other code reads it to learn the main page location
                // changed.
                ContextUtil.isLocationPageChange = true;
                break;
            case MsgIntent.INDEXTPOPUPS:
                String yue = (String) msg.obj;
                Boolean yueBoolean = Boolean.valueOf(yue);
                break;
            case MsgIntent.ISQRCODEUSED:
                ToastUtils.showShort(getActivity(), msg.obj.toString());
                break;
            case MsgIntent.QRCODEERRO:
                ToastUtils.showShort(getActivity(), "请使用正确的二维码！");
                break;
            default:
                break;
        }
    }

    /**
     * Tracks navigation for this WebView; doUpdateVisitedHistory and onReceivedError set flags
     * that onPageFinished reads and then resets.
     */
    class MyWebViewClient extends WebViewClient {

        /**
         * Non-null means a history entry was recorded since the last finish; isSuccessReLoad stays
         * true unless an error arrives in between.
         */
        private String doUpdateVisitedHistory = null;
        private boolean isSuccessReLoad = true;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never handles a link itself: links to the index
            // page are dropped, and others open login when no user id exists or load in this view
            // otherwise.
            if (!url.contains("static/index.html")) {
                if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
                    startActivity(new Intent(getActivity(), UserLoginActivity.class));
                } else {
                    view.loadUrl(url);
                }
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("url---", "" + url);
            // The finished URL is stored both for banner refresh and in strUrl, so onResume and
            // backHtml work from the last finished page.
            ConfigMsg.getInstance().setRefreshBannerUrl(url);
            strUrl = url;

            try {
                // Every finished page receives getUserInfo with the user id, saved token, device
                // id, incode, ip and "manufacturer, two spaces, model", so a page loaded before
                // login gets an empty username.
                JSONObject object = new JSONObject();
                object.put("username", ContextUtil.getUserId_2());
                object.put("token", "" + SpUtils.getInstance().getString(getActivity(), "token", ""));
                object.put("imei", PhoneUtil.getIdentifier());
                object.put("incode", Utils.IN_CODE);
                object.put("ip", Utils.ip);
                object.put("phoneModel", android.os.Build.MANUFACTURER + "  " + Build.MODEL);
                WebViewUtils.invokeParamJson(webView, "getUserInfo", object.toString());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The native title bar only shows on the index page; other pages fill the fragment
            // without it.
            if (url.contains("static/index.html")) {
                viewTitle.setVisibility(View.VISIBLE);
            } else {
                viewTitle.setVisibility(View.GONE);
            }

            // Only finishes that follow a history update change visibility: with an error in
            // between the no-network view shows, otherwise the page shows; both flags are then
            // reset for the next load.
            if (doUpdateVisitedHistory != null) {
                if (isSuccessReLoad) {
                    com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onPageFinished: success");
                    noNet.setVisibility(View.GONE);
                    view.setVisibility(View.VISIBLE);
                } else {
                    com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onPageFinished: fail ");
                    noNet.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
                doUpdateVisitedHistory = null;
                isSuccessReLoad = true;
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of continuing.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onReceivedError: " + failingUrl);
            // Shows the retry view at once and stores the failing URL for the retry button; the
            // page state is cleared in memory and in preferences.
            noNet.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            PbocDatas.getInstance().setCurrentUrl(failingUrl);
            ConfigMsg.getInstance().setPageState("");
            SpUtils.getInstance().save(getActivity(), "pageState", "");
            isSuccessReLoad = false;
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "doUpdateVisitedHistory: ");
            // Records the URL so the next onPageFinished knows a real navigation took place.
            doUpdateVisitedHistory = url;
        }
    }

    /**
     * Sends the same user info as onPageFinished without reloading; posting to the WebView runs
     * the JavaScript call on the UI thread, so outside callers may use it from any thread.
     */
    public void setDate() {
        try {
            final JSONObject object = new JSONObject();
            object.put("username", ContextUtil.getUserId_2());
            object.put("token", "" + SpUtils.getInstance().getString(getActivity(), "token", ""));
            object.put("imei", PhoneUtil.getIdentifier());
            object.put("incode", Utils.IN_CODE);
            object.put("ip", Utils.ip);
            object.put("phoneModel", android.os.Build.MANUFACTURER + "  " + Build.MODEL);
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
     * Returns true only when it stepped back in WebView history; on the index page, before any
     * URL, or with no history it returns false and leaves the back press to the caller.
     */
    public boolean backHtml() {
        if (strUrl == null || strUrl.contains("static/index.html")) {
            return false;
        } else {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            return false;
        }
    }

    /**
     * Only with no signed-in user does it call the page's CleanDate function, posted to the UI
     * thread; with a user it only logs.
     */
    public void cleanDate() {
        if (TextUtils.isEmpty(ContextUtil.getInstance().getUserId_2())) {
            Log.i("MakeFragment", "cleanDate-----");
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: CleanDate()");
                }
            });
        } else {
            Log.i("MakeFragment", "AAAAAAAAAAAAAAAAA-----");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("onResume", "onResume-----");
        // Reloads the last finished URL on every resume, so returning to this fragment refreshes
        // the page and triggers getUserInfo again.
        webView.loadUrl(strUrl);
    }
}
