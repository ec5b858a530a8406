/*
 * Static helpers that prepare WebViews for hybrid pages, attach native bridge objects to them, and
 * route navigation for both web and native callers. createWebView builds a WebView sized through
 * setParams, initWebView configures it, and the create*Js factories register bridge objects under
 * fixed JavaScript names. handlerCommonMessage turns Handler message codes into activity starts,
 * dialogs, toasts or JS callbacks on the given WebView. The setOpenUrl family and setActivity
 * share one gate: with no network they show a toast; with an empty ContextUtil.getUserId_2 they
 * open UserLoginActivity; only otherwise do they open the target. State shared across screens
 * lives in the ConfigMsg singleton and in the "UserInfo" token read through SpUtils.
 */
package com.dalsanex.zunyi.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.xsjshopping.util.BaseInfo;
import com.draledor.buscardhce.FictitiousActivity;
import com.draledor.buscardhce.PayQrCodeActivity;
import com.melnevo.android.utils.Comms;
import com.lannenex.buscard.ui.ReadCardActivity;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.activity.AdShareActivity;
import com.dalsanex.zunyi.activity.BankOpenActivity;
import com.dalsanex.zunyi.activity.CropImageActivity;
import com.dalsanex.zunyi.activity.LifeActivity;
import com.dalsanex.zunyi.activity.NotifacationMsgListActivity;
import com.dalsanex.zunyi.activity.OtherHtmlActivity;
import com.dalsanex.zunyi.activity.QRCodeActivity;
import com.dalsanex.zunyi.activity.ShareActivity;
import com.dalsanex.zunyi.activity.UserLoginActivity;
import com.dalsanex.zunyi.activity.WebViewHtmlActivity;
import com.dalsanex.zunyi.bean.AppInfo;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.entry.AdvList;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.InquiryJs;
import com.dalsanex.zunyi.interactjs.MotorCityJs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.interactjs.PhotoInterJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.jpushmsg.JPushManager;

import java.io.File;

public class AppUIHelper {

    /**
     * Log tag passed to Logger.t and LogUtils by every method here.
     */
    private static String Tag = "AppUIHelper";

    /**
     * 初始化WebView的设置
     */
    public static void initWebView(WebView webview, String platform) {
        // Every change below goes onto this one WebSettings object, so call this before the first
        // loadUrl; the settings then apply to that load.
        WebSettings webSettings = webview.getSettings();
        //设置默认的编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // Zoom support plus overview mode and a wide viewport make pages that declare a wider
        // layout load zoomed out to fit the screen width.
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadsImagesAutomatically(true);
        //设置可以使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        //禁止window.open打开新窗口
        webSettings.setSupportMultipleWindows(false);
        // This lets page script call window.open without a user gesture, while the line above
        // keeps multiple windows off.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // LOAD_DEFAULT follows the normal HTTP cache rules: cached content is used while valid and
        // fetched again when it has expired.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //按平台在UA后追加自定义标识
        String userAgent = webSettings.getUserAgentString();
        // Only "gztpay" changes the user agent: the default string gets ";gztpay" appended, so
        // pages can detect that host. Any other platform value keeps the default. A null platform
        // throws, because switching on a null String throws NullPointerException.
        switch (platform) {
            case "gztpay":
                webSettings.setUserAgentString(userAgent + ";gztpay");
                break;
        }
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        //开启 database storage API 功能
        webSettings.setDatabaseEnabled(true);
        //开启 Application Caches 功能
        webSettings.setAppCacheEnabled(true);

        // File access together with the private directories below lets the app cache and the
        // geolocation database persist on disk.
        webSettings.setAllowFileAccess(true);
        // getDir creates the "cache" directory in the app's private storage if it is missing and
        // returns it, so the path handed to setAppCachePath always exists.
        String appCacheDir = webview.getContext().getApplicationContext().
                getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setGeolocationEnabled(true);
        // Same pattern for "database": the geolocation permission database gets its own private
        // directory, which getDir creates on first use.
        String geolocationDir = webview.getContext().getApplicationContext().
                getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setGeolocationDatabasePath(geolocationDir);
    }

    /**
     * Opens ShareActivity with a plain intent. The same screen is reachable from web pages through
     * the MsgIntent.SHARE message.
     */
    public static void showShareActivity(Context context) {
        Intent intent = new Intent(context, ShareActivity.class);
        context.startActivity(intent);
        Logger.t(Tag).i("进入到分享界面");
    }

