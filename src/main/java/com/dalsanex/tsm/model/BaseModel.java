/*
 * Model that sends each request as a POST through GetDataImplement and acts as its OkgoCallback.
 * It forwards success results and failure messages, together with the request code, to the
 * listener given with the latest request.
 */
package com.dalsanex.tsm.model;

import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import com.dalsanex.tsm.constract.RealtConstract;
import com.dalsanex.tsm.network.GetDataImplement;
import com.dalsanex.tsm.network.HttpType;
import com.dalsanex.tsm.network.NethttpCode;
import com.dalsanex.tsm.network.OkgoCallback;

import java.util.Map;

public class BaseModel implements RealtConstract.Model, OkgoCallback {

    /**
     * Replaced on every load call, so a reply goes to whichever listener was set most recently.
     */
    private RealtConstract.OnLoadFirstDataListener listener;

    public BaseModel(){

    }

    @Override
    public void loadDataKey(String Url, Map<String, String> key, RealtConstract.OnLoadFirstDataListener listener, int requestCode) {
        this.listener = listener;
        // A new GetDataImplement is made per call. All three overloads use HttpType.POST, whether
        // the params are a map or a JSON string.
        GetDataImplement getInstall = new GetDataImplement();
        getInstall.sendHttp(key , Url, this, HttpType.POST,requestCode );

    }
    @Override
    public void loadDataKey(String url, Map<String, String> params, RealtConstract.OnLoadFirstDataListener listener, int requestCode, HttpHeaders headers) {
        this.listener = listener;
        GetDataImplement getInstall = new GetDataImplement();
        getInstall.sendHttp(params , url, this, HttpType.POST,requestCode,headers );
    }

    @Override
    public void loadDataJson(String Url, String json, RealtConstract.OnLoadFirstDataListener listener,  int requestCode) {
        this.listener = listener;
        GetDataImplement getInstall = new GetDataImplement();
        getInstall.sendHttp(json , Url, this, HttpType.POST,requestCode);

    }

    @Override
    public void onSuccess(String result, int requestCode) {//返回请求结果
        listener.onSuccess(result,requestCode);
    }

    @Override
    public void onFail(Response<String> response, int requestCode) {//返回请求失败信息
        // The response status code is turned into a message by NethttpCode. No exception is
        // passed, so onFailure receives null for it.
        listener.onFailure(NethttpCode.getErrorMsg(response.code()), null ,requestCode);
    }

}
