/*
 * Sends HTTP requests through OkGo and reports the outcome asynchronously to a caller's Handler.
 * The three postStr overloads differ only in how the body is built: a raw JSON string, a multipart
 * form with userId and sign fields, or a multipart form built from a map. Each one posts a Message
 * whose what is MsgIntent.POSTSUCCESS with the response body as obj, or MsgIntent.POSTFAIL with a
 * fixed error text. The Handler's own Looper thread decides where that message is processed.
 * getBitmap only downloads an image and reads its byte size.
 */
package com.dalsanex.tsm.util;

import android.graphics.Bitmap;
import android.os.Handler;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 基于OkGo的网络工具类
 */
public class NetUtils {

    public static void getBitmap(String in_url, Handler in_han) {
        // The request runs asynchronously, and the decoded Bitmap arrives in onSuccess.
        OkGo.<Bitmap>get(in_url).execute(new BitmapCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<Bitmap> response) {
                Bitmap imgbmp = response.body();
                int len = imgbmp.getByteCount();
            }
        });
    }


    /**
     * 描述：上传字符串.
     */
    public static void postStr(final String in_url, final String in_inString, final Handler handler) {

        // upJson sends in_inString unchanged as the request body with a JSON content type, so the
        // caller must already have serialized it.
        OkGo.<String>post(in_url).upJson(in_inString).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                // When isSuccessful is false, neither POSTSUCCESS nor POSTFAIL is posted from
                // here.
                if (response.isSuccessful()) {
                    String outString = response.body();
                    LogUtils.logi("NetUtils::post:onSuccess", outString);
                    // obj is the raw body string, so the receiver has to cast Message.obj to
                    // String.
                    handler.obtainMessage(MsgIntent.POSTSUCCESS, outString).sendToTarget();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                // Calling super first keeps StringCallback's default error handling before the
                // failure message is posted.
                super.onError(response);
                LogUtils.logi("NetUtils::post::onError", "网络请求出错了！");
                // The failure message carries only a fixed text, not the response or its
                // exception, so receivers cannot tell kinds of error apart.
                handler.obtainMessage(MsgIntent.POSTFAIL, "网络请求出错！").sendToTarget();
            }
        });
    }

    /**
     * 描述：multipart post请求，提交userId和sign两个参数
     *
     * @param in_cookie   作为userId参数提交
     * @param in_inString 作为sign参数提交
     * @param handler
     */
    public static void postStr(final String in_url, final String in_cookie, final String in_inString, final Handler handler) {

        // isMultipart(true) forces multipart/form-data even though only text fields are sent;
        // in_cookie travels as userId and in_inString as sign.
        OkGo.<String>post(in_url).isMultipart(true)
                .params("userId", in_cookie)
                .params("sign", in_inString).execute(new StringCallback() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                if (response.isSuccessful()) {
                    String outString = response.body();
                    LogUtils.logi("NetUtils::post:onSuccess", outString);
                    handler.obtainMessage(MsgIntent.POSTSUCCESS, outString).sendToTarget();
                }
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
                LogUtils.logi("NetUtils::post::onError", "网络请求出错了！");
                handler.obtainMessage(MsgIntent.POSTFAIL, "网络请求出错！").sendToTarget();
            }
        });
    }

    /**
     * 描述：post请求发送map.
     *
     * @param url
     * @param map    参数
     * @param handle
     */
    public static void postStr(String url, Map<String, String> map, final Handler handle) {
        // Prints the whole parameter map to standard output before sending.
        System.out.println("map---" + map);
        // Each map entry becomes one multipart form field, and the same success and failure
        // messages as in the other overloads are posted.
        OkGo.<String>post(url)
                .isMultipart(true)
                .params(map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        if (response.isSuccessful()) {
                            String outString = response.body();
                            LogUtils.logi("NetUtils::postStr:", outString);
                            handle.obtainMessage(MsgIntent.POSTSUCCESS, outString).sendToTarget();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        LogUtils.logi("NetUtils::post::onError", "网络请求出错了！");
                        handle.obtainMessage(MsgIntent.POSTFAIL, "网络请求出错！").sendToTarget();
                    }
                });
    }
}
