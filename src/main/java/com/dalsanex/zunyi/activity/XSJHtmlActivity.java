/*
 * Hosts one web page in a WebView, hands it data from the launching intent once each page finishes
 * loading, and connects requests from the page to native features. onCreate reads the intent
 * extras and a saved location JSON, then initView wires the views, WebView settings, clients and
 * bridge objects before it loads the url. Bridge objects post Messages to the shared handler, and
 * handlerToDo uses them to start the camera, scanner, map, location and other screens. Their
 * results return through onActivityResult and go back into the page through the bridge objects or
 * the pending file-upload callbacks, with mPhotoUri holding the camera target between those two
 * steps. What the back key does depends on a "pageState" value read from preferences.
 */
package com.dalsanex.zunyi.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xsjshopping.SellerMapActivity;
import com.dalsanex.buscard.utlis.AppSpUtils;
import com.android.xsjshopping.util.LocationClientUtils;
import com.baidu.location.BDLocation;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.ecash.utils.LogUtils;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.bean.LocationInfo;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.tsm.util.WebViewUtils;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.clip.BitmapUtils;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.InquiryJs;
import com.dalsanex.zunyi.interactjs.MotorCityJs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.interactjs.PhotoInterJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.utils.AppUIHelper;
import com.dalsanex.zunyi.utils.ImageUtil;
import com.dalsanex.zunyi.utils.PhotoUtils;
import com.dalsanex.zunyi.webhelper.MyDownLoadListener;
import com.dalsanex.zunyi.webhelper.MyWebChromeClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click listener for the title icons and the reload button, and the location
 * callback so that getLoacation can send fixes back here.
 */
