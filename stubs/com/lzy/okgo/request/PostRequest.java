// Stand-in for OkGo's PostRequest (com.lzy.okgo): a POST whose body is a JSON or text string, a form, or multipart.
package com.lzy.okgo.request;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private static final MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType TEXT = MediaType.parse("text/plain;charset=utf-8");
    private String content;
    private MediaType mediaType;
    private boolean multipart;

    public PostRequest(String url) {
        super(url);
    }

    public PostRequest<T> upJson(String json) {
        content = json;
        mediaType = JSON;
        return this;
    }

    public PostRequest<T> upString(String string) {
        content = string;
        mediaType = TEXT;
        return this;
    }

    public PostRequest<T> isMultipart(boolean isMultipart) {
        multipart = isMultipart;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        RequestBody body;
        if (content != null) {
            body = RequestBody.create(mediaType, content);
        } else if (multipart) {
            MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) mb.addFormDataPart(e.getKey(), e.getValue());
            body = params.urlParamsMap.isEmpty() ? RequestBody.create(null, new byte[0]) : mb.build();
        } else {
            FormBody.Builder fb = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) fb.add(e.getKey(), e.getValue());
            body = fb.build();
        }
        return new okhttp3.Request.Builder().url(url).post(body);
    }
}
