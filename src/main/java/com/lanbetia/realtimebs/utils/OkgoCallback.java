/*
 * Implementers get onSuccess with a DataBean already parsed from the reply, or onFail with OkGo's
 * raw string Response.
 */
package com.lanbetia.realtimebs.utils;

import com.lanbetia.realtimebs.bean.DataBean;
import com.lzy.okgo.model.Response;

/**
 * The outcome of a request: the parsed reply with the caller's code, or the failed response.
 */
public interface OkgoCallback {
    void onSuccess(DataBean dataBean, int resultCode);

    void onFail(Response<String> response);
}
