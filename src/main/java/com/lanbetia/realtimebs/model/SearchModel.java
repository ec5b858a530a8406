/*
 * Model for search requests that posts the params through GetDataImplement and relays the result
 * to the listener of the request. The model registers itself as the OkgoCallback. A parsed reply
 * reaches listener.onSuccess with the caller's resultCode, and a failed request reaches
 * listener.onFailure as a status message.
 */
package com.lanbetia.realtimebs.model;

import com.lanbetia.realtimebs.bean.DataBean;
import com.lanbetia.realtimebs.constract.RealtConstract;
import com.lanbetia.realtimebs.network.GetDataImplement;
import com.lanbetia.realtimebs.network.HttpType;
import com.lanbetia.realtimebs.network.NethttpCode;
import com.lanbetia.realtimebs.utils.OkgoCallback;
import com.lzy.okgo.model.Response;

import java.util.Map;

public class SearchModel implements RealtConstract.Model,OkgoCallback {

    /**
     * Set on every loadDataKey call and read by both callbacks, so the listener of the latest
     * request receives every later answer.
     */
    private RealtConstract.OnLoadFirstDataListener listener;

    @Override
    public void loadDataKey(String url, Map<String, String> params, RealtConstract.OnLoadFirstDataListener listener, int resultCode) {
        this.listener = listener;
        GetDataImplement dataImplement = new GetDataImplement();
        dataImplement.sendHttp(params, url, this, HttpType.POST, resultCode);
    }


    @Override
    public void onSuccess(DataBean dataBean, int resultCode) {
        listener.onSuccess(dataBean, resultCode);
    }

    @Override
    public void onFail(Response<String> response) {
        // The failed response is reduced to its status code, mapped to text, and no exception is
        // passed on.
        listener.onFailure(NethttpCode.getErrorMsg(response.code()), null);
    }

    @Override
    public void loadDataJson(String url, String params, RealtConstract.OnLoadFirstDataListener listener, int resultCode) {

    }
}
