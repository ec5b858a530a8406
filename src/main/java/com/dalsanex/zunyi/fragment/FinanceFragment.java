/*
 * Hosts a web page under a fixed title bar, loads the portal page and exposes several JavaScript
 * bridge objects to it. The main bridge and the chrome client share one handler, so requests from
 * the page come back as Messages. handlerToDo turns them into native actions: dialing, scanning,
 * picking photos, push setup, sharing, launching and installing apps, location and visibility
 * changes. MyWebViewClient records the last finished URL, pushes user info into portal pages,
 * toggles the title bar and swaps between the page and a no-network view on load errors. A static
 * field exposes the live instance for pushing user data, clearing it or handling back presses.
 */
package com.dalsanex.zunyi.fragment;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageView;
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

public class FinanceFragment extends Fragment {

    private View view;
    /**
     * Set in onCreateView so code outside the fragment can reach the live instance.
     */
    public static FinanceFragment financeFragment;
    private   MyHandler handler;
    private WebView webView;
    private GztInteractJs gztInteractJs;
    private NetWorkJs netWorkJs;
    private ShareInterJs shareInterJs;
    private PhotoInterJs photoInterJs;
    private InquiryJs inquiryJs;
    private MyWebChromeClient webClient;
    private GztPayjs gztPayjs;
    /**
     * URL of the last page that finished loading. It stays null until the first onPageFinished,
     * and backHtml treats null as not handling the back press.
     */
    private String strUrl;
    private View viewTitle;
    private View noNet;
    private ImageView close;
    private MotorCityJs motorCityJs;
    private TextView title;
    /**
     * The first page loaded. Only https pages on its host are sent the user's info.
     */
    private static final String PORTAL_URL = "https://front.walletsite.example/portal/index/finance.html";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.fragment_web,container,false);
        financeFragment = this;
        webView = (WebView) view.findViewById(R.id.webView);
        view.findViewById(R.id.close).setVisibility(View.GONE);
        title = (TextView) view.findViewById(R.id.title_text);
        viewTitle = view.findViewById(R.id.viewTitle);
        title.setText("玺金融");
        noNet = view.findViewById(R.id.noNet);
        // Created on the main thread in onCreateView, so its messages, and therefore handlerToDo,
        // run on the UI thread. It must exist before the bridge and the chrome client below
        // receive it.
        handler =new MyHandler(getActivity());
        TmsUtil.baiduMd(getActivity(),"FinanceFragment");
        // Reloads the URL that onReceivedError stored in PbocDatas, not PORTAL_URL, and hides the
        // no-network view. Within this class the WebView becomes visible again only through
        // onPageFinished's success branch or a WEBVIEWSHOW message.
        view.findViewById(R.id.reLoad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);
            }
        });


        webView.setWebViewClient(new MyWebViewClient());
        webClient = new MyWebChromeClient(webView, handler);
        webView.setWebChromeClient(webClient);

        WebSettings setting = webView.getSettings();
        setting.setDefaultTextEncodingName("utf-8");//设置页面解码方式
        setting.setSupportZoom(true);//启用支持缩放的方法
        setting.setLoadWithOverviewMode(true);//按宽度缩放
        setting.setUseWideViewPort(true);//支持视图窗口
        setting.setLoadsImagesAutomatically(true);//支持自动加载图像
        setting.setJavaScriptEnabled(true);//启用支持JavaScript脚本
        setting.setSupportMultipleWindows(false);
        setting.setJavaScriptCanOpenWindowsAutomatically(true);//启用支持打开新窗口
        setting.setCacheMode(WebSettings.LOAD_DEFAULT); // 设置缓存模式
        // Appends a marker to the default user agent, so every request from this view carries it.
        String ua = setting.getUserAgentString();
        setting.setUserAgentString(ua + ";gztpay");

        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        setting.setAppCacheEnabled(true);
        setting.setAllowFileAccess(true);
        setting.setAppCachePath(ContextUtil.webViewAppCacheDir); // 设置缓存路径
        setting.setGeolocationEnabled(true);
        // Geolocation permissions are kept under the app's private "database" directory.
        setting.setGeolocationDatabasePath(getActivity().getDir("database", Context.MODE_PRIVATE).getPath());
        // Only gztInteractJs and the chrome client get the handler, so only their calls come back
        // as messages to handlerToDo. The other bridges get the activity, and gztPayjs also gets
        // the WebView.
        gztInteractJs = new GztInteractJs(handler, getActivity(),webView);
        netWorkJs = new NetWorkJs(getActivity());
        shareInterJs = new ShareInterJs(getActivity());
        gztPayjs = new GztPayjs(getActivity(),webView);

        // Each object becomes visible to the page's JavaScript under the given name. They are
        // added before loadUrl so the first page already sees them.
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        webView.addJavascriptInterface(photoInterJs, "photoObj");
        webView.addJavascriptInterface(gztPayjs, "gztPay");
        webView.addJavascriptInterface(netWorkJs, "AndroidWebView");
        webView.addJavascriptInterface(shareInterJs, "shareInterJs");

        webView.loadUrl(PORTAL_URL);

        return view;
    }

    /**
     * Parses both URLs and compares only scheme and host, ignoring case and path. Example: an http
     * page on the portal host returns false, an https page on another host returns false, and so
     * does a null URL or a portal host that cannot be parsed.
     */
    private boolean isPortalPage(String url) {
        if (url == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        String portalHost = Uri.parse(PORTAL_URL).getHost();
        return "https".equalsIgnoreCase(page.getScheme()) && portalHost != null && portalHost.equalsIgnoreCase(page.getHost());
    }





    /**
     * Dispatches messages sent to MyHandler. Each case reads msg.obj as its own type: a String, a
     * LocationInfo or an AppInfo. A sender must supply the expected type, or the cast throws on
     * the UI thread.
     */
    private void handlerToDo(Message msg) {
        switch (msg.what) {
            // Dials the number stored in ConfigMsg, and msg.obj is only logged. ACTION_DIAL opens
            // the dialer with the number filled in but does not place the call.
            case MsgIntent.CALL: {
                        LogUtils.logi("MainActivity", "phone: "+ ConfigMsg.getInstance().getPhone());
                        LogUtils.logi("MainActivity", "msg.obj: " + msg.obj);
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ConfigMsg.getInstance().getPhone()));
                        LogUtils.logi("MainActivity", "call");
                        startActivity(intent);

            }
            break;
            case MsgIntent.BANKCARDNUMBER:
                inquiryJs.returnBankCardNumber(msg.obj.toString());
                break;
            case MsgIntent.LOGIN_SUCEESS:
                // Reaches HomeActivity through its static field, which must be set by the time a
                // login succeeds.
                HomeActivity.homeActivity.getBankList();
                HomeActivity.homeActivity.getUserLog();
                break;
            // 打开二维码扫描

            case MsgIntent.STARTSCAN:
                // The scan result returns to this fragment with request code 1009.
                startActivityForResult(new Intent(getActivity(), QRCodeActivity.class), 1009);
                break;
            // 从相册选取
            case MsgIntent.OPENALBUM:
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Picks from external images, and the result returns with
                // AppConfig.REQUEST_CODE_PCIK_PHOTO.
                startActivityForResult(intent, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                break;
            // 启动NFC
            case MsgIntent.NFCLOGIN:
                WebViewUtils.invokeParamStr(webView, "isNFC", "NFC");
                break;
            case MsgIntent.OPENL0CALAPP:
                // 第三方应用跳转
                String appId = msg.obj.toString();
                // msg.obj carries the id of the app to open, and SkipAppUtils receives it as a
                // string.
                SkipAppUtils.getInstance().skipApp(getActivity(), "" + appId);
                break;
            // 启动推送
            case MsgIntent.OPENNOTIFIERPRO:
                // Push is started first, then its alias is bound to the current user id.
                JPushManager.startJPush();
                JPushManager.setAlias(ContextUtil.getUserId_2(),null);
                break;
            // 停止推送
            case MsgIntent.CLOSENOTIFIERPRO:
                JPushManager.stopJPush();
                break;
            // 分享
            case MsgIntent.SHARE:
                startActivity(new Intent(getActivity(), ShareActivity.class));
                break;
            // https请求结果返回
            case MsgIntent.HTTPSDONE:
                gztInteractJs.retrunHttpsResult();
                break;
            //验证商家
            case MsgIntent.OPENYMF:
                YmfUser ymfUser = new YmfUser();
                ymfUser.setUserid(ContextUtil.getUserId_2());
                // Posts the user id as JSON to the seller check. The reply comes back as a message
                // through this same handler.
                HttpsPostHandler.startRequest(GsonTransUtils.transToJsonStr(ymfUser), UrlSum.VERIFYSELLER, handler, getActivity());
                break;
            //分享活动
            case MsgIntent.OPENADSHARE:
                startActivity(new Intent(getActivity(), AdShareActivity.class));
                break;

            // 点击“消息通知”启动
            case MsgIntent.OPENINFOLIST:
                Intent intent3 = new Intent(getActivity(), NotifacationMsgListActivity.class);
                // CLEAR_TOP closes any activities above an existing message list and reuses it
                // rather than stacking another copy.
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                break;
            case MsgIntent.GETIP:
                gztInteractJs.returnIp((String) msg.obj);
                break;

            case MsgIntent.RETURNGGJRESULT:
                inquiryJs.returnGGJResult(GsonTransUtils.transToJsonStr(msg.obj));
                break;

            case MsgIntent.HTTPREQUSETDONE:
                String result = (String) msg.obj;
                // msg.obj is the raw reply string. YmfUtil gets the handler and the main bridge
                // along with it to act on the result.
                YmfUtil.dealYmfQueryResult(handler, getActivity(), result, gztInteractJs);
                break;
            case MsgIntent.ISQRCODEUSED:
                ToastUtils.showShort(getActivity(), msg.obj.toString());
                break;

            case MsgIntent.QRCODEERRO:
                ToastUtils.showShort(getActivity(), "请使用正确的二维码！");
                break;
            // 立即下载应用（下载应用完成）
            case MsgIntent.FINSHINDOWNLOAD:
                // The page is told the download finished first, and then the APK is handed to
                // DownLoadApp for installation.
                gztInteractJs.finishDownload();
                // 安装
                DownLoadApp downLoadApp = new DownLoadApp(getActivity());
                downLoadApp.installApk();
                break;
            case MsgIntent.OPENCAMERA:
                ContentValues values = new ContentValues();
                break;

            case MsgIntent.OPENAPP:
                AppUtils.openApp(getActivity(), (AppInfo) msg.obj);
                break;

            case MsgIntent.GETLOCATION:
                // The same LocationInfo goes to the page as JSON and into ConfigMsg for later
                // reads.
                gztInteractJs.returnLocation(GsonTransUtils.transToJsonStr(msg.obj));
                ConfigMsg.getInstance().setLocationInfo((LocationInfo) msg.obj);
                break;

            case MsgIntent.EXITAPP:
                // Finishes the host activity, not just this fragment.
                getActivity().finish();
                break;

            case MsgIntent.GETJZLCRESULT:
                inquiryJs.renturnJZLCData((String) msg.obj);
                break;

            case MsgIntent.ACTIVEPOPWINDOW: {
                Logger.t("GAO").i("ACTIVEPOPWINDOW" + msg.obj);
            }
            break;
            case MsgIntent.MAINPAGELOCATION: {
                // Only raises a shared flag in ContextUtil and does nothing else here.
                ContextUtil.isLocationPageChange = true;
            }
            break;
            case MsgIntent.CLIPBOARD: {
                WebViewUtils.invokeParamVoid(webView, "copySuccess");
            }
            break;
            case MsgIntent.INDEXTPOPUPS: {
                Boolean.valueOf((String) msg.obj);
            }
            break;
            case MsgIntent.WEBVIEWSHOW: {
                webView.setVisibility(View.VISIBLE);

            }
            break;
            case MsgIntent.WEBVIEWHIDE: {
                // INVISIBLE keeps the page's layout space, unlike the GONE used on load errors.
                webView.setVisibility(View.INVISIBLE);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Forwards every message to the enclosing fragment's handlerToDo.
     */
    private class MyHandler extends Handler {
        private final WeakReference<Activity> mainActivity;


        private MyHandler(Activity mainActivity) {
            this.mainActivity = new WeakReference<Activity>(mainActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerToDo(msg);
        }
    }
    class MyWebViewClient extends WebViewClient {

        /**
         * URL from the latest doUpdateVisitedHistory. A non-null value means history changed since
         * the last settled load, and only then does onPageFinished decide which view shows.
         */
        private String doUpdateVisitedHistory = null;
        /**
         * onReceivedError sets it to false, and it is reset to true after each settled load, so
         * one failure affects only the next settled load.
         */
        private boolean isSuccessReLoad = true;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("url---",""+url);
            // Every finished URL is recorded, including failed ones, and strUrl feeds backHtml.
            ConfigMsg.getInstance().setRefreshBannerUrl(url);
            strUrl = url;
            // Sends the user info only to https pages on the portal host, so pages from other
            // sites loaded in this view are not sent the token here.
            if (isPortalPage(url)) {
                JSONObject json = new JSONObject();

                try {
                    json.put("username", ContextUtil.getUserId_2());
                    json.put("token", "" + SpUtils.getInstance().getString(getActivity(), "token", ""));
                    json.put("imei", PhoneUtil.getIdentifier());
                    json.put("incode", Utils.IN_CODE);
                    json.put("ip", Utils.ip);
                    json.put("phoneModel", Build.MANUFACTURER + "  " + Build.MODEL);

                    WebViewUtils.invokeParamJson(webView, "getUserInfo", json.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A plain substring test that ignores the host. The title bar shows only on the
            // finance index page, matching the first-page check in backHtml.
            if(url.contains("index/finance.html")){
                viewTitle.setVisibility(View.VISIBLE);
            }else {
                viewTitle.setVisibility(View.GONE);
            }



            // Example: when a load fails, onReceivedError clears the flag. If history also
            // updated, this call then keeps noNet shown and the page hidden. A later load with a
            // history update and no error shows the page again. Without a history update this
            // block is skipped and whatever onReceivedError set stays.
            if (doUpdateVisitedHistory != null) {
                if (isSuccessReLoad) {
                    com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onPageFinished: success");

                    noNet.setVisibility(View.GONE);
                    // view here is the WebView parameter, which hides the fragment's root view
                    // field, so this toggles the page itself.
                    view.setVisibility(View.VISIBLE);
                } else {
                    com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onPageFinished: fail ");
                    // 显示无网络提示页面;
                    noNet.setVisibility(View.VISIBLE);
                    view.setVisibility(View.GONE);
                }
                isSuccessReLoad = true;
                doUpdateVisitedHistory = null;
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "onReceivedError: " + failingUrl);
            noNet.setVisibility(View.VISIBLE);
            view.setVisibility(View.GONE);
            // Stores the failing URL so the reload button retries it. The page state is cleared
            // both in ConfigMsg and in saved preferences.
            PbocDatas.getInstance().setCurrentUrl(failingUrl);
            ConfigMsg.getInstance().setPageState("");
            SpUtils.getInstance().save(getActivity(),"pageState","");
            isSuccessReLoad = false;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load, so the page never continues past it.
            handler.cancel();
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            com.dalsanex.ecash.utils.LogUtils.logi("MyWebViewClient", "doUpdateVisitedHistory: " + url);
            doUpdateVisitedHistory = url;

        }
    }


    /**
     * Builds the user info on the caller's thread, then posts to the WebView so the JavaScript
     * call runs on the UI thread. The portal check uses the URL current when the task runs, so if
     * the view has left the portal by then, nothing is sent.
     */
    public void setDate(){
        final JSONObject json = new JSONObject();

        try {
            json.put("username", ContextUtil.getUserId_2());
            json.put("token", "" + SpUtils.getInstance().getString(getActivity(), "token", ""));
            json.put("imei", PhoneUtil.getIdentifier());
            json.put("incode", Utils.IN_CODE);
            json.put("ip",Utils.ip);
            json.put("phoneModel",Build.MANUFACTURER + "  " + Build.MODEL);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    if (isPortalPage(webView.getUrl())) {
                        WebViewUtils.invokeParamJson(webView, "getUserInfo", json.toString());
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns whether the back press was handled by the page. Example: before any page finishes,
     * or on finance.html, it returns false. On any other page it goes back when history allows and
     * returns true either way.
     */
    public boolean backHtml() {
        boolean b = false;
        // 判断是否是第一个页面
        if(strUrl!=null){
            if (strUrl.contains("index/finance.html")) {
                b=false;

            } else {
                if (webView.canGoBack()) {
                    webView.goBack();// 返回前一个页面
                }
                b=true;

            }
        }
        return b;
    }

    /**
     * Calls the page's CleanDate function only when the user id is null or empty, and posting
     * keeps that call on the UI thread. When a user id is set, it only logs.
     */
    public void cleanDate() {
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    Log.i("FinanceFragment", "cleanDate-----");
                    webView.loadUrl("javascript: CleanDate()");
                }
            });
        }else{
            Log.i("FinanceFragment", "BBBBBBBBBBBBBBBBBBB-----");
        }
    }
}
