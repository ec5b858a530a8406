/*
 * Hosts a web page in a WebView and lets the page's JavaScript ask for a share to QQ, QZone,
 * WeChat chat or WeChat Moments. Scripts reach the activity through the shareObj and gztObj
 * bridges, and both post to the one Handler. A SHARE message carries the target name; the handler
 * first reloads title, description and link from ConfigMsg, then dispatches to the right SDK call.
 * QQ and QZone results come back through onActivityResult into qZoneShareListener, and a completed
 * QQ share is reported to the server on a background thread. For WeChat, only the sendReq return
 * value is logged here.
 */
package com.dalsanex.zunyi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.util.TmsUtil;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.cpf.httputils.HttpsPostHandler;
import com.dalsanex.zunyi.interactjs.GztInteractJs;
import com.dalsanex.zunyi.interactjs.ShareInterJs;
import com.dalsanex.zunyi.utils.AppUtils;
import com.dalsanex.zunyi.utils.LogUtils;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.ToastUtils;
import com.melnevo.android.utils.Constants;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class AdShareActivity extends AppCompatActivity {


    private WebView webView;
    private int QR_WIDTH = 150;
    private int QR_HEIGHT = 150;
    private LinearLayout[] layout = new LinearLayout[4];
    private IWXAPI wxApi;
    private String shereImgPath;
    /**
     * 微信分享描述
     */
    private String shareDescription;
    /**
     * 微信分享标题
     */
    private String shareTitle;
    /**
     * 微信分享链接
     */
    private String shareUrl;

    private String Tag = "AdShareActivity";
    private GztInteractJs gztInteractJs;
    /**
     * Created on the main thread with its default looper, so objects given this handler can post
     * from the WebView's JavaScript thread, and finish and the share SDK calls still run on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MsgIntent.FINISHACTIVITY:
                    finish();
                    break;
                case MsgIntent.SHARE:
                    // getShareMsg must run first, because dealShare reads shareTitle,
                    // shareDescription and shareUrl, which are only filled in there. msg.obj must
                    // be non-null, since toString is called on it.
                    getShareMsg();
                    dealShare(msg.obj.toString());
                    break;
            }
        }
    };
    Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_share);

        // The WeChat app id is registered here, before any sendReq can happen.
        wxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
        wxApi.registerApp(Constants.APP_ID);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        SpUtils.getInstance().save(getApplication(), "shareWay", "adShare");//做区分广告
        TmsUtil.baiduMd(this,"AdShareActivity");
        initView();
    }



    private void initView() {
        // ShareInterJs and GztInteractJs get the same handler, so requests from either bridge
        // arrive in handleMessage above.
        ShareInterJs shareInterJs = new ShareInterJs(handler);
        FrameLayout adShare = (FrameLayout) findViewById(R.id.adShare);
        webView = new WebView(AdShareActivity.this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        adShare.addView(webView);
        webView.setVerticalScrollbarOverlay(true);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // JavaScript must be on for the page to reach the shareObj and gztObj interfaces added
        // below.
        webSettings.setJavaScriptEnabled(true);
        webView.setHorizontalScrollbarOverlay(true);
        gztInteractJs = new GztInteractJs(handler, getApplication(), webView);
        webView.addJavascriptInterface(shareInterJs, "shareObj");
        webView.addJavascriptInterface(gztInteractJs, "gztObj");
        String useid = ContextUtil.getInstance().getUserId_2();
        LogUtils.logi(Tag, "useid: " + useid);
        String shareHtmlUrl = ConfigMsg.getInstance().getShareHtmlUrl();
        Logger.t(Tag).i("shareHtmlUrl" + shareHtmlUrl);
        webView.loadUrl(shareHtmlUrl);

    }

    /**
     * 获得分享信息
     */
    private void getShareMsg() {
        shareDescription = ConfigMsg.getInstance().getShareDescription();
        shareTitle = ConfigMsg.getInstance().getShareTitle();
        shareUrl = ConfigMsg.getInstance().getShareUrl();
        LogUtils.logi(Tag, "shareUrl: " + shareUrl);
    }

    /**
     * SHAREQQ maps to shereQQ(2), SHAREQZONE to shereQQ(1), SHAREWCHAT to wechatShare(0) and
     * SHAREWFRIEND to wechatShare(1). Any other string does nothing.
     */
    private void dealShare(String type) {
        switch (type) {
            case "SHAREQQ":
                shereQQ(2);
                break;
            case "SHAREQZONE":
                shereQQ(1);
                break;
            case "SHAREWCHAT":
                //            表示分享到聊天
                wechatShare(0);
                break;
            case "SHAREWFRIEND":
                //            表示分享到朋友圈
                wechatShare(1);
                break;
        }
    }

    /**
     * 分享到QQ或者QQ空间
     *
     * @param type 1  QQ空间    2  QQ
     */
    public void shereQQ(int type) {
        // The QQ package is checked before either kind of share. Without it, a toast is shown and
        // nothing is sent.
        if (!AppUtils.isInstallApk(this, "com.tencent.mobileqq")) {
            ToastUtils.show(this, "请先安装QQ！", Toast.LENGTH_SHORT);
            return;
        }
        // Any type other than 1 goes to shareQQ, not only 2.
        if (type == 1) {
            shareToQzone();
        } else {
            shareQQ();
        }
    }


    private void shareQQ() {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // Title, summary and target come from the values getShareMsg loaded; if it has not run,
        // these are null.
        params.putString("title", shareTitle);
        params.putString("summary", shareDescription);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", "https://mmbiz.qlogo.cn/mmbiz_png/oH2b7M285aBLmRGHUbYT4QpjIFfEZg5eFXmd3TICfbYKSicVFdmQbxj6S10ZCg00nvyxlaXBrnFQwQEEZeMH4kg/0?wx_fmt=png");
        params.putString("appName", "贵州通");
        // QQ and QZone shares report to the same listener, so a success from either one triggers
        // shareCallback.
        mTencent.shareToQQ(this, params, qZoneShareListener);
    }


    private void shareToQzone() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTitle);
        params.putString("summary", shareDescription);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", "https://mmbiz.qlogo.cn/mmbiz_png/oH2b7M285aBLmRGHUbYT4QpjIFfEZg5eFXmd3TICfbYKSicVFdmQbxj6S10ZCg00nvyxlaXBrnFQwQEEZeMH4kg/0?wx_fmt=png");
        // A Bundle keeps one value per key, so the list put under imageUrl below replaces the
        // string set just above, and the list is what gets sent to QZone.
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add("https://mmbiz.qlogo.cn/mmbiz_png/oH2b7M285aBLmRGHUbYT4QpjIFfEZg5eFXmd3TICfbYKSicVFdmQbxj6S10ZCg00nvyxlaXBrnFQwQEEZeMH4kg/0?wx_fmt=png");
        params.putStringArrayList("imageUrl", arrayList);
        mTencent.shareToQzone(this, params, qZoneShareListener);
    }
    /**
     * Only onComplete reports to the server; cancel and error just show a toast and log.
     */
    IUiListener qZoneShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            Toast.makeText(getApplicationContext(), "取消分享",
                    Toast.LENGTH_SHORT).show();
            LogUtils.logi(Tag, "onCancel");
        }

        @Override
        public void onComplete(Object response) {
            Logger.t(Tag).i("QQ分享回调了");
            Toast.makeText(getApplicationContext(), "分享成功",
                    Toast.LENGTH_SHORT).show();
            LogUtils.logi(Tag, "onComplete");
            shareCallback();
        }

        @Override
        public void onError(UiError e) {
            Logger.t(Tag).i("onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
            Toast.makeText(getApplicationContext(), "分享失败",
                    Toast.LENGTH_SHORT).show();
            LogUtils.logi(Tag, "onError");
        }
    };


    /**
     * 分享之后  给服务器发送信息
     */
    private void shareCallback() {
        // The request runs on its own thread because Android does not allow network calls on the
        // main thread. Any exception is dropped, and only a returned response is logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The user id is added to the query as it is, with no URL encoding; a null id
                    // becomes the text "null".
                    String responese = HttpsPostHandler.sendGet("http://www.portal.example/gymf/shareService/doShare?username=" + ContextUtil.getInstance().getUserId_2());
                    Logger.t(Tag).i("respons:" + responese);
                } catch (Exception e) {
                }
            }
        }).start();
    }

    /**
     * @param type ：0 微信  1 朋友圈
     */
    private void wechatShare(int type) {
        if (!AppUtils.isInstallApk(this, "com.tencent.mm")) {
            ToastUtils.show(this, "请先安装微信！", Toast.LENGTH_SHORT);
            return;
        }
        Logger.t(Tag).i("微信能分享吗");
        // Builds a web page link card: WeChat shows the title and description and opens webpageUrl
        // when it is tapped.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        final WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareTitle;
        msg.description = shareDescription;
        //1.从当前应用的Icons中获取logo
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_new_logo);
        //2.判空后进行压缩
        if (thumb != null) {
            // Scaling to 80x80 keeps thumbData small, since WeChat limits thumbnail size. If the
            // logo can't be decoded, the message is sent without a thumbnail.
            Bitmap bitmap = Bitmap.createScaledBitmap(thumb, 80, 80, true);
            // The full-size bitmap is recycled right away, because only the scaled copy is used
            // after this.
            thumb.recycle();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, baos);//设置压缩后图标的存储质量
            msg.thumbData = baos.toByteArray();
        }
        //3.封装SendMessageToWx.Req发送
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id, which WeChat
        // sends back in its response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 0 selects chat; every other value selects Moments.
        req.scene = type == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // sendReq only reports whether the request was handed to WeChat. The outcome of the share
        // is not handled in this activity.
        Boolean fla = wxApi.sendReq(req);
        Logger.t(Tag).i("fla=" + fla);

    }


    /**
     * QQ返回结果交给分享监听处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result is passed to the Tencent SDK so that QQ and QZone outcomes reach
        // qZoneShareListener.
        Tencent.onActivityResultData(requestCode, resultCode, intent, qZoneShareListener);
        // For request code 10100 with result 10103, 10104 or 11103, the data is also passed to
        // handleResultData with the same listener.
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(intent, qZoneShareListener);
            }
        }
    }


}