    /**
     * The WebView is built on the given context and receives whatever setParams returns. For an
     * unknown width that is null, so the view gets its layout params from its parent when it is
     * added.
     */
    public static WebView createWebView(Context con, String width) {
        WebView webView = new WebView(con);
        LinearLayout.LayoutParams layoutParams = null;
        layoutParams = setParams(width);
        webView.setLayoutParams(layoutParams);
        return webView;
    }

    /**
     * Maps "wrap" to WRAP_CONTENT and "match" to MATCH_PARENT, both ways at once. Any other string
     * returns null, and a null width throws from the String switch.
     */
    public static LinearLayout.LayoutParams setParams(String width) {
        LinearLayout.LayoutParams layoutParams = null;
        switch (width) {
            case "wrap":
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                break;
            case "match":
                layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                break;
        }
        return layoutParams;
    }

    /**
     * Each create*Js factory builds a bridge, registers it with addJavascriptInterface under a
     * fixed name, and returns it so the caller can keep it. Page script then calls it as
     * window.gztObj. Registering a second object under the same name replaces the first, and a
     * page sees new interfaces only after its next load.
     */
    public static GztInteractJs createGztInteractJs(Handler mHandler, Context context, WebView webView) {
        GztInteractJs gztInteractJs = new GztInteractJs(mHandler,context,webView);
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        return gztInteractJs;
    }

    /**
     * Exposed to page script as "quiryObj". The constructor order differs from the other
     * factories: WebView first, Handler last.
     */
    public static InquiryJs createInquiryJs(Handler mHandler, Context context, WebView webView) {
        InquiryJs interactJs = new InquiryJs(webView, context, mHandler);
        webView.addJavascriptInterface(interactJs, "quiryObj");
        return interactJs;
    }

    /**
     * Passes null for the decor view. Both overloads register under "photoObj", so whichever is
     * called last wins on a given WebView.
     */
    public static PhotoInterJs createPhotoInterJs(Handler mHandler, Context context, WebView webView) {
        PhotoInterJs photoInterJs = new PhotoInterJs(mHandler, webView, context,null);
        webView.addJavascriptInterface(photoInterJs, "photoObj");
        return photoInterJs;
    }

    /**
     * Same as the overload above, but hands the caller's decor view to PhotoInterJs.
     */
    public static PhotoInterJs createPhotoInterJs(Handler mHandler, Context context, WebView webView,View decorView) {
        PhotoInterJs photoInterJs = new PhotoInterJs(mHandler, webView, context,decorView);
        webView.addJavascriptInterface(photoInterJs, "photoObj");
        return photoInterJs;
    }

    public static MotorCityJs createMotorCityJs(Handler mHandler, Context context, WebView webView) {
        MotorCityJs motorCityJs = new MotorCityJs(context, mHandler, webView);
        webView.addJavascriptInterface(motorCityJs, "motorCity");
        return motorCityJs;
    }

    /**
     * NetWorkJs gets only the context, not the Handler or the WebView. Script reaches it as
     * "AndroidWebView".
     */
    public static NetWorkJs createNetWorkJs(Context context, WebView webView) {
        NetWorkJs netWorkJs = new NetWorkJs(context);
        webView.addJavascriptInterface(netWorkJs, "AndroidWebView");
        return netWorkJs;
    }
    public static ShareInterJs createShareInterJs(Context context, WebView webView) {
        ShareInterJs shareInterJs = new ShareInterJs(context);
        webView.addJavascriptInterface(shareInterJs, "shareInterJs");
        return shareInterJs;
    }

    /**
     * Unlike the other factories this one needs an Activity, not just a Context.
     */
    public static GztPayjs createGztPayjs(Activity context, WebView webView) {
        GztPayjs gztPayjs = new GztPayjs(context, webView);
        webView.addJavascriptInterface(gztPayjs, "gztPay");
        return gztPayjs;
    }

    //启动相机拍照
    public static void startTakePhotoActivity(Activity context,int code,Uri uri){
        // The target file path comes from ImageUtil.getPhotoPath. The camera writes the full-size
        // image there instead of returning a thumbnail, and the caller gets the result in
        // onActivityResult under the given code.
        String path = ImageUtil.getPhotoPath(context, uri, null);
        //设置要拍摄的照片路径
        Uri takePictureUri = Uri.fromFile(new File(path));
        //跳转到相机拍照的意图
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //将拍摄的路径传递过去
        intent.putExtra(MediaStore.EXTRA_OUTPUT, takePictureUri);
        // The result arrives in the calling activity's onActivityResult with request code equal to
        // code, so that code must not collide with the activity's other request codes.
        context.startActivityForResult(intent, code);
    }

