/*
 * Model that sends a POST through GetDataImplement and passes the outcome to the listener given
 * with the request. loadDataKey stores that listener and starts the request with this model as the
 * network callback. onSuccess forwards the parsed DataBean and the caller's resultCode unchanged,
 * and onFail turns the HTTP status into a message.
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

public class RealtimeModel implements RealtConstract.Model ,OkgoCallback {

    /**
     * Replaced by each loadDataKey call, so answers to requests still in flight go to whichever
     * listener was stored last.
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
        // Only the HTTP status code reaches the listener, turned into text by NethttpCode, and the
        // exception argument is always null.
        listener.onFailure(NethttpCode.getErrorMsg(response.code()), null);
    }

    @Override
    public void loadDataJson(String url, String params, RealtConstract.OnLoadFirstDataListener listener, int resultCode) {

    }
}
