/*
 * Hosts one web page, loaded from the "url" intent extra, and links it to native features.
 * onCreate binds the views, installs the WebView clients and JS bridge objects, then loads the
 * page. The bridges, the download listener and the chrome client post Messages to one Handler, and
 * handlerToDo turns each message code into a native action or a JavaScript callback. Results from
 * launched activities come back through onActivityResult, which sends payment, scan, photo and
 * crop outcomes to the page through the same bridge objects. The back key is steered by a page
 * state kept in the ConfigMsg singleton, and onDestroy tears down the WebView and clears the
 * static activity reference.
 */
package com.dalsanex.zunyi.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.draledor.buscardhce.PayQrCodeActivity;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.AppSpUtils;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.ecash.utils.MyWebViewClient;
import com.dalsanex.ecash.utils.PbocDatas;
import com.dalsanex.zunyi.config.AppConfig;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.bean.LocationInfo;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.tsm.constract.RealtConstract;
import com.dalsanex.tsm.persenter.BasePersenter;
import com.dalsanex.tsm.util.FilesUtil;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.tsm.util.WebViewUtils;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.base.BaseAppCompatActivity;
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
import com.dalsanex.zunyi.utils.IntentFactory;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.PhotoUtils;
import com.dalsanex.zunyi.webhelper.MyDownLoadListener;
import com.dalsanex.zunyi.webhelper.MyWebChromeClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面控制器
 */