    /**
     * Central dispatcher for Handler messages, switching on msg.what. msg.obj must have the type
     * each branch expects: AppInfo for OPENAPP, String for 645, anything with a useful toString
     * for CALL, OPENL0CALAPP and ISQRCODEUSED. Codes not listed fall through without effect.
     */
    public static void handlerCommonMessage(Message msg,Activity context,WebView webView,Handler mHandler) {
        switch (msg.what) {
            case MsgIntent.OPENAPP:
                AppInfo appInfo = (AppInfo) msg.obj;
                AppUtils.openApp(context, appInfo);
                break;
            // Raw numeric codes such as 645, 643 and 644 are matched next to the MsgIntent
            // constants, so senders must post exactly these numbers. This one only logs msg.obj,
            // which must be a String or the cast throws.
            case 645:
                Log.e("CUSTOMERSERVICE1----", (String) msg.obj);
                break;

            case MsgIntent.NFCLOGIN:
                // Calls the page's JS function isNFC with the argument "NFC". The page itself
                // decides what to do with it.
                WebViewUtils.invokeParamStr(webView, "isNFC", "NFC");
                break;

            case MsgIntent.CALL://拨打电话
                LogUtils.logi(Tag,"phone: "+ConfigMsg.getInstance().getPhone());
                LogUtils.logi(Tag,"msg.obj: "+msg.obj);
                // ACTION_DIAL only opens the dialer with the number filled in; the user places the
                // call. The number comes from msg.obj, while the logged ConfigMsg phone is not
                // used for dialing.
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + msg.obj));
                LogUtils.logi(Tag,"call");
                context.startActivity(intent2);
                break;

            case MsgIntent.CLOSENOTIFIERPRO:
                // JPushManager.stopJPush is called directly; nothing is sent back to the page.
                JPushManager.stopJPush();
                break;
            case MsgIntent.CLIPBOARD:
                // Tells the page the copy finished by calling its copySuccess function with no
                // arguments.
                WebViewUtils.invokeParamVoid(webView, "copySuccess");
                break;
            //跳转到其他应用
            case MsgIntent.OPENL0CALAPP:
                String appName = msg.obj.toString();
                Logger.t(Tag).i("appName: " + appName);
                // msg.obj.toString() is read twice. A null obj throws on the first read, before
                // SkipAppUtils is reached.
                SkipAppUtils.getInstance().skipApp(context, msg.obj.toString());
                break;
            case MsgIntent.STARTSCAN:
                //扫一扫
                Intent intent = new Intent(context, QRCodeActivity.class);
                // Uses request code 1009, the same one setActivity uses for its scan. This branch
                // does not set ConfigMsg's scan type, so a value left by setActivity ("pay") stays
                // in place.
                context.startActivityForResult(intent, 1009);
                break;
            case MsgIntent.OPENALBUM:
                //选择图片
                Intent intents = new Intent(Intent.ACTION_PICK,null);
                intents.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                context.startActivityForResult(intents, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                break;
            case MsgIntent.SHARE:
                //分享
                context.startActivity(new Intent(context, ShareActivity.class));
                break;
            case MsgIntent.OPENADSHARE:
                //分享
                context.startActivity(new Intent(context, AdShareActivity.class));
                break;
            case MsgIntent.OPENINFOLIST://消息列表
                Intent intent_11 = new Intent(context, NotifacationMsgListActivity.class);
                // NEW_TASK together with CLEAR_TOP: if the list activity already sits in the
                // target task, the activities above it are removed instead of stacking a second
                // copy.
                intent_11.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent_11);
                break;
            case MsgIntent.VERIFYSUCCESS: //验证成功
                Intent intent_22 = new Intent();
                intent_22.putExtra("verifyResult", true);
                // Both verify outcomes return RESULT_OK; the caller must read the boolean extra
                // "verifyResult" to tell success from failure. finish() then delivers the result.
                context.setResult(Activity.RESULT_OK, intent_22);
                context.finish();
                break;

