// Stand-in for OkGo's Request (com.lzy.okgo): builds one okhttp request from the url, tag, params and headers,
// runs it and hands the converted result to the callback on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {
    protected String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();
    protected Converter<T> converter;

    protected Request(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R params(Map<String, String> map) {
        params.put(map);
        return (R) this;
    }

    public R headers(HttpHeaders h) {
        headers.put(h);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    /** The okhttp request this request stands for. */
    protected abstract okhttp3.Request.Builder generateRequest();

    okhttp3.Request build() {
        // Only this request's own headers and params are sent; nothing common to all requests is
        // added from the OkGo instance, unlike OkGo, whose common headers and params are merged
        // into each request.
        okhttp3.Request.Builder builder = generateRequest();
        Headers.Builder hb = new Headers.Builder();
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) hb.set(e.getKey(), e.getValue());
        return builder.headers(hb.build()).tag(tag).build();
    }

    public okhttp3.Call newCall() {
        OkHttpClient client = OkGo.getInstance().getOkHttpClient();
        return client.newCall(build());
    }

    public Call<T> adapt() {
        return new Call<>(this, converter);
    }

    public void execute(final Callback<T> callback) {
        execute(callback, OkGo.getInstance().getRetryCount());
    }

    private void execute(final Callback<T> callback, final int retriesLeft) {
        final okhttp3.Call call;
        try {
            call = newCall();
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                if (!c.isCanceled() && retriesLeft > 0) {
                    execute(callback, retriesLeft - 1);
                } else {
                    deliver(callback, Response.<T>error(e, null));
                }
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response raw) {
                if (!raw.isSuccessful()) {
                    raw.close();
                    deliver(callback, Response.<T>error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw));
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    deliver(callback, Response.success(body, raw));
                } catch (Throwable t) {
                    deliver(callback, Response.<T>error(t, raw));
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                if (response.isSuccessful()) callback.onSuccess(response);
                else callback.onError(response);
                callback.onFinish();
            }
        });
    }
}
