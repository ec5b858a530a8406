/*
 * Sends POST or GET requests with OkGo and turns the JSON reply into a DataBean for an
 * OkgoCallback. sendHttp picks the sender. Each sender attaches the params map, runs the request
 * asynchronously and passes the raw response to callback.onFail on a transport error. Replies are
 * read as objects with resultMsg, resultCode and data fields. The caller's resultCode is handed
 * back unchanged so that one callback can tell its requests apart.
 */
package com.lanbetia.realtimebs.network;

import android.text.TextUtils;

import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.utils.LogUtil;
import com.lanbetia.realtimebs.utils.OkgoCallback;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDataImplement implements GetData {

    @Override
    public void sendHttp(Map<String, String> params, String url, OkgoCallback callback, HttpType type, int resultCode) {

        // Any type other than POST, including null, is sent as a GET.
        if (type == HttpType.POST) {//post请求
            sendPost(params, url, callback, resultCode);
        } else {                                                        //get请求
            sendGet(params, url, callback, resultCode);
        }

    }

    private void sendPost(Map<String, String> params, String url, final OkgoCallback callback, final int resultCode) {
        PostRequest postRequest = OkGo.<String>post(url)
                .params(params);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.printLogi("sendPost------","onSuccess: " + response.body());
                // Stays empty unless the server reports resultCode 0, so data is copied only from
                // successful replies.
                String newJson = "";
                DataBean dataBean = new DataBean();
                try {
                    JSONObject jsonObject = new JSONObject(response.body());
                    // resultMsg and resultCode are read before data. For a reply such as
                    // {"resultCode":3,"resultMsg":"x"} the bean gets the message and code 3 but no
                    // data, because data is read only when the code is 0.
                    dataBean.setErrorMsg(jsonObject.getString("resultMsg"));
                    dataBean.setResultCode(jsonObject.getInt("resultCode"));
                    if (jsonObject.getInt("resultCode") == 0) {
                        newJson = jsonObject.getString("data");
                        dataBean.setData(newJson);
                    }
                    if (TextUtils.isEmpty(newJson)) {
                        callback.onSuccess(dataBean, resultCode);
                    } else {
                        callback.onSuccess(dataBean, resultCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onSuccess(dataBean, resultCode);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Reached when OkGo reports a failed request, and the response goes on unparsed.
                callback.onFail(response);
            }

        });
    }

    private void sendGet(Map<String, String> params, String url, final OkgoCallback callback, final int resultCode) {
        GetRequest getRequest = (GetRequest)OkGo.<String>get(url).params(params);
        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtil.printLogi("sendGet------","onSuccess: " + response.body().toString());
                DataBean dataBean = new DataBean();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().toString());
                    // Unlike sendPost, data is read first and whatever the resultCode. A reply
                    // without a data key therefore throws before resultMsg and resultCode are set,
                    // and the bean stays empty.
                    String newJson = jsonObject.getString("data");
                    dataBean.setData(newJson);
                    dataBean.setErrorMsg(jsonObject.getString("resultMsg"));
                    dataBean.setResultCode(jsonObject.getInt("resultCode"));
                    if (TextUtils.isEmpty(newJson)) {
                        callback.onSuccess(dataBean, resultCode);
                    } else {
                        callback.onSuccess(dataBean, resultCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onSuccess(dataBean, resultCode);
                }
            }

            @Override
            public void onError(Response<String> response) {
                callback.onFail(response);
            }
        });
    }

}