            case MsgIntent.VERIFYFAIL: //验证失败
                Intent intent_26 = new Intent();
                intent_26.putExtra("verifyResult", false);
                context.setResult(Activity.RESULT_OK, intent_26);
                context.finish();
                break;
            // FINISHACTIVITY and EXITAPP behave the same here: each finishes only the current
            // activity.
            case MsgIntent.FINISHACTIVITY:
                context.finish();
                break;
            case MsgIntent.EXITAPP:
                context.finish();
                break;
            case MsgIntent.QRCODEERRO:
                ToastUtils.showShort(context,"请使用正确的二维码！");
                break;
            case MsgIntent.ISQRCODEUSED:
                ToastUtils.showShort(context, msg.obj.toString());
                break;
            // The dialog is built on the activity, so it must still be alive. setCancelable(false)
            // means back or an outside tap cannot close it: the user must choose a button, and
            // "取消" also finishes the activity.
            case 643://需要实名认证
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("该功能需要进行实名认证,是否认证?");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.finish();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.setCancelable(false);
                dialog.show();
                break;
            case 644:
                // Loads the fixed portal index page into the current WebView instead of opening a
                // new screen.
                webView.loadUrl("https://portal.example/app/index/index.html");
                break;
            case MsgIntent.WEBVIEWSHOW:
                //显示界面
                webView.setVisibility(View.VISIBLE);

                break;
            case MsgIntent.WEBVIEWHIDE:
                //隐藏界面
                webView.setVisibility(View.GONE);

