/*
 * Bridges an H5 page loaded in a WebView to native camera, album, QR-scan and save-image features.
 * The methods marked @JavascriptInterface are called from page script. They do not do the work
 * themselves: each records any parameter in the ConfigMsg singleton or in SpUtils, then posts a
 * MsgIntent message to the injected Handler. When the native side has an image or scan result, it
 * calls the plain public methods, which push the data back into the page by invoking a named
 * JavaScript function through WebViewUtils. The photo type and scan type are shared singleton
 * state, so whichever call from the page came last decides what they hold.
 */
package com.dalsanex.zunyi.interactjs;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.orhanobut.logger.Logger;
import com.dalsanex.tsm.util.GsonTransUtils;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.bean.PhotoInfo;
import com.dalsanex.zunyi.config.ConfigMsg;
import com.dalsanex.zunyi.utils.ImageUtil;
import com.dalsanex.zunyi.utils.SpUtils;
import com.dalsanex.zunyi.utils.ToastUtils;
import com.dalsanex.zunyi.utils.WebViewUtils;

/**
 * @Description 控制相机,相册,扫描二维码
 */
public class PhotoInterJs {

    private WebView webView;
    private Handler handler;
    private Context context;
    /**
     * Only savePic reads this view.
     */
    private View rootView;
    private String Tag = "PhotoInterJs";

    public PhotoInterJs(Handler handler, WebView webView, Context context, View rootView) {
        this.handler = handler;
        this.webView = webView;
        this.context = context;
        this.rootView = rootView;
    }

    /**
     * 打开相机拍照,返回给H5
     * 添加传递图片使用用途参数
     *
     * @params String purpose 图片用途
     * returnBitmap 方法为本地获取图片后返回H5页面的方法
     */
    @JavascriptInterface
    public void openCamera(String purpose) {
        LogUtils.logi("PhotoInterJs::openCamera", "openCamera: " + purpose);
        // The purpose travels through the ConfigMsg singleton and not in the message, which
        // carries only its what code, so it has to be stored before the message is posted.
        ConfigMsg.getInstance().setGetPhotoType(purpose);
        handler.obtainMessage(MsgIntent.OPENCAMERA).sendToTarget();
    }


    /**
     * 打开相机拍照,返回给H5
     * 无参数值调用返回
     * <p>
     * returnBitmap 方法为本地获取图片后返回H5页面的方法
     */
    @JavascriptInterface
    public void openCamera() {
        LogUtils.logi("PhotoInterJs::openCamera1", "openCamera");
        // Resets the purpose to an empty string so that a purpose left by an earlier
        // openCamera(String) call is not reused.
        ConfigMsg.getInstance().setGetPhotoType("");
        handler.obtainMessage(MsgIntent.OPENCAMERA).sendToTarget();
    }

    /**
     * H5传一个json串给相机拍照方法
     */
    @JavascriptInterface
    public void openCameraMult(String jsonString) {
        Logger.t(Tag).e("jsonString : " + jsonString);

        // Null or empty input only logs and returns, and no camera message is sent.
        if (TextUtils.isEmpty(jsonString)) {
            Logger.t(Tag).e("传给相机拍照方法的参数为空");
            return;
        }

        // Only photoPurpose is taken from the parsed PhotoInfo; any other fields in the JSON are
        // ignored here.
        PhotoInfo photoInfo = GsonTransUtils.transToBean(jsonString, PhotoInfo.class);
        ConfigMsg.getInstance().setGetPhotoType(photoInfo.getPhotoPurpose());
        handler.obtainMessage(MsgIntent.OPENCAMERA).sendToTarget();

    }

    /**
     * 打开相册，并返回给H5
     *
     * @params String purpose 图片用途
     * returnBitmap 方法为本地获取图片后返回H5页面的方法
     */
    @JavascriptInterface
    public void openAlbum(String purpose) {
        LogUtils.logi("PhotoInterJs::openAlbum", "openAlbum: " + purpose);
        ConfigMsg.getInstance().setGetPhotoType(purpose);
        handler.obtainMessage(MsgIntent.OPENALBUM).sendToTarget();
    }

