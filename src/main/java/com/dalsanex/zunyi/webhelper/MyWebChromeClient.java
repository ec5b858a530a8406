/*
 * Connects a WebView's page callbacks to the host app. New-window requests reuse the WebView
 * passed to the constructor, and geolocation prompts are granted. File-chooser requests are kept
 * in uploadMessage (a single Uri) or uploadMessageAboveL (a Uri array) and may be posted to the
 * Handler as camera or album messages. The host then finishes them through returnFilePathCallback
 * or cancleFilePathCallback, which deliver a value and clear the field.
 */
package com.dalsanex.zunyi.webhelper;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.utils.LogUtils;

/**
 * 自定义WebChromeClient
 * */
public class MyWebChromeClient extends WebChromeClient {

    private Handler handler;
    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageAboveL;
    private WebView webView;
    public MyWebChromeClient(WebView webView, Handler handler) {
        this.webView = webView;
        this.handler = handler;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);

    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {

        // The message's obj carries a WebViewTransport. Setting the constructor's WebView on it
        // and sending the message loads the new window into that same view, and returning true
        // reports that a window was supplied.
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
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Passing allow true and retain false grants location to this origin for this request
        // only, so the grant is not remembered.
        callback.invoke(origin, true, false);
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    // 隐藏的方法
    public void openFileChooser(ValueCallback<Uri> valueCallback) {
        uploadMessage = valueCallback;
        openImageChooserActivity(uploadMessage);
    }
    // 隐藏的方法
    public void openFileChooser(ValueCallback valueCallback, String acceptType) {
        uploadMessage = valueCallback;
        openImageChooserActivity(uploadMessage);
    }
    // 隐藏的方法
    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,String capture) {
        System.out.println("acceptType---"+acceptType+"  capture---"+capture);
        uploadMessage = valueCallback;
        openImageChooserActivity(uploadMessage);

        // Only the exact value "camera" posts OPENCAMERA. A null or any other capture value posts
        // OPENALBUM. Either message carries the callback as its obj.
        if (capture != null && capture.equals("camera")) { // 打开相机
            handler.obtainMessage(MsgIntent.OPENCAMERA, valueCallback).sendToTarget();
        } else { //选择图片
            handler.obtainMessage(MsgIntent.OPENALBUM, valueCallback).sendToTarget();
        }
    }
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        this.uploadMessageAboveL = filePathCallback;
        openImageChooserActivity(uploadMessageAboveL);
        // When capture is enabled the camera message is posted, and otherwise the album message
        // is.
        if(fileChooserParams.isCaptureEnabled()){
            handler.obtainMessage(MsgIntent.OPENCAMERA, filePathCallback).sendToTarget();
        }else{
            handler.obtainMessage(MsgIntent.OPENALBUM, filePathCallback).sendToTarget();
        }
        // Returning true tells WebView that filePathCallback will be answered later, through the
        // two methods below.
        return true;
    }


    private void openImageChooserActivity(Object object) {
        LogUtils.logi("MyWebChromeClient::openImageChooserActivity", "valueCallback: "+object);
        // Each chooser request stores this photo type in the shared ConfigMsg instance.
        ConfigMsg.getInstance().setGetPhotoType("third_party_board");
    }
    /**
     * 拍照结果交给文件选择器
     * */
    public void returnFilePathCallback(Uri uri) {
        // The array callback is checked first, and at most one callback is completed per call.
        // Nulling it makes a repeated call do nothing.
        if (uploadMessageAboveL != null) {
            uploadMessageAboveL.onReceiveValue(new Uri[]{uri});
            uploadMessageAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
            uploadMessage = null;
        }
    }
    /**
     * 文件选择器取消 返回null
     * */
    public void cancleFilePathCallback(){
        // Both pending callbacks receive null, which tells the page that no file was chosen.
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