                break;
            case MsgIntent.GPSSETTING://打开定位设置
                // Opens the system location settings with request code 11. The caller can check
                // location again when that result returns.
                context.startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 11);

                break;
        }
    }

    /**
     * Appends identity parameters to url and opens it in WebViewHtmlActivity. url must not be
     * null, because indexOf runs before the emptiness check. The separator depends on an existing
     * query: "a.html?id=7" becomes "a.html?id=7&username=…", while "a.html" becomes
     * "a.html?username=…". The suffix carries the user id, BaseInfo.getImei as udid, the stored
     * token, LocationUtils.CITY_NAME and platform=android.
     */
    public static void setOpenUrl(Activity activity, String url) {
        boolean wifiConnected = Comms.isNetworkAvailable(activity);
        if (!wifiConnected) {
            Toast.makeText(activity, "请检测当前手机网络", Toast.LENGTH_LONG).show();
        } else {
            // An absent token reads as "", so Gtoken= is sent empty rather than skipped.
            String token = com.dalsanex.buscard.utlis.SpUtils.getInstance().getString("UserInfo", "token", "");
            Intent intent = new Intent();
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
                intent.setClass(activity, UserLoginActivity.class);
                intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
                activity.startActivity(intent);
            } else{
                String getRequestParameterUrl;
                if ( url.indexOf("?")!=-1 ) {
                    getRequestParameterUrl = "&username=" + ContextUtil.getUserId_2() +
                            "&udid=" + BaseInfo.getImei(activity) +"&Gtoken=" +token+"&city="+LocationUtils.CITY_NAME+"&platform=android";
                } else {
                    getRequestParameterUrl = "?username=" + ContextUtil.getUserId_2() +
                            "&udid=" + BaseInfo.getImei(activity)+"&Gtoken=" +token+"&city="+ LocationUtils.CITY_NAME+"&platform=android";
                }
                // An empty url builds the suffix but starts nothing.
                if (!TextUtils.isEmpty(url)) {
                    intent.setClass(activity, WebViewHtmlActivity.class);
                    intent.putExtra("url",url+getRequestParameterUrl);
                    activity.startActivity(intent);
                }
            }

        }
    }

    /**
     * Same gates as setOpenUrl, but the url is passed to WebViewHtmlActivity unchanged, with no
     * identity parameters.
     */
    public static void setOpenUrlTow(Activity activity, String url) {
        boolean wifiConnected = Comms.isNetworkAvailable(activity);
        if (!wifiConnected) {
            Toast.makeText(activity, "请检测当前手机网络", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
                intent.setClass(activity, UserLoginActivity.class);
                intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
                activity.startActivity(intent);
            } else{
                if (!TextUtils.isEmpty(url)) {
                    intent.setClass(activity, WebViewHtmlActivity.class);
                    intent.putExtra("url",url);
                    activity.startActivity(intent);
                }
            }

        }
    }

    /**
     * Like setOpenUrl, but the separator is chosen inline and "&"+params is added at the end. With
     * params "x=1" the url ends "…&platform=android&x=1". An empty params leaves a trailing "&",
     * and a null params appends the text "null".
     */
    public static void setOpenUrlTow(Activity activity, String url,String params) {
        boolean wifiConnected = Comms.isNetworkAvailable(activity);
        if (!wifiConnected) {
            Toast.makeText(activity, "请检测当前手机网络", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
                intent.setClass(activity, UserLoginActivity.class);
                intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
                activity.startActivity(intent);
            } else{
                if (!TextUtils.isEmpty(url)) {
                    String token = com.dalsanex.buscard.utlis.SpUtils.getInstance().getString("UserInfo", "token", "");
                    String getRequestParameterUrl = (url.indexOf("?")!=-1 ? "&" : "?") + "username=" + ContextUtil.getUserId_2() +
                            "&udid=" + BaseInfo.getImei(activity) +"&Gtoken=" +token+"&city="+LocationUtils.CITY_NAME+"&platform=android&"+params;
                    intent.setClass(activity, WebViewHtmlActivity.class);
                    intent.putExtra("url",url+getRequestParameterUrl);
                    activity.startActivity(intent);
                }
            }

        }
    }
    /**
     * The page is handed over through ConfigMsg's other-HTML name and url instead of an intent
     * extra, before OtherHtmlActivity starts. ConfigMsg is updated even when url is empty and
     * nothing is started.
     */
    public static void setOpenUrlThree(Activity activity, String url, String name) {
        boolean wifiConnected = Comms.isNetworkAvailable(activity);
        if (!wifiConnected) {
            Toast.makeText(activity, "请检测当前手机网络", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
                intent.setClass(activity, UserLoginActivity.class);
                intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
                activity.startActivity(intent);
            } else{
                ConfigMsg.getInstance().setOtherHtmlName(name);
                ConfigMsg.getInstance().setOtherHtmlUrl(url);
                if (!TextUtils.isEmpty(url)) {
                    intent.setClass(activity, OtherHtmlActivity.class);
                    activity.startActivity(intent);
                }
            }

        }
    }

    /**
     * Combines setOpenUrl's identity suffix with setOpenUrlThree's ConfigMsg handoff. The stored
     * url is the decorated one, and url must not be null for indexOf.
     */
    public static void setOpenUrlFour(Activity activity, String url,String name) {
        boolean wifiConnected = Comms.isNetworkAvailable(activity);
        if (!wifiConnected) {
            Toast.makeText(activity, "请检测当前手机网络", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
                intent.setClass(activity, UserLoginActivity.class);
                intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
                activity.startActivity(intent);
            } else{
                String token = com.dalsanex.buscard.utlis.SpUtils.getInstance().getString("UserInfo", "token", "");
                String getRequestParameterUrl;
                if ( url.indexOf("?")!=-1 ) {
                    getRequestParameterUrl = "&username=" + ContextUtil.getUserId_2() +
                            "&udid=" + BaseInfo.getImei(activity) +"&Gtoken=" +token+"&city="+ LocationUtils.CITY_NAME+"&platform=android";
                } else {
                    getRequestParameterUrl = "?username=" + ContextUtil.getUserId_2() +
                            "&udid=" + BaseInfo.getImei(activity)+"&Gtoken=" +token+"&city="+ LocationUtils.CITY_NAME+"&platform=android";
                }
                ConfigMsg.getInstance().setOtherHtmlName(name);
                ConfigMsg.getInstance().setOtherHtmlUrl(url+getRequestParameterUrl);
                if (!TextUtils.isEmpty(url)) {
                    intent.setClass(activity, OtherHtmlActivity.class);
                    activity.startActivity(intent);
                }
            }

        }
    }

    /**
     * Decorates url and stores it with name in ConfigMsg without starting an activity. The city is
     * always the fixed 遵义, not LocationUtils.CITY_NAME. A null url passes the null-aware separator
     * check, picks "?", and += then yields a string beginning "null?username=".
     */
    public static void setOpenUrlFive(Activity activity, String url,String name) {
        boolean wifiConnected = Comms.isNetworkAvailable(activity);
        if (!wifiConnected) {
            Toast.makeText(activity, "请检测当前手机网络", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
                intent.setClass(activity, UserLoginActivity.class);
                intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
                activity.startActivity(intent);
            } else{
                String token = com.dalsanex.buscard.utlis.SpUtils.getInstance().getString("UserInfo", "token", "");
                String getRequestParameterUrl = (url != null && url.indexOf("?")!=-1 ? "&" : "?") + "username=" + ContextUtil.getUserId_2() +
                            "&udid=" + BaseInfo.getImei(activity)+"&Gtoken=" +token+"&city=遵义&platform=android";
                url+=getRequestParameterUrl;
                ConfigMsg.getInstance().setOtherHtmlName(name);
                ConfigMsg.getInstance().setOtherHtmlUrl(url);
            }

        }
    }

    /**
     * The AdvList goes through a Bundle as a Serializable under "advList", so OtherHtmlActivity
     * receives a serialized copy of the object. A null item is ignored after the login gate.
     */
    public static void setOpenAdvUrl(Activity activity, AdvList url) {
        boolean wifiConnected = Comms.isNetworkAvailable(activity);
        if (!wifiConnected) {
            Toast.makeText(activity, "请检测当前手机网络", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
                intent.setClass(activity, UserLoginActivity.class);
                intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
                activity.startActivity(intent);
            } else{
                if (url != null) {
                    intent.setClass(activity, OtherHtmlActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putSerializable("advList",url);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            }
        }
    }
    /**
     * Takes a plain Context, so FLAG_ACTIVITY_NEW_TASK is set: starting an activity from a
     * non-Activity context requires it. It acts only when no user id is stored.
     */
    public static void openYouZanHtml(final Context activity,String platform,String htmlName, boolean flag) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
            intent.setClass(activity, UserLoginActivity.class);
            intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }

    }

    /**
     * Same login redirect as openYouZanHtml, including NEW_TASK for a non-Activity context.
     * platform is not read.
     */
    public static void openCcbDirectBankHtml(final Context context, String platform) {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
            intent.setClass(context, UserLoginActivity.class);
            intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Network and login gates only. With a user id present the method does nothing more.
     */
    public static void setOpenYysm(Activity activity) {
        boolean wifiConnected = Comms.isNetworkAvailable(activity);
        if (!wifiConnected) {
            Toast.makeText(activity, "请检测当前手机网络", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
                intent.setClass(activity, UserLoginActivity.class);
                intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
                activity.startActivity(intent);
            }

        }
    }

    /**
     * A null path returns before anything starts. Otherwise the crop screen gets the path under
     * "extra_key_image_path", and the result returns under AppConfig.REQUEST_CODE_CLIP_IMG.
     */
    public static void startClipPictureActivity(Activity activity, String path) {
        //跳转到图片裁剪界面
        Intent intent = new Intent(activity, CropImageActivity.class);
        if (path==null) {
            return;
        }
        //包裹路径
        intent.putExtra("extra_key_image_path", path);
        //通过请求码跳转到裁剪的界面
        activity.startActivityForResult(intent, AppConfig.REQUEST_CODE_CLIP_IMG);
    }

    /**
     * Routes native menu codes to screens after the login gate. Codes 1001 and 1002 share one
     * target, while 1013 and unlisted codes do nothing. The token read at the top is not used.
     */
    public static void setActivity(Activity activity, int number) {
        com.dalsanex.buscard.utlis.SpUtils.getInstance().getString("UserInfo", "token", "");
        Intent intent = new Intent();
        if (TextUtils.isEmpty(ContextUtil.getUserId_2())){
            intent.setClass(activity, UserLoginActivity.class);
            intent.putExtra("url","https://portal.example/app/account/login/theLogin.html");
            activity.startActivity(intent);
        } else{
            switch (number){
                case 1001:
                case 1002:
                    intent.setClass(activity, FictitiousActivity.class);
                    // FictitiousActivity is told which flow to run through the "openCardway"
                    // extra, set to "myBusCloudCard" for both codes.
                    intent.putExtra("openCardway","myBusCloudCard");
                    activity.startActivity(intent);
                    break;

                case 1003:
                    intent.setClass(activity, PayQrCodeActivity.class);
                    activity.startActivity(intent);
                    break;

                case 1004://消息列表
                    intent.setClass(activity, NotifacationMsgListActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    break;

                case 1006://刷卡
                    activity.startActivity(new Intent(activity, ReadCardActivity.class));
                    break;
                case 1008://本地服务类
                    activity.startActivity(new Intent(activity, LifeActivity.class));
                    break;
                case 1005:
                    intent.setClass(activity, BankOpenActivity.class);
                    // Passes ConfigMsg's stored bank card number as "temp", so it must be set
                    // before this code is used.
                    intent.putExtra("temp", ConfigMsg.getInstance().getBankCardNumber());
                    activity.startActivity(intent);
                    break;
                case 1009:
                    //扫一扫
                    ConfigMsg.getInstance().setScanType("pay");
                    intent.setClass(activity, QRCodeActivity.class);
                    activity.startActivityForResult(intent, 1009);
                    break;

                case 1013:
                    break;

            }

        }
    }
}