    /**
     * 打开相册，并返回给H5
     * 有json串参数
     */
    @JavascriptInterface
    public void openAlbumMult(String jsonString) {
        Logger.t(Tag).e("jsonString : " + jsonString);

        if (TextUtils.isEmpty(jsonString)) {
            Logger.t(Tag).e("传给相册的参数为空");
            return;
        }

        // Unlike openCameraMult, this keeps the whole JSON string in SpUtils under photoParam. It
        // also posts a different message, MULTIMAGECHOSEFROMALBUM, not OPENALBUM.
        SpUtils.getInstance().save(context, "photoParam", jsonString);

        handler.obtainMessage(MsgIntent.MULTIMAGECHOSEFROMALBUM).sendToTarget();

    }


    /**
     * 打开相册，并返回给H5
     * 无参数调用打开相册
     * returnBitmap 方法为本地获取图片后返回H5页面的方法
     */
    @JavascriptInterface
    public void openAlbum() {
        LogUtils.logi("PhotoInterJs::openAlbum1", "openAlbum");
        ConfigMsg.getInstance().setGetPhotoType("");
        handler.obtainMessage(MsgIntent.OPENALBUM).sendToTarget();
    }

    /**
     * 将图片传给H5展示
     *
     * @param result String，图片数据
     */
    public void returnBitmap(String result) {
        LogUtils.logi("PhotoInterJs::returnBitmap", "result: ");
        // This method is not exposed to the page; native code calls it, and the data is passed as
        // the argument of the page function picture.
        WebViewUtils.invokeParamStr(webView, "picture", result);
    }

    /**
     * 无参数返回统一图片
     *
     * @param result 图片数据
     */
    public void unifyReturnBitmap(String result) {
        LogUtils.logi("PhotoInterJs::unifyReturnBitmap", "result: ");
        WebViewUtils.invokeParamStr(webView, "unifyPicture", result);
        LogUtils.logi("PhotoInterJs::unifyReturnBitmap", "result: over");
    }

    /**
     * 有参数返回统一图片(H5方法添加参数用义)
     *
     * @param base64 图片数据
     * @param type   图片用义
     */
    public void unifyReturnBitmaPams(String base64, String type) {
        LogUtils.logi("PhotoInterJs::unifyReturnBitmap", "result: ");
        // Calls the same page function as unifyReturnBitmap but with two arguments: the image data
        // first and the purpose second.
        WebViewUtils.invokeParamTwoParms(webView, "unifyPicture", base64, type);
    }

    /**
     * 调用扫描
     */
    @JavascriptInterface
    public void startScan() {
        LogUtils.logi("PhotoInterJs::startScan", "startScan:");
        // Leaves the stored scan type unchanged, so a type set by an earlier startScan(String)
        // call still stands.
        handler.obtainMessage(MsgIntent.STARTSCAN).sendToTarget();
    }

    /**
     * 调用扫描
     */
    @JavascriptInterface
    public void startScan(String type) {
        LogUtils.logi("PhotoInterJs::startScan", "startScan: " + type);
        ConfigMsg.getInstance().setScanType(type);
        handler.obtainMessage(MsgIntent.STARTSCAN).sendToTarget();
    }

    /**
     * 扫描结果返回给H5
     *
     * @param result 扫描结果
     */
    public void returnScanResult(String result) {
        LogUtils.logi("PhotoInterJs::returnScanResult", "scanResult:" + result);
        WebViewUtils.invokeParamStr(webView, "sanresult", result);
    }


    /**
     * 二维码分享保存到图库
     *
     * @return "Success" 或 "Fail"
     */
    @JavascriptInterface
    public String savePic() {

        // Runs on the calling thread and returns synchronously, so the page gets Success or Fail
        // as the return value of its own call, alongside a long toast.
        if (ImageUtil.savePicture(context, rootView)) {
            LogUtils.logi("YmfInteractJs", "savePic success");
            ToastUtils.showLong(context, "保存成功");
            return "Success";
        } else {
            LogUtils.logi("YmfInteractJs", "savePic fail");
            ToastUtils.showLong(context, "保存失败");
            return "Fail";
        }
    }


}
