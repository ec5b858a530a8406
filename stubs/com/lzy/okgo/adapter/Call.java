// Stand-in for OkGo's Call (com.lzy.okgo): runs a request on the calling thread.
package com.lzy.okgo.adapter;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.Request;

public class Call<T> {
    private final Request<T, ?> request;
    private final Converter<T> converter;

    public Call(Request<T, ?> request, Converter<T> converter) {
        this.request = request;
        this.converter = converter;
    }

    /**
     * Always goes to the network, unlike OkGo, whose call first applies the request's cache mode.
     */
    public Response<T> execute() throws Exception {
        okhttp3.Call call = request.newCall();
        okhttp3.Response raw = call.execute();
        if (!raw.isSuccessful()) {
            raw.close();
            return Response.error(new java.io.IOException("HTTP " + raw.code() + " " + raw.message()), raw);
        }
        try {
            return Response.success(converter.convertResponse(raw), raw);
        } catch (Throwable t) {
            return Response.error(t, raw);
        }
    }
}