public class WebViewHtmlActivity extends BaseAppCompatActivity
        implements View.OnClickListener, BaseAppCompatActivity.ShareInterface, RealtConstract.View {
    /**
     * Log tag passed to Logger and LogUtils throughout this class.
     */
    private String Tag = "WebViewHtmlActivity";
    /**
     * close finishes the page; share is the right title icon, which either opens the share screen
     * or, in fee mode, loads the payment-channel page.
     */
    private ImageView close, share;
    /**
     * Second right icon; it is made visible and clickable only in "payTheFees" mode, where a click
     * dials the number stored in ConfigMsg.
     */
    private ImageView ivRightIconOne;
    private WebView webView;

    private LinearLayout ll_webViewContainer;


    /**
     * No-network overlay handed to MyWebViewClient; its reLoad child reloads the current URL and
     * hides the overlay again.
     */
    private View noNet;
    private TextView title_text;
    /**
     * When this equals "payTheFees", findViewById switches the title bar into fee mode.
     */
    private String otherHtmlTitleLayoutFlag;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy, so other
     * classes can reach the current page while it exists.
     */
    public static WebViewHtmlActivity activity;
    /**
     * Set only in fee mode; it makes the share icon load the payment-channel page instead of
     * opening AdShareActivity.
     */
    private boolean feeListFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_html);
        // Must be read before initView, because initView passes it to loadUrl.
        otherHtmlUrl = getIntent().getStringExtra("url");//从本地传过来的url
        activity=this;
        Logger.t(Tag).i("WebViewHtmlActivity");

        //初始化webview
        initView();

        //注册分享的监听
        setShareInterface(this);
        // Presenter for the network call in openInstall; its outcome comes back through returnData
        // or LoadError with the request code given there.
        presenter = new BasePersenter(this,this);
    }

    private View title_layout;
    private String onUrl;
    private String otherHtmlUrl;
    private String otherHtmlName;
    /**
     * Order matters here: findViewById must run first so webView is set, and the JS bridges,
     * download listener and chrome client are installed before loadUrl so the page can use them
     * from its first script.
     */
    private void initView() {
        findViewById();
        // Shared WebView settings are applied before any client or URL is set.
        AppUIHelper.initWebView(webView, "");//初始化公共属性


        //无网络布局图  子控件的点击事件
        noNet = findViewById(R.id.noNet);
        noNet.findViewById(R.id.reLoad).setOnClickListener(this);

        // MyWebViewClient gets the overlay and this activity so it can act on page-load events.
        webView.setWebViewClient(new MyWebViewClient(noNet,this));

        // initJs relies on handler and webView; handler is a field initializer, so it already
        // exists when onCreate runs.
        initJs();
        // The download listener and chrome client post to the same handler; webChromeClient is
        // kept in a field because dlAlbum and onActivityResultAboveL complete its pending
        // file-chooser callbacks.
        myDownLoadListener=new MyDownLoadListener(handler,this);
        webView.setDownloadListener(myDownLoadListener);
        webChromeClient = new MyWebChromeClient(webView, handler);

        webView.setWebChromeClient(webChromeClient);
        close.setOnClickListener(this);
        Logger.t(Tag).i("otherHtmlUrl" + otherHtmlUrl);

        title_text.setText(""+otherHtmlName);
        webView.loadUrl(otherHtmlUrl);
        // The share icon is enabled only when the title contains 摇号; onClick then picks the share
        // URL variant for that keyword.
        if(otherHtmlName!=null && otherHtmlName.contains("摇号")){
            Drawable drawable=getResources().getDrawable(R.mipmap.share);
            share.setImageDrawable(drawable);
            share.setVisibility(View.VISIBLE);
            share.setOnClickListener(this);
        }



    }

    private MyDownLoadListener myDownLoadListener;

    private MyWebChromeClient webChromeClient;

    /**
     * Each factory binds a bridge object to webView. The handler-based ones post messages back to
     * handlerToDo, while ShareInterJs and GztPayjs receive the activity itself. handlerToDo and
     * onActivityResult later call these fields to return results to the page, so this must run
     * before any such message or result arrives.
     */
    private void initJs() {
        //微信交通卡扫码
        gztInteractJs = AppUIHelper.createGztInteractJs(handler, getApplicationContext(), webView);
        //交通费支付 车辆抵押查询
        inquiryJs = AppUIHelper.createInquiryJs(handler, getApplicationContext(), webView);
        //拍照扫二维码
        photoInterJs = AppUIHelper.createPhotoInterJs(handler, getApplicationContext(), webView);
        motorCityJs = AppUIHelper.createMotorCityJs(handler, getApplicationContext(), webView);
        //网络判断
        netWorkJs = AppUIHelper.createNetWorkJs(getApplication(), webView);
        //分享
        shareInterJs = AppUIHelper.createShareInterJs(this, webView);
        //H5调起支付宝微信支付
        gztPayjs = AppUIHelper.createGztPayjs(this, webView);
    }

    /**
     * Both right icons start invisible. The title bar is hidden when the name is empty or equals
     * the marker "loadhtmlnoprotogenictitle". Fee mode then shows both icons, and the view lookups
     * at the end must finish before initView uses them.
     */
    private void findViewById() {
        share = (ImageView) findViewById(R.id.ritgh_icon);
        share.setVisibility(View.INVISIBLE);

        ivRightIconOne=(ImageView)findViewById(R.id.ritgh_icon_one);
        ivRightIconOne.setVisibility(View.INVISIBLE);
        title_layout = findViewById(R.id.activity_otherhtml_title_layout);
        //当标题栏为空时,直接隐藏
        if (TextUtils.isEmpty(otherHtmlName)) {
            title_layout.setVisibility(View.GONE);
        }

        if ("loadhtmlnoprotogenictitle".equals(otherHtmlName)) {
            title_layout.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(otherHtmlTitleLayoutFlag)){
            // Fee mode: the second icon gets the customer-service image and dials on click, and
            // the share icon becomes the payment-channel button. Clearing the flag in ConfigMsg
            // afterwards stops the next page from inheriting the mode.
            if("payTheFees".equals(otherHtmlTitleLayoutFlag)){
                ivRightIconOne.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_custome));
                ivRightIconOne.setVisibility(View.VISIBLE);

                share.setVisibility(View.VISIBLE);

                feeListFlag = true;
                ivRightIconOne.setOnClickListener(this);
                share.setOnClickListener(this);

                //将ConfigMsg里的标志位置空
                ConfigMsg.getInstance().setOtherHtmlTitleLayoutFlag("");
            }
        }


        webView = (WebView) findViewById(R.id.web);
        ll_webViewContainer = (LinearLayout) findViewById(R.id.ll_webViewContainer);
        close = (ImageView) findViewById(R.id.close);
        title_text=(TextView)findViewById(R.id.title_text);
    }

    private NetWorkJs netWorkJs;
    private InquiryJs inquiryJs;
    /**
     * 微信的交通卡扫码
     */
    private GztInteractJs gztInteractJs;
    /**
     * 拍照扫二维码
     */
    private PhotoInterJs photoInterJs;

    private MotorCityJs motorCityJs;

    private ShareInterJs shareInterJs;

    private GztPayjs gztPayjs;

    /**
     * 处理页面和JS发来的消息
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handlerToDo(msg);
        }
    };

    /**
     * Dispatches on msg.what. Any code not matched here falls through to
     * AppUIHelper.handlerCommonMessage together with this activity, webView and handler.
     */
    private void handlerToDo(Message msg) {
        switch (msg.what) {
            // msg.obj must be a JSONObject with string fields "method" and "data". A missing field
            // makes getString throw JSONException, which is caught and printed, and an empty value
            // skips the call. For example, {"method":"cb","data":"{}"} calls the page function cb
            // with "{}".
            case 5:
                JSONObject jsonObject = (JSONObject) msg.obj;
                try {
                    String method = jsonObject.getString("method");
                    String data = jsonObject.getString("data");
                    LogUtils.logi("MainActivity::WEBCALLBACK","method: " + method);
                    LogUtils.logi("MainActivity::WEBCALLBACK","data: " + data);
                    if (!TextUtils.isEmpty(method) && !TextUtils.isEmpty(data)) {
                        WebViewUtils.invokeParamJson(webView,method,data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 701:
                // PayQrCodeActivity is started only when its static instance is null, so it is
                // never opened twice; this page finishes in either case.
                if(PayQrCodeActivity.payQrCodeActivity==null){
                    startActivity(new Intent(this, PayQrCodeActivity.class));
                }
                finish();
                break;
            // These codes are consumed here and never reach the default branch.
            case 702:
            case 1034:
                break;
            // msg.obj must be a LocationInfo; it is sent to the page as JSON and also cached in
            // ConfigMsg.
            case MsgIntent.GETLOCATION:
                gztInteractJs.returnLocation(GsonTransUtils.transToJsonStr(msg.obj));

                ConfigMsg.getInstance().setLocationInfo((LocationInfo) msg.obj);
                break;

            case MsgIntent.SHARE:
                // msg.obj must be a Bundle; getShare is inherited from BaseAppCompatActivity.
                Bundle bundle = (Bundle) msg.obj;
                getShare(bundle);

                break;
            case MsgIntent.STARTSCAN:
                // Request code 1009 is matched in onActivityResult to read the scan result.
                Intent intent = new Intent(getApplicationContext(), QRCodeActivity.class);
                startActivityForResult(intent, 1009);
                break;
            case MsgIntent.OPENCAMERA:
                // An empty MediaStore row is inserted to get a Uri for the camera to write into.
                // It is kept in mPhotoUri so doCamera can read it and later delete it.
                ContentValues values = new ContentValues();
                mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                AppUIHelper.startTakePhotoActivity(this, AppConfig.REQUEST_CODE_TAKE_PHOTO, mPhotoUri);
                break;
            case MsgIntent.HTTPSDONE:
                gztInteractJs.retrunHttpsResult();
                break;
            case 653:
                // msg.obj must be an Integer; any other type makes the cast throw
                // ClassCastException.
                showDilog(this, String.valueOf((int) msg.obj));
                break;


            case MsgIntent.GETIP:
                // msg.obj must be a String holding the IP text for the page.
                gztInteractJs.returnIp((String)msg.obj);
                break;

            case 111:
                // Message 111 only logs the size and contents of the WebView history.
                Logger.t("GAO").i("fhjgkl;");
                WebBackForwardList webBackForwardList=webView.copyBackForwardList();
                int size=webBackForwardList.getSize();
                Logger.t("GAO").i("历史记录 size"+size);
                Logger.t("GAO").i("历史记录"+webBackForwardList.toString());
              break;

            case 4011:
                // msg.obj must be the phone String that openInstall sends as the username.
                String phone = (String) msg.obj;
                openInstall(phone);
                break;
            default:
                AppUIHelper.handlerCommonMessage(msg,this,webView,handler);
                break;
        }
    }

    private void showDilog(Context context, String msgNum) {
        LayoutInflater factory = LayoutInflater.from(context);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The StatService pause and resume calls are paired across onPause and onResume so page
        // time is counted.
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        certSucceed();
    }

    private void certSucceed() {
    }

    /**
     * Uri of the pending camera photo: set for OPENCAMERA, and reset to null once the photo has
     * been used or the capture is canceled.
     */
    private Uri mPhotoUri = null;

    /**
     * Routes each finished activity by request code; codes not listed are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult---", requestCode + "");
        switch (requestCode) {
            // Payment result: an empty or "3" "return" code stops with no callback; "2" marks
            // success and anything else marks error. For example, "5" gives rstLocal "error" with
            // the order info passed through unchanged. Every callback below then receives the same
            // outcome.
            case 1:
                if(data!=null){
                    String rCode = data.getStringExtra("return");
                    Log.i("rCode","rCode: "+rCode);
                    String oderInfo = data.getStringExtra("oderInfo");
                    String payType = data.getStringExtra("payType");
                    String msg = data.getStringExtra("msg");
                    LogUtils.logi("MainActivity","msg: " + msg);
                    String userId = ContextUtil.getInstance().getUserId_2();
                    String newOderInfo = "";
                    String rstLocal = "";
                    if(TextUtils.isEmpty(rCode)){
                        return;
                    }
                    if(rCode.equals("3")){
                        return;
                    }else if(rCode.equals("2")){
                        rstLocal = "success";
                        newOderInfo = oderInfo;
                    }else{
                        rstLocal = "error";
                        newOderInfo = oderInfo;
                    }
                    //微信支付和支付宝支付
                    gztPayjs.returnTradeResult(newOderInfo, rCode, payType);
                    gztPayjs.returnTradeResult(newOderInfo, rCode, payType, msg);
                    //云码付支付
                    gztPayjs.returnYMFTradeResult(rstLocal, userId);
                    //摩的
                    motorCityJs.returnTradeResult(rCode,newOderInfo);
                    Log.i("TAG","rcode"+rCode);
                }
                break;
            // The camera result is handled in doCamera, which also removes the placeholder
            // MediaStore row.
            case AppConfig.REQUEST_CODE_TAKE_PHOTO:
                doCamera(resultCode, data);
                break;
            // Scan result: result_type 1 is a decoded code and 2 an invalid one. The scan type
            // saved in ConfigMsg picks the target, and "YMF" is tested before "pay", so a type
            // containing both takes the YMF branch. Types matching neither drop the result.
            case 1009:
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String scanResult = bundle.getString("result_string");
                    String resultStr = ConfigMsg.getInstance().getScanType();
                    Log.i("mainActivity:", "scanType: " + resultStr);
                    if (resultStr.contains("YMF")) {
                        photoInterJs.returnScanResult(scanResult);
                    } else if (resultStr.contains("pay")) {
                        Logger.t("GAO").i("result" + scanResult);
                        // In pay mode, codes beginning with one of the two payment prefixes open
                        // YMFActivity with the code as its URL; any other text goes back to the
                        // page.
                        if(scanResult.startsWith("https://pay.vendor.example/UCPService/Trade/allot?") || scanResult.startsWith("https://qr.95516.com/")){
                            Intent payIntent = new Intent(this, YMFActivity.class);
                            payIntent.putExtra("url", scanResult);
                            startActivity(payIntent);
                        }
                        else {
                            photoInterJs.returnScanResult(scanResult);
                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "请使用正确的二维码！", Toast.LENGTH_SHORT).show();
                }
                break;
            case AppConfig.REQUEST_CODE_PCIK_PHOTO:
                dlAlbum(resultCode, data);
                break;
            // The crop screen writes to crop.png under the files dir, in download/<user id>; the
            // same path is rebuilt here to read the output.
            case AppConfig.REQUEST_CODE_CLIP_IMG:
                //裁剪结果
                //添加web的回调
                String headStr = FilesUtil.getAvailableFilesDir(this).getPath() + File.separator
                        + "download" + File.separator + ContextUtil.getUserId_2() + File.separator
                        + "crop.png";
                if (resultCode == RESULT_OK) {
                    // The image is sent only if the file decodes to a bitmap; it goes to the page
                    // as base64 and the photo Uri is then released.
                    if (PhotoUtils.getbitMap(headStr) != null) {
                        System.out.println("url----" + headStr);
                        headStr = PhotoUtils.bitmapToBase64(PhotoUtils.getPhotoBitmap(headStr));
                        photoInterJs.returnBitmap(headStr);
                        LogUtils.logi("MainActivty","headStr:" + headStr);
                        mPhotoUri = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {

                    mPhotoUri = null;
                }
                break;
        }
    }

    //拍照
    private void doCamera(int resultCode, Intent intent) {
        // On success the photo path is resolved from mPhotoUri or the intent. An empty path does
        // nothing, "updateHead" or an empty photo type opens the crop screen, and any other type
        // sends a scaled, rotated base64 image straight to the page.
        if (resultCode == RESULT_OK) {
            String imgPath = ImageUtil.getPhotoPath(this, mPhotoUri, intent);
            if (!TextUtils.isEmpty(imgPath)) {
                //进行图片裁剪
                if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {//有三种情况：证件照、银码付、和发费增票的上传二维码
                    if(ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")){//更新头像
                        AppUIHelper.startClipPictureActivity(this, imgPath);
                    } else {
                        // The image is shrunk through createImageThumbnailScale with 800, then
                        // rotated by the degree read from the file so it shows upright. After the
                        // page gets the image, the placeholder row is deleted.
                        Bitmap bitmap = BitmapUtils.createImageThumbnailScale(imgPath, 800);
                        int current = ImageUtil.readPictureDegree(imgPath);
                        bitmap = ImageUtil.rotateBitmap(bitmap, current);
                        String bitmapMsg = ImageUtil.bitmapToBase64(bitmap);
                        photoInterJs.returnBitmap(bitmapMsg);
                        getContentResolver().delete(mPhotoUri, null, null);
                        mPhotoUri = null;
                        LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                    }
                } else {
                    //将照片裁剪
                    AppUIHelper.startClipPictureActivity(this, imgPath);
                }

            }
        } else if (resultCode == RESULT_CANCELED) {
            // A canceled capture deletes the empty row inserted for OPENCAMERA, so no blank image
            // stays in the gallery.
            getContentResolver().delete(mPhotoUri, null, null);
            mPhotoUri = null;
        }
    }

    //相册1  相册不需要裁剪
    private void dlAlbum(int resultCode, Intent data) {
        // Album flow: "updateHead" and an empty type crop, "third_party_board" completes a WebView
        // file chooser, and other types send the scaled image directly without touching mPhotoUri.
        if (resultCode == RESULT_OK) {
            String imgPath = ImageUtil.getPhotoPath(this, mPhotoUri, data);
            if (!TextUtils.isEmpty(imgPath)) {
                //进行图片裁剪
                if (!TextUtils.isEmpty(ConfigMsg.getInstance().getGetPhotoType())) {
                    if (ConfigMsg.getInstance().getGetPhotoType().equals("updateHead")) {
                        AppUIHelper.startClipPictureActivity(this, imgPath);
                    } else if(ConfigMsg.getInstance().getGetPhotoType().equals("third_party_board")){
                        // Returns at once if no file chooser is pending. Otherwise the newer
                        // callback uploadMessageAboveL wins over uploadMessage, and each is
                        // cleared after one use so it never fires twice.
                        if (webChromeClient.uploadMessage == null
                                && webChromeClient.uploadMessageAboveL == null)
                            return;
                        Uri result = data == null || resultCode != RESULT_OK ? null
                                : data.getData();
                        if (webChromeClient.uploadMessageAboveL != null) {
                            onActivityResultAboveL(resultCode, data);
                        } else if (webChromeClient.uploadMessage != null) {
                            webChromeClient.uploadMessage.onReceiveValue(result);
                            webChromeClient.uploadMessage = null;
                        }
                    }else {
                        Bitmap bitmap = BitmapUtils.createImageThumbnailScale(imgPath, 800);
                        int current = ImageUtil.readPictureDegree(imgPath);
                        bitmap = ImageUtil.rotateBitmap(bitmap, current);
                        String bitmapMsg = ImageUtil.bitmapToBase64(bitmap);
                        photoInterJs.returnBitmap(bitmapMsg);
                        LogUtils.logi(Tag, "bitmapMsg : " + bitmapMsg);
                    }
                } else {
                    //将照片裁剪
                    AppUIHelper.startClipPictureActivity(this, imgPath);
                }

            }
        } else if (resultCode == RESULT_CANCELED) {
            // The delete sits inside try so that a failing delete still reaches
            // cancleFilePathCallback in finally, which releases any pending chooser.
            try{
                getContentResolver().delete(mPhotoUri, null, null);
                mPhotoUri = null;
            }catch (Exception e){
                e.printStackTrace();
            } finally {
                webChromeClient.cancleFilePathCallback();
            }

        }
    }

    // 5.0及以上 选择图片
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, Intent intent) {
        // dlAlbum passes its result code in as the first argument. With no intent, the camera Uri
        // is returned. Otherwise a multi-item ClipData fills the array, but a non-null data string
        // then replaces it with that single Uri. For example, two clip items and no data string
        // give an array of 2. On a non-OK result the callback receives null.
        if (webChromeClient.uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (requestCode == RESULT_OK) {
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
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        webChromeClient.uploadMessageAboveL.onReceiveValue(results);
        webChromeClient.uploadMessageAboveL = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key with a non-null page state from ConfigMsg is intercepted; every other
        // key, or a null state, goes to super.
        String pageState = ConfigMsg.getInstance().getPageState();
        LogUtils.logi(Tag, "pagestate: " + pageState);
        if (keyCode == KeyEvent.KEYCODE_BACK && pageState != null) {
            boolean back = false;
            /*分为两个步骤*/
            //1、判断是普通界面，还是首页。
            //首页不容许返回
            switch (pageState) {
                // "index" always closes the page.
                case "index":
                    finish();
                    back = true;
                    break;
                // "default" steps back through WebView history. When there is no history, back
                // stays false and super handles the key.
                case "default":
                    //普通界面 有三种情况  历史界面返回，直接结束，还有就是不可回退。
                    if (webView.canGoBack()) {
                        //按系统返回键 如果url=http://life.ccb.com/cn 就finish 避免黑屏
                        String urlx = webView.getUrl();
                        // On these pages, back closes the activity and returns false instead of
                        // going back in history.
                        if (urlx.contains("http://life.ccb.com/cn")) {
                            finish();
                            return false;
                        }
                        // These two account pages switch the state to "h5rights" and finish, but
                        // execution then continues to goBack below.
                        if ("http://appkh.hualin.com:10082/m/index.html?channel=3040#!/account/msgVerify.html".equals(urlx)
                                || urlx.contains("http://203.0.113.10:9032/m1/trade/index.html#!/account/activePhone.html")){
                            ConfigMsg.getInstance().setPageState("h5rights");
                            finish();
                        }
                        Log.i("otherHtmlActivity","url: " + urlx);
                        if(urlx.contains("gzt_wallet_h5/static/realName.html")){
                            finish();
                            return false;
                        }
                        webView.goBack();
                        back = true;
                    }
                    break;
                // "h5rights" hands back handling to the page through dealPage and consumes the
                // key.
                case "h5rights":
                    //h5回退处理回调
                    gztInteractJs.dealPage();
                    back = true;
                    break;
            }
            if (back) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            finish();
        } else if (id == R.id.reLoad) {
            // Reload uses the current URL held by PbocDatas, not otherHtmlUrl, so it reloads
            // wherever the page had navigated to.
            webView.loadUrl(PbocDatas.getInstance().getCurrentUrl());
            noNet.setVisibility(View.GONE);
        } else if (id == R.id.ritgh_icon_one) {
            // Dials only when ConfigMsg holds a non-empty fees number.
            String from = ConfigMsg.getInstance().getPayTheFeesNumber();
            if (!TextUtils.isEmpty(from)) {
                gztInteractJs.toDail(from);
            }
        } else if (id == R.id.ritgh_icon) {
            // In fee mode the share icon loads the payment-channel page. Otherwise it opens
            // AdShareActivity and stores in ConfigMsg the share URL, using the yaohao variant when
            // the title contains 摇号.
            if (feeListFlag) {
                Logger.t(Tag).i("androidChooseChannel");
                webView.loadUrl("https://front.paycity.example/gzt/index/bianmin/choosePaymentChannel.html");
                Logger.t(Tag).i("androidChooseChannel over");
            } else {
                startActivity(new Intent(this, AdShareActivity.class));
                String url;
                if(!otherHtmlName.contains("摇号")){
                    url = "https://front.paycity.example/gzt/index/share.html?";
                }else{
                    url = "https://front.paycity.example/gzt/index/share.html?share=yaohao";
                }
                ConfigMsg.getInstance().setShareHtmlUrl(url);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The static reference is cleared first so no class reaches a destroyed page.
        super.onDestroy();
        activity=null;
        //清除控件内存，防止内存泄漏
        if (webView != null) {
            // 如果先调用destroy()方法，则会命中if (isDestroied()) 这个条件加载loadDataWithBaseURL这个方法会变得无效
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // The WebView is detached from its parent before destroy so the view tree no longer
            // refers to it.
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);  //这行很关键
            webView.destroy();
            webView = null;
        }
        // Queued messages are removed because handlerToDo would otherwise use a null webView after
        // teardown.
        handler.removeCallbacksAndMessages(null);

    }


    /**
     * 根据开通记录启动下一个页面
     */
    private void startToNextActivity() {
        // The next screen comes from the "openRecord" preference value, defaulting to empty, and
        // this page then finishes.
        startActivity(IntentFactory.newIntent(this,
                IntentFactory.nextActivityUrl(AppSpUtils.getInstance().getString(getApplicationContext(), "openRecord", "")), "", null));
        finish();
    }

    /**
     * 分享界面点击监听
     *
     * @param typeId 点击时的ID
     */
    public void setShereStates(int typeId) {
        // Calls the page function "updateShere" with the chosen share target id.
        ShareInterJs.notifaShere(webView, "updateShere", typeId);
    }


    /**
     * Invoked through the share interface registered in onCreate with setShareInterface.
     */
    @Override
    public void onShare(int typeId) {
        setShereStates(typeId);
    }

    /**
     * 向presenter中：客户号、机构号、平台类型、渠道编号
     * 加入新的邀请渠道码 注册银码付卡
     * @param phone 客户号
     */
    private void openInstall(String phone) {
        // The install data arrives asynchronously in onInstall. With an empty channel code no
        // request is sent. Otherwise the phone, a fixed organ code, plattype "0" and the channel
        // are posted with request code 1, and the reply comes back in returnData.
        OpenInstall.getInstall(new AppInstallAdapter() {
            @Override
            public void onInstall(AppData appData) {
                // 获取渠道数据
                String channelCode = appData.getChannel();
                //来源（同步概念）
                String s = appData.getData();

                //打印测试 我们只要 渠道编号（哪个渠道的二维码），就可以来注册银码付 的 实体卡了
                Log.d("OpenInstall", "getInstall : installData = " + appData.toString());

                if(TextUtils.isEmpty(channelCode)){
                    return;
                }
                //现在的 渠道编号传递给 android服务器
                Map<String, String> parameters = new HashMap<>();
                parameters.put("username", phone);
                parameters.put("organcode","2014000000550000");//现在这个是写死的
                parameters.put("plattype","0");
                parameters.put("qrchannelcode",channelCode);
                presenter.loadData(parameters,"","https://www.paycity.example:65024/openInstall/channelCode/registerNotify",1);
            }
        });
    }

    /**
     * Empty replies are ignored; non-empty ones are only logged.
     */
    @Override
    public void returnData(String result, int requestCode) {
        if (TextUtils.isEmpty(result)){
            return;
        }

        Log.e("data---",result);
    }

    @Override
    public void LoadError(String error, int requestCode) {
    }

    /**
     * Assigned in onCreate after initView; it is used only by openInstall.
     */
    private RealtConstract.Presenter presenter;

}
