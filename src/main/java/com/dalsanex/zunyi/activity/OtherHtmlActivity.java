/*
 * Shows a web page in a WebView under a native title bar, taking the URL and title from a
 * serialized AdvList extra or else from ConfigMsg and the "name"/"url" extras. initView attaches a
 * MyWebViewClient, a HBNWebChromeClient and six JavaScript bridge objects that all share one
 * Handler. The bridges post Message codes that handlerToDo turns into native actions such as
 * camera, album, scanner, dialer or other screens. The results of those screens come back through
 * onActivityResult. It hands images to the page's pending file-chooser callback or, through
 * photoInterJs, as Base64 text, and passes scan and payment results back to the bridges. Values
 * held in ConfigMsg (photo type, scan type, page state) decide which branch runs.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.xsjshopping.util.BaseInfo;
import com.m7.imkfsdk.KfStartHelper;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.buscard.utlis.SpUtils;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.AppInfo;
import com.dalsanex.zunyi.bean.YmfUser;
import com.dalsanex.zunyi.clip.BitmapUtils;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.cpf.service.CardService;
import com.dalsanex.zunyi.entry.AdvList;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.GztPayjs;
import com.dalsanex.zunyi.interactjs.MotorCityJs;
import com.dalsanex.zunyi.interactjs.NetWorkJs;
import com.dalsanex.zunyi.interactjs.PhotoInterJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.jpushmsg.JPushManager;
import com.dalsanex.zunyi.utils.AppUIHelper;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.ImageUtil;
import com.dalsanex.zunyi.utils.LocationUtils;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.PhotoUtils;
import com.dalsanex.zunyi.utils.SkipAppUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;
import com.dalsanex.zunyi.webhelper.MyWebViewClient;

import java.io.File;

/**
 * Activity hosting one WebView page. Its title bar, share icon and back-key behaviour depend on
 * values fixed in onCreate and on state the page leaves in ConfigMsg.
 */