public class XSJHtmlActivity extends AppCompatActivity implements View.OnClickListener,
        LocationClientUtils.LocationOcalback {


    /**
     * Used as the log tag, and its value is not the class name, so search the logs for the literal
     * string.
     */
    private String Tag = "OtherHtmlActivity";
    private WebView webView;
    private String backUrl;//返回的Url
    /**
     * Holds the url of the most recent finished page load and is overwritten on every
     * onPageFinished.
     */
    private String backLoadUrl;

    private ImageView close;
    private TextView title_text;
    private ImageView share;
    private ImageView ivRightIconOne;
    /**
     * Comes from the "url" extra and is both the first page loaded and the value that
     * onPageFinished checks to decide which extra data to inject.
     */
    private String otherHtmlUrl;
    private String otherHtmlName;
    private String otherHtmlTitleLayoutFlag;
    private GztInteractJs gztInteractJs;//固定的与gzt页面的交互
    private InquiryJs inquiryJs;//询价js 部分
    //拍照js交互
    private PhotoInterJs photoInterJs;
    //摩的城js交互
    private MotorCityJs motorCityJs;
    //网络js交互
    private NetWorkJs netWorkJs;
    //分享js交互
    private ShareInterJs shareInterJs;
    private GztPayjs gztPayjs;
    private LinearLayout ll_webViewContainer;
    private View title_layout;

    /**
     * These three payloads are only read inside onPageFinished, where they are pushed into the
     * page after it has loaded.
     */
    private String shopInfo;
    private String json;
    private String locationJSON;

    /**
     * When true, the right icon loads the payment-channel page instead of opening the share
     * screen.
     */
    private boolean feeListFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_html);


        Intent intent = getIntent();
        shopInfo = intent.getStringExtra("shopInfo");
        json = intent.getStringExtra("json");
        // The location JSON comes from preferences rather than the intent, and defaults to "" when
        // nothing has been saved.
        locationJSON = AppSpUtils.getInstance().getString(this, "locationjson", "");
        otherHtmlUrl = intent.getStringExtra("url");
        // backUrl starts out as the launch url.
        backUrl = otherHtmlUrl;
        Logger.t(Tag).i(Tag);
        // Must run after the fields above are read, because it loads otherHtmlUrl and its
        // page-finished hook reads shopInfo, json and locationJSON.
        initView();

        TmsUtil.baiduMd(this, "XSJHtmlActivity");

    }


    /**
     * The order of steps matters: the view lookups fill webView before initWebView configures it,
     * and noNet is found before the clients that toggle it are attached. The bridges and listeners
     * are all attached before loadUrl, so the first page load already sees them.
     */
    private void initView() {
        findViewById();
        initWebView();
        noNet = findViewById(R.id.noNet);
        noNet.findViewById(R.id.reLoad).setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                Log.e("url----", url);

                super.onPageFinished(view, url);
                backLoadUrl = url;
                if (otherHtmlUrl.contains("shop_details")) {//商户详情界面传值

                    Log.e("shopInfo----", shopInfo);
                    WebViewUtils.invokeParamMap(webView, "setShopInfo", shopInfo);
                }

                if (otherHtmlUrl.contains("notice_details")) {//公告详情界面传值
                    WebViewUtils.invokeParamMap(webView, "getNoticeDetails", json);
                }

                // The location JSON is sent on every finished load whatever the url is, so each
                // page can read it without asking for it.
                WebViewUtils.invokeParamMap(webView,"getLocationJSON",locationJSON );//传递定位信息


                // Restores the WebView after an earlier onReceivedError swapped it out for the
                // noNet view.
                noNet.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);


            }


            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.logi("MyWebViewClient", "onReceivedError: " + failingUrl);

                if (TextUtils.isEmpty(ConfigMsg.getInstance().getRefreshBannerUrl())) {

                }

                noNet.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Every SSL error is cancelled, so a page with a certificate problem never loads
                // here and no prompt is shown.
                sslErrorHandler.cancel();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // These openFileChooser overloads carry no @Override because they match hidden
            // callbacks that older WebView versions look up by signature. Each one stores the
            // callback in mUploadMessage and opens a chooser under FILECHOOSER_RESULTCODE, which
            // onActivityResult answers.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                // Unlike the other two overloads, this one accepts any MIME type, and the
                // acceptType argument is not used.
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                        String acceptType, String capture) {
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");// 选择要上传的图片
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILECHOOSER_RESULTCODE);// 启动选择文件的页面activity
            }
        });

        initJs();
        // The download listener gets the shared handler, so download events reach handlerToDo the
        // same way bridge calls do.
        myDownLoadListener = new MyDownLoadListener(handler,this);
        webView.setDownloadListener(myDownLoadListener);
        // This client is not installed with setWebChromeClient here. onActivityResult reads its
        // uploadMessage and uploadMessageAboveL fields and calls cancleFilePathCallback, so it
        // must exist before any photo result comes back.
        webChromeClient = new MyWebChromeClient(webView, handler);

        close.setOnClickListener(this);
        Logger.t(Tag).i("otherHtmlUrl"+ otherHtmlUrl);
        title_text.setText(""+otherHtmlName);
        webView.loadUrl(otherHtmlUrl);


        // The share icon stays INVISIBLE from findViewById unless the title contains the literal
        // shown, in which case it is shown and gets a click listener.
        if (otherHtmlName != null) {
            if (otherHtmlName.contains("摇号")) {
                Drawable drawable = getResources().getDrawable(R.mipmap.share);
                share.setImageDrawable(drawable);
                share.setVisibility(View.VISIBLE);
                share.setOnClickListener(this);
            }
        }

    }


    /**
     * WebView相关设置
     */

    public void initWebView() {
        // Several settings below are set twice; the later call is the one that takes effect.
        webView.setScrollbarFadingEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setSupportMultipleWindows(true);

        settings.setBlockNetworkImage(false);
        settings.setDomStorageEnabled(true);
        // 允许http与https混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, http resources are allowed inside https pages, matching the older
            // WebView behaviour where mixed content was allowed by default.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // 设置编码
        settings.setDefaultTextEncodingName("utf-8");
        // 是否支持缩放
        settings.setSupportZoom(true);
        // 是否将页面缩放到适合webview的大小
        settings.setLoadWithOverviewMode(true);
        // 是否使用宽视口
        settings.setUseWideViewPort(true);
        // 自动加载图片
        settings.setLoadsImagesAutomatically(true);
        // 设置是否使用javascript， 设置项,很多页面都需要.尤其页面内容使用了JS动画
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 是否算法布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 是否使用内置缩放机制
        settings.setBuiltInZoomControls(true);
        //设置appcache大小
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // 设置插件是否需要手动开启
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //获取user-agent信息
        String userAgentString = settings.getUserAgentString();
        settings.setDomStorageEnabled(true);
        //设置数据库
        settings.setDatabaseEnabled(true);
        //设置应用缓存
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAppCachePath(ContextUtil.webViewAppCacheDir);
        //  设置地理位置
        settings.setGeolocationEnabled(true);
        // getDir creates the app-private "database" directory if it is missing, and WebView keeps
        // geolocation permissions there.
        settings.setGeolocationDatabasePath(webView.getContext().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
    }

    /**
     * The first four bridges get the shared handler, so their page calls end up in handlerToDo.
     * The network, share and pay bridges get no handler. This is called before loadUrl in
     * initView.
     */
    private void initJs() {
        gztInteractJs = AppUIHelper.createGztInteractJs(handler, getApplicationContext(), webView);
        inquiryJs = AppUIHelper.createInquiryJs(handler, getApplicationContext(), webView);
        photoInterJs = AppUIHelper.createPhotoInterJs(handler, getApplicationContext(), webView);
        motorCityJs = AppUIHelper.createMotorCityJs(handler, getApplicationContext(), webView);
        netWorkJs = AppUIHelper.createNetWorkJs(getApplication(), webView);
        shareInterJs = AppUIHelper.createShareInterJs(this, webView);
        gztPayjs = AppUIHelper.createGztPayjs(this, webView);
    }


    private MyDownLoadListener myDownLoadListener;

    private MyWebChromeClient webChromeClient;


    private View noNet;
    /**
     * Set when the camera is opened, read when the photo comes back (including when the returned
     * Intent is null), and cleared on cancel or after a successful crop.
     */
    private Uri mPhotoUri = null;


    /**
     * Created on the main thread while the activity is constructed, so messages posted from
     * bridges are handled on the UI thread, where touching webView is allowed. onDestroy clears
     * its queue.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerToDo(msg);
        }
    };

    /**
     * Hides the title bar and both right icons by default; initView later makes the share icon
     * visible only under its title condition.
     */
    private void findViewById() {
        share = (ImageView) findViewById(R.id.ritgh_icon);
        share.setVisibility(View.INVISIBLE);
        ivRightIconOne = (ImageView) findViewById(R.id.ritgh_icon_one);
        ivRightIconOne.setVisibility(View.INVISIBLE);
        title_layout = findViewById(R.id.activity_otherhtml_title_layout);
        title_layout.setVisibility(View.GONE);
        webView = (WebView) findViewById(R.id.web);
        ll_webViewContainer = (LinearLayout) findViewById(R.id.ll_webViewContainer);
        close = (ImageView) findViewById(R.id.close);
        title_text = (TextView) findViewById(R.id.title_text);

    }


    /**
     * 处理Handler消息
     *
     * @param msg
     */
    private void handlerToDo(Message msg) {
        // Each case reads msg.obj as a different type (JSONObject, String, LocationInfo, int), so
        // a sender must match the type its code expects, or the cast throws.
        switch (msg.what) {
            case MsgIntent.HTTPSDONE:
                gztInteractJs.retrunHttpsResult();
                break;

            // msg.obj must be a JSONObject that has both "method" and "data". If a key is missing,
            // a JSONException is logged and the call is dropped, and an empty value is also
            // skipped. For example, {"method":"foo","data":"{}"} results in
            // invokeParamJson(webView, "foo", "{}").
            case 5:
                /*
                 * 调用webView相关方法,获得返回值
                 */
                JSONObject jsonObject = (JSONObject) msg.obj;
                try {
                    String method = jsonObject.getString("method");
                    String data = jsonObject.getString("data");
                    com.dalsanex.zunyi.utils.LogUtils.logi("MainActivity::WEBCALLBACK", "method: "+method);
                    com.dalsanex.zunyi.utils.LogUtils.logi("MainActivity::WEBCALLBACK", "data: "+data);
                    if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(data)) {
                        WebViewUtils.invokeParamJson(webView, method, data);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //网络连接获取ip
            case MsgIntent.GETIP:
                String ip = (String) msg.obj;
                gztInteractJs.returnIp(ip);
                break;


            //获取定位
            case 120:
                // Starts a location request, and the fix arrives later in getLoactionInfo.
                getLoacation();
                break;

            case 121:

                //跳转到地图界面
                String infoArray = (String) msg.obj;
                Intent intent = new Intent(this, SellerMapActivity.class);
                intent.putExtra("info", infoArray);
                startActivity(intent);
                break;
            case MsgIntent.OPENCAMERA:
                // Inserting an empty MediaStore row creates a content Uri for the camera to write
                // into. Keeping it in mPhotoUri lets the REQUEST_CODE_TAKE_PHOTO result find the
                // photo even when the camera returns no data.
                ContentValues values = new ContentValues();
                mPhotoUri = this.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                AppUIHelper.startTakePhotoActivity(this, AppConfig.REQUEST_CODE_TAKE_PHOTO, mPhotoUri);
                break;
            case MsgIntent.STARTSCAN:

                // The scan result comes back in onActivityResult under request code 1009.
                Intent intent1 = new Intent(getApplicationContext(), QRCodeActivity.class);
                startActivityForResult(intent1, 1009);
                break;
            case MsgIntent.OPENL0CALAPP:
                String toInvoke = (String) msg.obj;
                if (TextUtils.isEmpty(toInvoke)) {
                    break;
                }
                // "zcm" is the only value that does anything; any other value, or an empty one, is
                // ignored.
                if (toInvoke.equals("zcm")) {
                    startActivity(new Intent(XSJHtmlActivity.this, YmfMerchatActivity.class));
                    break;
                } else {
                    break;
                }
            case MsgIntent.GETLOCATION:
                LocationInfo locationInfo = (LocationInfo) msg.obj;
                // The location is sent to the page as JSON and also stored in ConfigMsg for other
                // readers.
                String jsonformlocationInfo = GsonTransUtils.transToJsonStr(locationInfo);
                gztInteractJs.returnLocation(jsonformlocationInfo);
                ConfigMsg.getInstance().setLocationInfo(locationInfo);

                break;

            case 653:
                int insCode = (int) msg.obj;
                String string_ins = String.valueOf(insCode);
                break;

            case 111:
                Logger.t("TRACE").i("fhjgkl;");
                // Only logs the size and contents of the back/forward history, and nothing
                // changes.
                WebBackForwardList webBackForwardList = webView.copyBackForwardList();
                int size = webBackForwardList.getSize();
                Logger.t("TRACE").i("历史记录 size" + size);
                Logger.t("TRACE").i("历史记录" + webBackForwardList.toString());
                break;
            default:
                // Codes not listed here are passed to AppUIHelper together with this activity, the
                // WebView and the handler, so the shared handling stays in one place.
                AppUIHelper.handlerCommonMessage(msg, this, webView, handler);
                break;

        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Used as a request code in the onActivityResult switch, so it has to differ from every other
     * request code handled there.
     */
    private static final int FILECHOOSER_RESULTCODE = 11;

    /**
     * Raw callback for the pre-Lollipop chooser. It is answered once and then set to null.
     */
    private ValueCallback mUploadMessage;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult---", "" + requestCode);
        switch (requestCode) {
            //选择图片
            case FILECHOOSER_RESULTCODE:

                // A result with no pending chooser callback is ignored.
                if (mUploadMessage == null) {
                    return;
                }

                // A cancelled or empty result is delivered as null instead of being skipped, so
                // the callback is always answered exactly once.
                Uri chosen = data == null || resultCode != RESULT_OK ? null
                        : data.getData();
                mUploadMessage.onReceiveValue(chosen);
                mUploadMessage = null;


                break;

            case 1:

                // Result codes in "return": empty or "3" returns without telling the page
                // anything, "2" maps status to "success", and any other value maps it to "error".
                // For example, "2" leads to returnYMFTradeResult("success", userId), and "1" leads
                // to "error". All four bridge calls receive the same rCode and orderInfo.
                if (data != null) {
                    String rCode = data.getStringExtra("return");
                    Log.i("rCode","rCode: "+rCode);
                    String orderInfo = data.getStringExtra("oderInfo");
                    String payType = data.getStringExtra("payType");

                    String msg = data.getStringExtra("msg");
                    com.dalsanex.zunyi.utils.LogUtils.logi("MainActivity", "msg: "+msg);

                    String userId = ContextUtil.getInstance().getUserId_2();

                    String status = "";
                    if (TextUtils.isEmpty(rCode)){
                        return;
                    }else{
                        if (rCode.equals("3")){
                            return;
                        }

                        if (rCode.equals("2")) {
                            status = "success";
                        } else {
                            status = "error";
                        }
                    }


                    gztPayjs.returnTradeResult(orderInfo, rCode, payType);
                    gztPayjs.returnTradeResult(orderInfo,rCode,payType,msg);
                    gztPayjs.returnYMFTradeResult(status, userId);
                    motorCityJs.returnTradeResult(rCode, orderInfo);
                    Log.i("TAG", "rcode" + rCode);
                }
                break;
            // What happens to a photo depends on ConfigMsg's photo type. "third_party_board" sends
            // it to the pending upload callback, any other non-empty type sends a base64 thumbnail
            // to photoInterJs, and an empty type only logs.
            case AppConfig.REQUEST_CODE_TAKE_PHOTO:
                //相机拍照返回

                if (resultCode == RESULT_OK) {
                    String photoPath = ImageUtil.getPhotoPath(this, mPhotoUri, data);
                    System.out.println("photoPath------" + photoPath);
                    if (!TextUtils.isEmpty(photoPath)) {

                        if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                            if (ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {
                                // With no pending upload callback of either kind, the photo is
                                // dropped here.
                                if (webChromeClient.uploadMessage == null && webChromeClient.uploadMessageAboveL == null) {
                                    System.out.println("uploadMessage=null------");
                                    return;
                                }

                                Uri result1 = data == null || resultCode != RESULT_OK ? null
                                        : data.getData();

                                // The Lollipop-style callback is preferred. The legacy callback
                                // receives mPhotoUri, the camera target, not the Uri from the
                                // returned Intent.
                                if (webChromeClient.uploadMessageAboveL != null) {
                                    onActivityResultAboveL(resultCode, data);
                                } else if (webChromeClient.uploadMessage != null) {
                                    webChromeClient.uploadMessage.onReceiveValue(mPhotoUri);
                                    webChromeClient.uploadMessage = null;
                                }

                            }

                            else {
                                // The thumbnail is scaled with 800 as its size argument and
                                // rotated by the angle read from the photo file, so a photo taken
                                // sideways reaches the page upright before it is base64-encoded.
                                photoInterJs.returnBitmap(ImageUtil.bitmapToBase64(ImageUtil.rotateBitmap(BitmapUtils
                                                .createImageThumbnailScale(photoPath, 800),
                                        ImageUtil.readPictureDegree(photoPath))));
                            }
                        } else {
                            Log.i("getGetPhotoType---", "null");
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    try {
                        mPhotoUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Placed in finally so that a cancelled capture always cancels the page's
                        // pending file callback, leaving the page able to ask again.
                        webChromeClient.cancleFilePathCallback();
                    }
                }
                break;
            //扫码
            case 1009:
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // result_type 1 carries a decoded string and 2 shows a toast; any other value does
                // nothing.
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    String scanType = ConfigMsg.getInstance().getScanType();
                    Log.i("mainActivity:", "scanType: " + scanType);



                    // "YMF" is checked first, so a scan type containing both "YMF" and "pay" goes
                    // to the page. A "pay" result that starts with one of the two payment-link
                    // prefixes opens YMFActivity with that link, and any other result goes back to
                    // the page. Other scan types are ignored.
                    if (scanType.contains("YMF")) {
                        photoInterJs.returnScanResult(result);
                    } else if (scanType.contains("pay")) {
                        Logger.t("TRACE").i("result" + result);
                        if (result.startsWith("https://pay.gateway.example/UCPService/Trade/allot?") || result.startsWith("https://qr.95516.com/")) {
                            Intent intent2 = new Intent(this, YMFActivity.class);
                            intent2.putExtra("url", result);
                            startActivity(intent2);
                        } else {
                            photoInterJs.returnScanResult(result);
                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "请使用正确的二维码！", Toast.LENGTH_SHORT).show();
                }

                break;
            //裁剪图片返回

            case AppConfig.REQUEST_CODE_CLIP_IMG:
                // The crop output is read from files-dir/download/<userId>/crop.png, so this path
                // has to match where the crop step writes its file.
                String url = FilesUtil.getAvailableFilesDir(this).getPath() + File.separator + "download"
                        + File.separator + ContextUtil
                        .getUserId_2() + File.separator + "crop.png";


                if (resultCode == RESULT_OK) {

                    Bitmap bitmap = PhotoUtils.getbitMap(url);
                    // Nothing is sent if the crop file cannot be decoded, and mPhotoUri is then
                    // kept.
                    if (bitmap != null) {
                        System.out.println("url----" + url);
                        Bitmap bitmap1 = PhotoUtils.getPhotoBitmap(url);
                        String headStr = PhotoUtils.bitmapToBase64(bitmap1);
                        photoInterJs.returnBitmap(headStr);

                        com.dalsanex.zunyi.utils.LogUtils.logi("MainActivty", "headStr:" + headStr);
                        mPhotoUri = null;
                    }

                } else if (resultCode == RESULT_CANCELED) {
                    mPhotoUri = null;
                }


                break;


            //跳过裁剪相册返回
            case AppConfig.REQUEST_CODE_PCIK_PHOTO:
                if (resultCode == RESULT_OK) {
                    String photoPath = ImageUtil.getPhotoPath(this, mPhotoUri, data);
                    if (TextUtils.isEmpty(photoPath)) {
                        break;
                    }
                    if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                        // "updateHead" has an empty branch, so a picked photo of that type is not
                        // passed on.
                        if (ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {

                        } else if (ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")) {
                            if (webChromeClient.uploadMessage == null && webChromeClient.uploadMessageAboveL == null) {
                                return;
                            }

                            Uri result1 = data == null || resultCode != RESULT_OK ? null
                                    : data.getData();


                            if (webChromeClient.uploadMessageAboveL != null) {
                                onActivityResultAboveL(resultCode, data);
                            } else if (webChromeClient.uploadMessage != null) {
                                // Unlike the camera branch, the legacy callback here receives the
                                // Uri from the returned Intent, or null if there is none.
                                webChromeClient.uploadMessage.onReceiveValue(result1);
                                webChromeClient.uploadMessage = null;
                            }
                        } else {
                            photoInterJs.returnBitmap(ImageUtil.bitmapToBase64(ImageUtil.rotateBitmap(BitmapUtils
                                            .createImageThumbnailScale(photoPath, 800),
                                    ImageUtil.readPictureDegree(photoPath))));
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    try {
                        mPhotoUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        webChromeClient.cancleFilePathCallback();
                    }
                }
                break;
            default:
                break;


        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int resultCode, Intent intent) {
        // Turns an activity result into the Uri[] that the Lollipop file-chooser callback expects,
        // then clears that callback so it is answered only once.
        if (webChromeClient.uploadMessageAboveL == null) {
            return;
        }

        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // A null Intent with RESULT_OK means a camera capture, so the answer is the single
            // mPhotoUri.
            if (intent == null) {
                results = new Uri[]{mPhotoUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // dataString takes priority over clipData. Picking three images with clip data and
                // no data string gives three Uris, but if a data string is also present, only that
                // one Uri is sent.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // When the result is not RESULT_OK, results stays null, which the page receives as a
        // cancel.
        webChromeClient.uploadMessageAboveL.onReceiveValue(results);
        webChromeClient.uploadMessageAboveL = null;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // What back does is chosen by the "pageState" preference. "index" closes the screen.
        // "default" goes to the home page for a user who has "setBackHome" set to "true",
        // otherwise goes back in history. "h5rights" lets the bridge handle it, and "jumpHref"
        // calls the page's jumpHref function.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            String pagestate = AppSpUtils.getInstance().getString(XSJHtmlActivity.this,
                    "pageState", "");
            com.dalsanex.zunyi.utils.LogUtils.logi("MainActivity", "pagestate: "+pagestate);
            if (!TextUtils.isEmpty(pagestate)) {
                switch (pagestate) {
                    case "index":
                        finish();
                        return true;
                    case "default":
                        if (!TextUtils.isEmpty(ContextUtil.getUserId_2()) &&
                                "true".equals(SpUtils.getInstance().getString(ContextUtil.getUserId_2(),
                                        "setBackHome",""))) {
                            //进入主界面
                            webView.loadUrl("https://front.pay.example/gzt/index/account.html");

                            return true;
                        }

                        if (webView.canGoBack()) {
                            webView.goBack();
                            return true;
                        }

                        // Reached when "default" finds no history, after "jumpHref", and for
                        // unknown states. All of them return false without calling super, so the
                        // default back handling is skipped and the screen stays open.
                        break;
                    case "h5rights":
                        gztInteractJs.dealPage();
                        return true;

                    case "jumpHref":
                        WebViewUtils.invokeParamVoid(webView,"jumpHref");
                        break;

                }
            } else {
                // With no pageState, back goes through the WebView history first and only falls
                // through to the default handling, which closes the activity, when there is
                // nothing to go back to.
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
            }


            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {

            // The page is blanked and its history cleared before the WebView is taken out of its
            // parent, because WebView.destroy must be called after the view has been removed from
            // the view system.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;


        }

        // Drops queued messages so that handlerToDo cannot run against the destroyed WebView,
        // which is now null.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reLoad:
                // Reload uses the current url kept in PbocDatas, not otherHtmlUrl, and it hides
                // noNet immediately without waiting for the load to finish.
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);

                break;
            case R.id.ritgh_icon_one:
                String phoneNumber = ConfigMsg.getInstance().getPayTheFeesNumber();
                if (!TextUtils.isEmpty(phoneNumber)) {
                    // A dial happens only when ConfigMsg holds a non-empty number.
                    gztInteractJs.toDail(phoneNumber);
                }
                break;
            case R.id.ritgh_icon:
                if(feeListFlag){
                    Logger.t(Tag).i("androidChooseChannel");
                    webView.loadUrl("https://front.pay.example/gzt/index/bianmin/choosePaymentChannel.html");
                    Logger.t(Tag).i("androidChooseChannel over");
                    return;
                }
                String shareUrl;
                // The share url is set after startActivity, which is still before AdShareActivity
                // is created, because the launch completes later on the main thread.
                Intent intent = new Intent(this, AdShareActivity.class);
                startActivity(intent);
                if (otherHtmlName.contains("摇号")) {
                    shareUrl = "https://front.pay.example/gzt/index/share.html?share=yaohao";
                } else {
                    shareUrl = "https://front.pay.example/gzt/index/share.html?";
                }
                ConfigMsg.getInstance().setShareHtmlUrl(shareUrl);
                break;


            case R.id.close:
                finish();
                break;
        }

    }


    @Override
    public void getLoactionInfo(String loactionCallBackResult, BDLocation location) {
        // The result string goes to the page's getLocationCallBack, and location is then stopped,
        // so each request produces one fix.
        WebViewUtils.invokeParamMap(webView, "getLocationCallBack", loactionCallBackResult);
        LocationClientUtils.getLocationIns().stopLocation();
    }

    @Override
    public void loactionFail() {

    }


    private void getLoacation() {
        // This activity is registered as the callback on each request. Every handler message 120
        // starts a new request, and getLoactionInfo stops it again.
        LocationClientUtils.getLocationIns().startLocation(this);
        LocationClientUtils.getLocationIns().setLocationOcalback(this);
    }

}
