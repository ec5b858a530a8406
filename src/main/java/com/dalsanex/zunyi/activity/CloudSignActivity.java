/*
 * Hosts a cloud sign-in web page in a WebView and bridges it to native features: Bluetooth device
 * checks, sharing, dialing, camera capture and file upload. The page calls into Java through three
 * JavaScript interfaces, and results go back by loading "javascript:" URLs that call page
 * functions. A Handler given to the chrome client and to GztInteractJs turns their messages into
 * camera, share or finish actions. Activity results are routed by request and result code.
 * mPhotoUri is set when the camera starts and ties that capture to its result and to the chrome
 * client's pending upload callbacks. Back navigation follows a page state read from ConfigMsg.
 */
package com.dalsanex.zunyi.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.draledor.util.PhoneUtil;
import com.orhanobut.logger.Logger;
import com.skybeacon.sdk.locate.SKYBeaconManager;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.clip.BitmapUtils;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.utils.ImageUtil;
import com.dalsanex.zunyi.utils.MyAlertDialogUtil;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.ToastUtils;
import com.dalsanex.zunyi.webhelper.MyWebChromeClient;

import java.io.File;

/**云签到*/
@SuppressLint("SetJavaScriptEnabled")
public class CloudSignActivity extends AppCompatActivity {
    private GztInteractJs gztInteractJs;
    private String Tag = "CloudSignActivity";
    //  对话框弹出是否开启蓝牙
    BluetoothAdapter mBluetoothAdapter;
    private WebView webView;
    private RelativeLayout Rl_webview;
    private MyWebViewClient myWebViewClient;
    private MyWebChromeClient webChromeClient;
    private Button btn1;
    /**
     * Static handle to the most recently created instance, assigned in onCreate and never cleared
     * here.
     */
    public static CloudSignActivity signActivity;
    public static String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_sign);
        signActivity = this;

        Rl_webview = (RelativeLayout) findViewById(R.id.rl_webView);
        // The WebView is built in code rather than inflated, then added to the layout container
        // with match-parent size on both axes.
        webView = new WebView(this);
        ViewGroup.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutparams);
        Rl_webview.addView(webView);

        //如果规定的跳转界面 用自己新建的 ，点击会弹出系统选择器选择功能
        myWebViewClient = new MyWebViewClient();
        webView.setWebViewClient(myWebViewClient);
        // The chrome client gets the same handler as GztInteractJs, so messages from both land in
        // handleMessage below.
        webChromeClient = new MyWebChromeClient(webView, handler);
        webView.setWebChromeClient(webChromeClient);
        webView.requestFocusFromTouch();

        WebSettings webSetting = webView.getSettings();
        // This path is set again further down; the later call wins, so the app cache ends up in
        // the private "cache" directory from getDir.
        webSetting.setAppCachePath(getApplicationContext().getCacheDir().getAbsolutePath());
        webView.getSettings().setDomStorageEnabled(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setAllowFileAccess(true);// 设置允许访问本地文件
        webSetting.setJavaScriptEnabled(true);// 设置可以支持javascript脚本
        webSetting.setDefaultTextEncodingName("utf-8");// 设置编码格式
        // 设置是否支持对页面进行缩放
        webSetting.setSupportZoom(true);
        //设置是否使用WebView推荐的"viewport"
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setUseWideViewPort(true);
        //设置是否自动加载图片
        webSetting.setLoadsImagesAutomatically(true);
        // 设置是否允许webview使用multiple windows。
        webSetting.setSupportMultipleWindows(false);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // LOAD_NO_CACHE makes every load go to the network, even though app cache and DOM storage
        // are turned on.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setDomStorageEnabled(true);//设置DOM storage API是否使用的是可用的（也即DOM storage是否可获取默认值false,true页面可以使用本地缓存）
        webSetting.setDatabaseEnabled(true);//设置WebView是否开启 database storage API的使用（默认值false,true表示可以使用本地缓存）
        webSetting.setAppCacheEnabled(true);//设置AppCache是否可用。
        webSetting.setAllowFileAccess(true);//设置WebView是否使用file scheme访问文件，默认是true
        webSetting.setAppCachePath(getApplicationContext().getDir("cache", 0).getPath());
        webSetting.setGeolocationEnabled(true);
        webSetting.setGeolocationDatabasePath(getApplicationContext().getDir("database", 0).getPath());
        //----js交互----
        webView.addJavascriptInterface(new InsertObj(), "CloudSign");
        gztInteractJs = new GztInteractJs(handler, this, webView);
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        ShareInterJs shareInterJs = new ShareInterJs(this);
        webView.addJavascriptInterface(shareInterJs, "shareInterJs");
        webView.loadUrl("https://www.signin.example:65006/cloudsignin2/html/distribute.html?platform=android&app=gzt");
    }

    //JS调用java
    class InsertObj {
        @JavascriptInterface
        public void callCarpture(String type, String comId, String sn) {
            Logger.t(Tag).i("调用相机,htmlCalljava");
            SKYBeaconManager.getInstance().setBroadcastKey("");
            Log.i("comId--", comId);
            Log.i("type--", type);
            // Only comId and sn are used after this point; checkBleDevice passes them on to the
            // device list screen.
            checkBleDevice(type, comId, sn);
        }

        @JavascriptInterface
        public void callShare() {
            Logger.t(Tag).i("调用分享");
            Intent in = new Intent(CloudSignActivity.this, ShareActivity.class);
            startActivity(in);
        }

        @JavascriptInterface
        public void callPhone(String phoneNum) {
            Logger.t(Tag).i("调用拨打电话");
            if (phoneNum != null && phoneNum.length() > 0) {
                Uri uri = Uri.parse("tel:" + phoneNum);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            } else {
                Toast.makeText(CloudSignActivity.this, "电话不能为空", Toast.LENGTH_SHORT).show();
            }
        }

        @JavascriptInterface
        public void htmlCallBack() {
            String pageState = ConfigMsg.getInstance().getPageState();
            com.dalsanex.zunyi.utils.LogUtils.logi(Tag, "pagestate: " + pageState);
            if (pageState != null) {
                if (pageState.equals("index")) {//首页
                    finish();
                } else if (pageState.equals("default")) {//二级以下
                    // goBack must run on the UI thread, so it is posted from this JavaScript
                    // thread.
                    webView.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webView.canGoBack()) {
                                webView.goBack();
                            }
                        }
                    });
                } else if (pageState.equals("h5rights")) {//h5 菜单
                    finish();
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }

        @JavascriptInterface
        public void getAddress() {
            // Reads the stored "address" string, or an empty one if none is saved. It is put as-is
            // between single quotes in the script URL, so it must not contain a quote to stay
            // valid JavaScript.
            String addres = SpUtils.getInstance().getString(ContextUtil.getContext(), "address", "");
            System.out.println("addres---" + addres);
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl("javascript: setAddress('" + addres + "')");
                }
            });
        }

        /**
         * Flow: with no adapter, a toast; with Bluetooth on, DevListActivity opens at once with
         * request code 0; with it off, a dialog offers the Bluetooth settings screen. The settings
         * screen uses request code 100, and onActivityResult checks the adapter again when the
         * user comes back.
         */
        public void checkBleDevice(String type, String comId, String a) {
            // Initializes a Bluetooth adapter.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // Checks if Bluetooth is supported on the device.
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.isEnabled()) {

                    Intent intent = new Intent();

                    intent.setClass(getApplicationContext(), DevListActivity.class);
                    intent.putExtra("comId", comId);
                    intent.putExtra("a", a);
                    startActivityForResult(intent, 0);
                } else {

                    final MyAlertDialogUtil dialogUtil = new MyAlertDialogUtil(CloudSignActivity.this);
                    dialogUtil.show("友情提示",
                            "签到需要打开蓝牙哦！",
                            "去打开",
                            "取消");
                    dialogUtil.setOnDialogClickListener(new MyAlertDialogUtil.OnDialogClickListener() {
                        @Override
                        public void onPositiveClick() {
                            //跳转到蓝牙设置界面
                            Intent enableBtIntent = new Intent
                                    (Settings.ACTION_BLUETOOTH_SETTINGS);
                            // Request code 100 is the key onActivityResult uses to recheck
                            // Bluetooth and then open CloudSignQrActivity.
                            startActivityForResult(enableBtIntent, 100);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });

                }

            } else {
                Logger.t(Tag).i("blueTooth, 该手机不支持蓝牙");
                ToastUtils.show(CloudSignActivity.this, "您的手机没有蓝牙，不能签到哦！", Toast.LENGTH_SHORT);
            }

        }
    }

    /**
     * Posts to the UI thread so callers on any thread can trigger the page's setWaiqin function.
     */
    public void setWaiqin() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript: setWaiqin()");
            }
        });
    }

    // WebView加载页面完成
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            Logger.t(Tag).i("页面加载完成");
            String imei = PhoneUtil.getIdentifier();
            Logger.t(Tag).i("imei" + imei);
            //设置userInfo
            view.loadUrl("javascript: GetUserInfo('" + imei + "')");
        }
    }

    /**
     * 使用照相机拍照获取图片
     */
    private void startTakePhotoActivity(Context context, int take_photo, Uri mPhoto) {
        // Resolves the MediaStore Uri to a file path with a null intent. The camera then writes
        // the full image to that file through EXTRA_OUTPUT, and onActivityResult can read it from
        // mPhotoUri.
        Uri fileUri = Uri.fromFile(new File(ImageUtil.getPhotoPath(context, mPhoto, null)));

        Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(imageCaptureIntent, take_photo);
    }


    /**
     * Set when the camera starts and cleared on cancel. It is the fallback result for upload
     * callbacks when the camera returns no data.
     */
    private Uri mPhotoUri = null;

    /**处理handler各类消息*/
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            switch (what) {
                case MsgIntent.OPENALBUM:   //调用相机
                    ContentValues values = new ContentValues();
                    // Inserting an empty row into the external images table yields a fresh content
                    // Uri for the camera to fill. The request code 4 here matches the camera
                    // branch in onActivityResult.
                    CloudSignActivity.this.mPhotoUri = CloudSignActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    startTakePhotoActivity(CloudSignActivity.this, 4, mPhotoUri);
                    break;
                case MsgIntent.OPENADSHARE:
                    Intent intent = new Intent(CloudSignActivity.this, AdShareActivity.class);
                    startActivity(intent);
                    break;
                case MsgIntent.FINISHACTIVITY:
                    finish();
                    break;
            }
        }
    };

    /**
     * 获取裁切图片界面
     */
    public void startClipPictureActivity(Context context, String photoPath) {
        Intent intent = new Intent(context, CropImageActivity.class);
        // A null path returns before launch, so no crop screen opens.
        if (photoPath == null) return;
        intent.putExtra("extra_key_image_path",
                photoPath);
        startActivityForResult(intent, AppConfig.REQUEST_CODE_CLIP_IMG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result codes 10 and 11 are handled whatever the request code was; the child's "result"
        // extra goes to the page's isInDistance or rightDistance function.
        if (resultCode == 10) {
            String result = data.getExtras().getString("result");
            LogUtils.logi(Tag, "result:" + result);
            webView.loadUrl("javascript: isInDistance('" + result + "')");
        }
        if (resultCode == 11) {
            String result = data.getExtras().getString("result");
            Log.i(Tag, "result:" + result);
            webView.loadUrl("javascript: rightDistance('" + result + "')");
        }

        if (requestCode == 100) {
            // mBluetoothAdapter is non-null here only because code 100 is started solely from
            // checkBleDevice after the adapter check.
            if (mBluetoothAdapter.isEnabled()) {
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), CloudSignQrActivity.class);
                startActivityForResult(intent, 0);
            }
        }
        //调用相机回调
        Log.i("onActivityResult---", requestCode + "");
        if (requestCode == 4) {
            // 拍照
            if (resultCode == RESULT_OK) {
                String photoPath = ImageUtil.getPhotoPath(this, mPhotoUri,
                        data);
                System.out.println("photoPath------" + photoPath);
                // An empty path ends handling with no crop screen and no upload callback answered.
                if (TextUtils.isEmpty(photoPath)) {
                    return;
                }
                if (!TextUtils.isEmpty(ConfigMsg.getInstance()
                        .getGetPhotoType())) {
                    // In "third_party_board" mode the photo answers a pending WebView file
                    // chooser; any other non-empty type scales, rotates and base64-encodes the
                    // image; an empty type sends the path to the crop screen.
                    if (ConfigMsg.getInstance().getGetPhotoType()
                            .equals("third_party_board")) {
                        // With no pending chooser callback of either kind there is nobody to
                        // deliver the photo to, so handling stops.
                        if (webChromeClient.uploadMessage == null
                                && webChromeClient.uploadMessageAboveL == null) {
                            System.out.println("uploadMessage=null------");
                            return;
                        }
                        Uri result = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        // The array-based callback takes priority. The single-Uri callback gets
                        // mPhotoUri and is then nulled so it is answered only once.
                        if (webChromeClient.uploadMessageAboveL != null) {
                            Log.i("webChromeClient.uploadMessageAbove null---", "");
                            onActivityResultAboveL(resultCode, data);
                        } else if (webChromeClient.uploadMessage != null) {
                            Uri uri = mPhotoUri;
                            webChromeClient.uploadMessage.onReceiveValue(uri);
                            webChromeClient.uploadMessage = null;
                        }
                    } else {
                        //对返回的照片处理
                        Bitmap bitmap = BitmapUtils.createImageThumbnailScale(photoPath, 800);
                        // The rotation angle is read from the photo file itself, so the thumbnail
                        // comes out upright whatever orientation the camera stored.
                        bitmap = ImageUtil.rotateBitmap(bitmap, ImageUtil.readPictureDegree(photoPath));
                        String bitmapMsg = ImageUtil.bitmapToBase64(bitmap);
                        com.dalsanex.zunyi.utils.LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                    }
                } else {
                    Log.i("getGetPhotoType---", "null");
                    //调用裁切界面
                    startClipPictureActivity(this, photoPath);
                }
            } else if (resultCode == RESULT_CANCELED) {
                // On cancel the finally block always calls cancleFilePathCallback, so a pending
                // chooser callback is released even if clearing the Uri fails.
                try {
                    mPhotoUri = null;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    webChromeClient.cancleFilePathCallback();
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, Intent data) {
        if (webChromeClient.uploadMessageAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (requestCode == Activity.RESULT_OK) {
            if (data != null) {
                String dataString = data.getDataString();
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    // Example: a ClipData with two items and a null data string gives a
                    // two-element array; if a data string is present it replaces the clip results
                    // with one parsed Uri; if both are absent, mPhotoUri is used.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                if (results == null)
                    results = new Uri[]{mPhotoUri};
            } else {
                Uri uri = mPhotoUri;
                results = new Uri[]{uri};
            }
        }
        webChromeClient.uploadMessageAboveL.onReceiveValue(results);
        // Cleared after delivery so the same callback is never called twice.
        webChromeClient.uploadMessageAboveL = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        String pageState = ConfigMsg.getInstance().getPageState();
        com.dalsanex.zunyi.utils.LogUtils.logi(Tag, "pagestate: " + pageState);
        // Only the back key is handled here. A "default" page with no history, a null state or any
        // other state falls through to the normal back behaviour of super.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (pageState != null) {
                if (pageState.equals("index")) {//首页
                    finish();
                    return true;
                } else if (pageState.equals("default")) {//二级以下
                    if (webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                } else if (pageState.equals("h5rights")) {//h5菜单
                    finish();
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