public class OtherHtmlActivity extends AppCompatActivity implements View.OnClickListener {
    private String Tag = "OtherHtmlActivity";
    private LinearLayout ll_webViewContainer;
    private WebView webView;
    //自定义的WebChromeClient
    private HBNWebChromeClient webChromeClient;
    private GztInteractJs gztInteractJs;
    private GztPayjs gztPayjs;
    private ShareInterJs shareInterJs;
    private PhotoInterJs photoInterJs;
    private MotorCityJs motorCityJs;
    private NetWorkJs netWorkJs;
    private View noNet;
    private ImageView close, share;
    private TextView title_text;
    private View title_layout;
    /**
     * otherHtmlName also acts as a flag: the literal "loadhtmlnoprotogenictitle" makes
     * findViewById hide the native title bar.
     */
    private String otherHtmlUrl, otherHtmlName;
    private AdvList advList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_html);

        Logger.t(Tag).i("OtherHtmlActivity");
        Log.i("AAAAAAAAAAA", "BBBBBBBB");
        // When an AdvList extra is present it wins, and the plain "name"/"url" extras are never
        // read.
        advList = (AdvList) getIntent().getSerializableExtra("advList");
        if (advList != null) {
            // An empty or "1" ref type shows the ad's own name as the title. Any other value
            // stores the sentinel name, so the title bar is hidden and the page draws its own
            // title.
            if (TextUtils.isEmpty(advList.getActivityrefType()) || advList.getActivityrefType().equals("1")) {
                otherHtmlName = advList.getActivityName();
            } else {
                otherHtmlName = "loadhtmlnoprotogenictitle";
            }
            otherHtmlUrl = advList.getActivityRef();
            // A parameter value of 1 appends the user id, device id, saved token and current city
            // to the query string. Any other value leaves the URL as given.
            if (advList.getActivityRefParam() == 1) {//需要传递用户信息
                SpUtils spUtils = SpUtils.getInstance();
                String token = spUtils.getString("UserInfo", "token", "");
                String userinfo = "";
                // The separator depends on whether the URL already has a query. For example,
                // "page?a=1" gets "&username=…", while "page" gets "?username=…", so the result
                // always has exactly one '?'.
                if (!TextUtils.isEmpty(advList.getActivityRef()) && advList.getActivityRef().contains("?")) {
                    userinfo = "&username=" + ContextUtil.getUserId_2() + "&udid=" + BaseInfo.getImei(this) + "&Gtoken=" + token
                            + "&city=" + LocationUtils.CITY_NAME + "&platform=android";
                } else {
                    userinfo = "?username=" + ContextUtil.getUserId_2() + "&udid=" + BaseInfo.getImei(this) + "&Gtoken=" + token
                            + "&city=" + LocationUtils.CITY_NAME + "&platform=android";
                }
                // This is built from getActivityRef() again, which is the same value otherHtmlUrl
                // already holds at this point.
                otherHtmlUrl = advList.getActivityRef() + userinfo;
            }
        } else {
            // ConfigMsg supplies the defaults. They are replaced only when both extras are
            // non-null, so if just one is present both values still come from ConfigMsg.
            otherHtmlName = ConfigMsg.getInstance().getOtherHtmlName();
            otherHtmlUrl = ConfigMsg.getInstance().getOtherHtmlUrl();
            if (getIntent().getStringExtra("name") != null && getIntent().getStringExtra("url") != null) {
                otherHtmlName = getIntent().getStringExtra("name");
                otherHtmlUrl = getIntent().getStringExtra("url");
            }
        }
        // This must run after the name and URL are settled: findViewById reads otherHtmlName to
        // hide the title bar, and initView loads otherHtmlUrl.
        initView();
    }

    private void initView() {
        // Views are looked up first because every following step dereferences share, webView,
        // close or title_text.
        findViewById();
        //分享按钮
        Drawable right = getResources().getDrawable(R.mipmap.share);
        share.setImageDrawable(right);
        share.setOnClickListener(this);
        // The share icon starts hidden. It becomes visible further down only for names containing
        // the keyword checked there.
        share.setVisibility(View.INVISIBLE);

        AppUIHelper.initWebView(webView, "");
        //错误的时候显示的错误页面
        noNet = findViewById(R.id.noNet);
        View noNetView = noNet.findViewById(R.id.reLoad);
        noNetView.setOnClickListener(this);
        // The client gets the error view and the handler, so load failures can show noNet. The
        // reLoad button inside noNet is routed to onClick.
        webView.setWebViewClient(new MyWebViewClient(noNet, this, handler));
        //实例化JS交互对象
        gztInteractJs = new GztInteractJs(handler, getApplicationContext(), webView);
        shareInterJs = new ShareInterJs(this);
        gztPayjs = new GztPayjs(this, webView);
        motorCityJs = new MotorCityJs(this, handler, webView);
        netWorkJs = new NetWorkJs(getApplication());

        photoInterJs = new PhotoInterJs(handler, webView, this, ll_webViewContainer);
        //JS交互接口绑定
        webView.addJavascriptInterface(gztPayjs, "gztPay");
        webView.addJavascriptInterface(photoInterJs, "photoObj");
        webView.addJavascriptInterface(motorCityJs, "motorCity");
        webView.addJavascriptInterface(netWorkJs, "AndroidWebView");
        webView.addJavascriptInterface(shareInterJs, "shareInterJs");
        webView.addJavascriptInterface(gztInteractJs, "gztObj");

        // Kept in a field because onActivityResult and onActivityResultAboveL read and clear its
        // pending file callbacks.
        webChromeClient = new HBNWebChromeClient();
        webView.setWebChromeClient(webChromeClient);

        close.setOnClickListener(this);
        Logger.t(Tag).i("otherHtmlUrl" + otherHtmlUrl);
        // The "" prefix turns a null name into the text "null" instead of throwing.
        title_text.setText("" + otherHtmlName);
        webView.loadUrl(otherHtmlUrl);
        // The null check matters because ConfigMsg or the extras can leave the name null.
        if (otherHtmlName != null && otherHtmlName.contains("摇号")) {
            share.setVisibility(View.VISIBLE);
        }

    }

    /**
     * No-argument overload of Activity.findViewById. The calls inside resolve to the int version.
     * It must run after otherHtmlName is set, because it decides whether the title bar is shown.
     */
    private void findViewById() {
        title_layout = findViewById(R.id.activity_otherhtml_title_layout);
        if ("loadhtmlnoprotogenictitle".equals(otherHtmlName)) {
            title_layout.setVisibility(View.GONE);
        }
        webView = (WebView) findViewById(R.id.web);
        ll_webViewContainer = (LinearLayout) findViewById(R.id.ll_webViewContainer);
        close = (ImageView) findViewById(R.id.close);
        title_text = (TextView) findViewById(R.id.title_text);
        share = (ImageView) findViewById(R.id.ritgh_icon);

    }

    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and every bridge message is handled there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerToDo(msg);
        }
    };

    /**
     * Central dispatcher for codes posted by the bridges, the chrome client and HttpsPostHandler.
     * Codes that match no case are ignored.
     */
    private void handlerToDo(Message msg) {
        switch (msg.what) {
            case 641:
                // Starts the chat SDK with the current user id passed as both the user id and the
                // display name.
                KfStartHelper kfStartHelper = new KfStartHelper(this);
                //初始化sdk
                kfStartHelper.initSdkChat("YOUR_KF_ACCESS_ID", ContextUtil.getUserId_2(), ContextUtil.getUserId_2());
                break;
            case MsgIntent.CLIPBOARD:
                // Tells the page through its "copySuccess" JavaScript function that the clipboard
                // write has finished.
                WebViewUtils.invokeParamVoid(webView, "copySuccess");
                break;
            case MsgIntent.CLOSENOTIFIERPRO:
                JPushManager.stopJPush();
                break;
            case MsgIntent.OPENNOTIFIERPRO:
                JPushManager.startJPush();

                // Re-registers the push alias with the current user id right after restarting
                // push, so notifications are tied to this user again.
                JPushManager.setAlias(ContextUtil.getUserId_2(), null);
                break;
            // Code 1 (and OPENCAMERA below) inserts an empty MediaStore row to get a content URI,
            // stores it in mPhotoUri for the result handlers, then launches the camera with
            // request code 2.
            case 1://相机
                ContentValues values = new ContentValues();
                mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
                startTakePhotoActivity(OtherHtmlActivity.this,
                        2, mPhotoUri);
                break;
            // Code 2 (and OPENALBUM) opens the image picker. Its result comes back under
            // REQUEST_CODE_PCIK_PHOTO.
            case 2://相册
                Intent intent_album = new Intent(Intent.ACTION_PICK, null);
                intent_album.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent_album, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                break;
            case MsgIntent.HTTPSDONE:
                gztInteractJs.retrunHttpsResult();
                break;

            case MsgIntent.OPENCAMERA:
                Logger.t("DEV").i("OPENCAMERA");
                ContentValues contentValues = new ContentValues();
                mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        contentValues);
                startTakePhotoActivity(OtherHtmlActivity.this,
                        2, mPhotoUri);
                break;
            case MsgIntent.OPENALBUM:
                Logger.t("DEV").i("OPENALBUM");
                Intent intent_Album = new Intent(Intent.ACTION_PICK, null);
                intent_Album.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent_Album, AppConfig.REQUEST_CODE_PCIK_PHOTO);
                break;
            // The scanner result is matched by request code 1009 in onActivityResult.
            case MsgIntent.STARTSCAN:
                Intent intent = new Intent(getApplicationContext(), QRCodeActivity.class);
                startActivityForResult(intent, 1009);
                break;
            case MsgIntent.OPENINFOLIST:
                Intent intentNotif = new Intent(this, NotifacationMsgListActivity.class);
                // NEW_TASK with CLEAR_TOP reuses an existing message-list activity and drops
                // anything stacked above it instead of adding a second copy.
                intentNotif.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentNotif);
                break;

            case MsgIntent.OPENAPP:
                // msg.obj must hold an AppInfo, or the cast throws.
                AppUtils.openApp(this, (AppInfo) msg.obj);
                break;
            /*
             * 拨打电话
             */
            case MsgIntent.CALL:
                // msg.obj is only logged. The number dialled always comes from ConfigMsg.
                // ACTION_DIAL opens the dialer with the number filled in and places no call.
                LogUtils.logi(Tag, "phone: " + ConfigMsg.getInstance().getPhone());
                LogUtils.logi(Tag, "msg.obj: " + msg.obj);
                Intent intentcall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ConfigMsg.getInstance().getPhone()));
                LogUtils.logi(Tag, "call");
                startActivity(intentcall);
                break;
            case MsgIntent.OPENL0CALAPP://开启新的页面
                // msg.obj must be non-null here, because toString() is called on it.
                String appName = msg.obj.toString();
                Logger.t(Tag).i("appName: " + appName);
                SkipAppUtils.getInstance().skipApp(OtherHtmlActivity.this, msg.obj.toString());
                break;
            case MsgIntent.FINISHACTIVITY:
                finish();
                break;
            case MsgIntent.EXITAPP:
                // The card service is stopped before this screen closes.
                CardService.stopSelfService();
                finish();
                break;
            case MsgIntent.OPENYMF:
                YmfUser ymfUser = new YmfUser();
                ymfUser.setUserid(ContextUtil.getInstance().getUserId_2());
                // The request is sent with this same handler, so its response comes back as
                // another message to handlerToDo.
                HttpsPostHandler.startRequest(GsonTransUtils.transToJsonStr(ymfUser), UrlSum.VERIFYSELLER, handler, getApplication());
                break;
            case MsgIntent.OPENADSHARE:
                Intent adIntent = new Intent(OtherHtmlActivity.this, AdShareActivity.class);
                startActivity(adIntent);
                break;
            case MsgIntent.GETIP:
                // GETIP expects msg.obj to be a String holding the address passed on to the page.
                String ip = (String) msg.obj;
                gztInteractJs.returnIp(ip);
                break;
            case MsgIntent.SHARE:
                startActivity(new Intent(this,ShareActivity.class));
                break;
        }
    }

    /**
     * Chrome client that keeps at most one pending file-chooser callback of each kind. A callback
     * is cleared after it receives a value, so the page is never answered twice.
     */
    class HBNWebChromeClient extends WebChromeClient {

        /**
         * Set by the older openFileChooser overloads. It receives a single Uri.
         */
        public ValueCallback<Uri> uploadMessage;
        /**
         * Set by onShowFileChooser. It receives a Uri array, or null when nothing was chosen.
         */
        public ValueCallback<Uri[]> uploadMessageAboveL;


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("HBNWebChromeClient----", "" + newProgress);
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            // The page's new-window request is pointed back at this activity's own WebView, so a
            // popup or target=_blank link loads in the current view. Returning true tells WebView
            // the window was supplied.
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            transport.setWebView(webView);
            resultMsg.sendToTarget();
            return true;
        }

        @Override
        public void onCloseWindow(WebView window) {
            super.onCloseWindow(window);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {
            // Allows the geolocation request for the asking origin. The false flag means the
            // choice is not remembered, so the prompt path runs again next time.
            callback.invoke(origin, true, false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

        // 旧版WebView选择文件时调用
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            System.out.println("acceptType---" + acceptType + "  capture---" + capture);
            // Stored before any message is posted, so the result handlers can find it when the
            // picked or captured image comes back.
            uploadMessage = valueCallback;
            openImageChooserActivity(valueCallback);
            // A capture value of "camera" posts code 1 to open the camera; anything else posts
            // code 2 for the album. The callback rides along as msg.obj, but the handler never
            // reads it.
            if (capture != null && capture.equals("camera")) {
                handler.obtainMessage(1, valueCallback).sendToTarget();
            } else {
                handler.obtainMessage(2, valueCallback).sendToTarget();
            }
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Unlike the three-argument form, these overloads only store the callback and set the
            // photo type. They post no message, so no picker is launched from them.
            uploadMessage = uploadMsg;
            openImageChooserActivity(uploadMsg);
        }

        @SuppressWarnings("unused")
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity(uploadMsg);
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Stored so onActivityResultAboveL can answer it once the camera or album returns.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity(filePathCallback);
            // Capture-enabled requests open the camera (code 1); all others open the album (code
            // 2).
            if (fileChooserParams.isCaptureEnabled() == true) {
                handler.obtainMessage(1, filePathCallback).sendToTarget();
            } else {
                handler.obtainMessage(2, filePathCallback).sendToTarget();
            }
            // Returning true means this code now owns the callback and must call onReceiveValue
            // later, through onActivityResultAboveL or cancleFilePathCallback.
            return true;
        }

        /**
         * Marks the next photo result as destined for the web page's file chooser
         */
        private void openImageChooserActivity(Object valueCallback) {
            LogUtils.logi("MyWebChromeClient::openImageChooserActivity", "valueCallback: " + valueCallback);
            // Setting "third_party_board" makes onActivityResult hand the next image to these
            // callbacks instead of to photoInterJs.
            ConfigMsg.getInstance().setGetPhotoType("third_party_board");
        }

        /**
         * Sends null to any pending callback so WebView treats the chooser as cancelled, then
         * clears it so it cannot be answered a second time.
         */
        public void cancleFilePathCallback() {
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
        }

    }


    /**
     * Turns the MediaStore URI into a file path and gives the camera a file URI as EXTRA_OUTPUT,
     * so the photo is written there. This is why the result handling falls back to mPhotoUri when
     * the returned intent carries no data.
     */
    private void startTakePhotoActivity(Context context, int startForResultCode,
                                        Uri mphotoUri) {
        String path = ImageUtil.getPhotoPath(context, mphotoUri, null);
        Uri imageUri = Uri.fromFile(new File(path));
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // 指定调用相机拍照后照片的储存路径
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intentFromCapture,
                startForResultCode);
    }

    /**
     * Shared between the handler, which sets it before the camera launches, and the result
     * handlers, which read it and reset it to null on cancel.
     */
    private Uri mPhotoUri = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results from all screens this activity launches arrive here, and the request code picks
        // the branch.
        super.onActivityResult(requestCode, resultCode, intent);
        Log.i("onActivityResult---", "" + requestCode);
        switch (requestCode) {
            case AppConfig.REQUEST_CODE_PCIK_PHOTO:// 相册选择
                if (resultCode == RESULT_OK) {
                    // The path is resolved from either the stored camera URI or the returned
                    // intent, and an empty path skips all delivery.
                    String path = ImageUtil.getPhotoPath(this, mPhotoUri,
                            intent);
                    if (!TextUtils.isEmpty(path)) {
                        if (!TextUtils.isEmpty(ConfigMsg.getInstance()
                                .getGetPhotoType())) {
                            if (ConfigMsg.getInstance()
                                    .getGetPhotoType()
                                    .equals("third_party_board")) {
                                // Returns at once when no page callback is pending, so a stale
                                // "third_party_board" type does not deliver anything.
                                if (null == webChromeClient.uploadMessage && null == webChromeClient.uploadMessageAboveL)
                                    return;
                                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                                // A pending array callback is answered in preference to the older
                                // single-Uri one.
                                if (webChromeClient.uploadMessageAboveL != null) {
                                    onActivityResultAboveL(resultCode, intent);
                                } else if (webChromeClient.uploadMessage != null) {
                                    webChromeClient.uploadMessage.onReceiveValue(result);
                                    webChromeClient.uploadMessage = null;
                                }

                            } else if (!ConfigMsg.getInstance().getGetPhotoType()
                                    .equals("updateHead")) {
                                //压缩图片
                                Bitmap bitmap = BitmapUtils.createImageThumbnailScale(
                                        path, 800);
                                // For every photo type except "third_party_board" and
                                // "updateHead", the picture is scaled with a bound of 800, rotated
                                // by its stored orientation and sent to the page as Base64.
                                int degree = ImageUtil
                                        .readPictureDegree(path);
                                // 旋转图片
                                Bitmap file = ImageUtil.rotateBitmap(bitmap, degree);
                                photoInterJs.returnBitmap(ImageUtil.bitmapToBase64(file));
                            }
                        }
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    // The finally block ensures any pending page callback receives null on cancel,
                    // even if resetting mPhotoUri failed.
                    try {
                        mPhotoUri = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        webChromeClient.cancleFilePathCallback();
                    }
                }
                break;
            // Camera branch. Unlike the album branch, the single-Uri callback gets mPhotoUri
            // instead of the intent data, and every type other than "third_party_board" (including
            // "updateHead") goes to returnBitmap.
            case AppConfig.REQUEST_CODE_TAKE_PHOTO:// 相机拍照

                if (resultCode == RESULT_OK) {
                    String path = ImageUtil.getPhotoPath(this, mPhotoUri,
                            intent);
                    System.out.println("photoPath------" + path);
                    if (!TextUtils.isEmpty(path)) {

                        if (!TextUtils.isEmpty(ConfigMsg.getInstance()
                                .getGetPhotoType())) {
                            if (ConfigMsg.getInstance()
                                    .getGetPhotoType()
                                    .equals("third_party_board")) {
                                if (null == webChromeClient.uploadMessage && null == webChromeClient.uploadMessageAboveL)
                                    return;
                                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();

                                if (webChromeClient.uploadMessageAboveL != null) {
                                    onActivityResultAboveL(resultCode, intent);
                                } else if (webChromeClient.uploadMessage != null) {
                                    // The camera writes to the EXTRA_OUTPUT file, so the stored
                                    // URI is passed instead of intent data.
                                    webChromeClient.uploadMessage.onReceiveValue(mPhotoUri);
                                    webChromeClient.uploadMessage = null;
                                }

                            } else {
                                //压缩图片
                                Bitmap bitmap = BitmapUtils.createImageThumbnailScale(
                                        path, 800);
                                int degree = ImageUtil
                                        .readPictureDegree(path);
                                // 旋转图片
                                Bitmap file = ImageUtil.rotateBitmap(bitmap, degree);
                                photoInterJs.returnBitmap(ImageUtil.bitmapToBase64(file));
                            }
                        } else {
                            // Reached when no photo type was set. The picture is then dropped.
                            Log.i("getGetPhotoType---", "null");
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

            case AppConfig.REQUEST_CODE_CLIP_IMG:// 相机扫描和裁剪

                // The crop output path is files dir/download/<userId>/crop.png. For example, user
                // "u1" gives ".../download/u1/crop.png".
                String url = FilesUtil.getAvailableFilesDir(this)
                        .getPath()
                        + File.separator
                        + "download"
                        + File.separator
                        + ContextUtil.getUserId_2()
                        + File.separator + "crop.png";
                if (resultCode == RESULT_OK) {

                    // The image is sent only when the crop file decodes. Otherwise mPhotoUri stays
                    // as it was.
                    if (PhotoUtils.getbitMap(url) != null) {
                        System.out.println("url----" + url);
                        Bitmap file = PhotoUtils.getPhotoBitmap(url);
                        String headStr = PhotoUtils.bitmapToBase64(file);
                        photoInterJs.returnBitmap(headStr);
                        LogUtils.logi("MainActivty", "headStr:" + headStr);
                        mPhotoUri = null;

                    }
                } else if (resultCode == RESULT_CANCELED) {
                    mPhotoUri = null;
                }
                break;
            /*
              扫描二维码
             */
            case 1009:
                if (intent != null) {
                    Bundle bundle = intent.getExtras();
                    if (bundle == null) {
                        return;
                    }
                    // result_type 1 carries decoded text and 2 shows an error toast. Any other
                    // value, or a null bundle, is ignored.
                    if (bundle.getInt("result_type") == 1) {
                        String result = bundle.getString("result_string");
                        String scanType = ConfigMsg.getInstance().getScanType();
                        Log.i("mainActivity:", "scanType: " + scanType);
                        // scanType must be non-null here. "YMF" hands the text straight to the
                        // page, "pay" checks the text first, and any other scan type drops the
                        // result.
                        if (scanType.contains("YMF")) {
                            photoInterJs.returnScanResult(result);
                        } else {
                            if (scanType.contains("pay")) {
                                Logger.t("DEV").i("result" + result);
                                // Text starting with either fixed payment prefix opens YMFActivity
                                // with that text as its URL. All other text goes back to the page.
                                if (result.startsWith("https://pay.merchant.example/UCPService/Trade/allot?") || result.startsWith("https://qr.95516.com/")) {
                                    Intent ymfIntent = new Intent(this, YMFActivity.class);
                                    ymfIntent.putExtra("url", result);
                                    startActivity(ymfIntent);

                                } else {
                                    photoInterJs.returnScanResult(result);                                }
                            }
                        }
                    } else if (bundle.getInt("result_type") == 2) {
                        Toast.makeText(this, "请使用正确的二维码！", Toast.LENGTH_SHORT).show();
                    }
                }

                break;

            case 1:
                if (intent != null) {
                    // Request code 1 carries a payment result. Nothing is reported when the intent
                    // is null or the return code is empty.
                    String rCode = intent.getStringExtra("return");// 获取控件页面传回的结果码
                    Log.i("rCode", "rCode: " + rCode);
                    String tn = intent.getStringExtra("oderInfo");//拿到订单号
                    String payType = intent.getStringExtra("payType");//拿到支付方式
                    String msg = intent.getStringExtra("msg");
                    LogUtils.logi("MainActivity", "msg: " + msg);

                    ContextUtil.getInstance();
                    String userid = ContextUtil.getUserId_2();//获取当前登录的用户名

                    String ymfResult = "";

                    if (!TextUtils.isEmpty(rCode)) {
                        // "2" maps to "success", "0" and "1" map to "error", and any other code
                        // leaves ymfResult empty while still being reported below.
                        if (rCode.equals("2")) {//成功
                            ymfResult = "success";
                        } else if (rCode.equals("0")) {
                            ymfResult = "error";
                        } else if (rCode.equals("1")) {
                            ymfResult = "error";
                        }
                        // Both returnTradeResult overloads are called, one with the message and
                        // one without, and the motor-city bridge receives the same code and order
                        // number.
                        gztPayjs.returnTradeResult(tn, rCode, payType);//支付回调,不管成功失败都回调
                        gztPayjs.returnTradeResult(tn, rCode, payType,msg);//支付回调,不管成功失败都回调
                        gztPayjs.returnYMFTradeResult(ymfResult, userid);
                        motorCityJs.returnTradeResult(rCode, tn);
                        Log.i("TAG", "rcode" + rCode);
                    }
                }
                break;
            default:
                break;
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, Intent intent) {
        // The first argument is compared with RESULT_OK, and callers pass the activity result code
        // in it. Without a pending array callback there is nothing to answer.
        if (null == webChromeClient.uploadMessageAboveL) return;
        Uri[] results = null;
        if (requestCode == RESULT_OK && webChromeClient.uploadMessageAboveL != null) {
            // A null intent means a camera capture, so the photo URI stored before the launch is
            // the result.
            if (intent == null) {
                results = new Uri[]{mPhotoUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-item pick fills the array from clip data.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A non-null data string replaces any clip-data array with a single entry.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                // Falls back to the camera URI when the intent carried neither data nor clip data.
                if (results == null && mPhotoUri != null)
                    results = new Uri[]{mPhotoUri};
            }
        }
        // Always answers the callback, with null when the result was not OK, and then clears it so
        // it is not answered again.
        webChromeClient.uploadMessageAboveL.onReceiveValue(results);
        webChromeClient.uploadMessageAboveL = null;

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The page state in ConfigMsg decides what Back does; a null state or any other key goes
        // straight to the default handling.
        String pagestate = ConfigMsg.getInstance().getPageState();
        LogUtils.logi(Tag, "pagestate: " + pagestate);

        if (keyCode == KeyEvent.KEYCODE_BACK && pagestate != null) {
            switch (pagestate) {
                case "default":
                    // "default" steps back through the WebView history. With no history, the break
                    // leads to the superclass handling below.
                    if (webView.canGoBack() == true) {
                        webView.goBack();
                        return true;
                    }
                    break;
                case "index":
                    finish();
                    return true;
                case "h5rights":
                    // "h5rights" leaves Back handling to the bridge's dealPage and consumes the
                    // key.
                    gztInteractJs.dealPage();
                    return true;

            }
            return super.onKeyDown(keyCode, event);
        }


        return super.onKeyDown(keyCode, event);

    }

    @Override
    public void onClick(View v) {
        // Handles the close icon, the error view's reload button and the share icon.
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;

            case R.id.reLoad:
                // Reload uses the URL held in PbocDatas, not otherHtmlUrl, and hides the error
                // view again.
                webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
                noNet.setVisibility(View.GONE);
                break;
            case R.id.ritgh_icon:
                Intent adIntent = new Intent(OtherHtmlActivity.this, AdShareActivity.class);
                // startActivity only queues the launch, so the share URL stored in ConfigMsg below
                // is already set by the time the new activity starts.
                startActivity(adIntent);
                String shareUrl ="";
                // The same name keyword that made the share icon visible picks the share-page
                // variant.
                if(otherHtmlName.contains("摇号")){
                    shareUrl = "https://front.share.example/index/share.html?share=yaohao";
                }else {
                    shareUrl = "https://front.share.example/index/share.html?";
                }
                ConfigMsg.getInstance().setShareHtmlUrl(shareUrl);
                break;
        }
    }
}
