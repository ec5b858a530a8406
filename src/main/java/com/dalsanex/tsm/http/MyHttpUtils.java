/*
 * Static HTTP helpers. getString, postString and postMap send asynchronous requests through OkGo,
 * tag them with the caller's Context, and pass the body or the exception text to an HttpInterface.
 * cancelHttp cancels pending requests carrying that tag. initHttpClient separately builds and
 * caches one shared client from a different HTTP library, with its own timeouts and TLS setup.
 */
package com.dalsanex.tsm.http;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.config.RequestConfig;
import cz.msebera.android.httpclient.conn.ssl.SSLConnectionSocketFactory;
import cz.msebera.android.httpclient.impl.client.HttpClients;
import cz.msebera.android.httpclient.ssl.SSLContexts;

import java.util.Map;

public class MyHttpUtils {
    /**
     * Cached client, created on the first initHttpClient call and returned by every later call.
     */
    private static HttpClient client;


    /**
     * description:GET方式获取json
     * param : [url：包含参数,context：调用者（页面、对话框、Service）, httpInterface：成功、失败回调]
     * return : [成功/失败回调]
     */
    public static void getString(String url, Context context, final HttpInterface httpInterface){
        GetRequest<String> get = OkGo.<String>get(url)
                .tag(context);//关联对象，取消使用
        get.execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // These callbacks run after execute has already returned, so the caller
                        // learns the outcome only through httpInterface.
                        String body = response.body();
                        httpInterface.onSuccess(body);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Only the exception's toString reaches the caller; neither the status
                        // code nor the error body is passed on.
                        Throwable exception = response.getException();
                        httpInterface.onError(exception.toString());
                    }
                });


    }

    /**
     * description:POST方式 上传json
     * param : [context ：调用者（页面、对话框、Service）, URI:请求路径, JSON：json数据 , httpInterface：成功、失败回调]
     * return : [成功/失败回调]
     */
    public static void postString(Context context , String URI, String JSON, final HttpInterface httpInterface){

        PostRequest<String> post = OkGo.<String>post(URI)//关联对象，取消使用
                .tag(context)
                .upJson(JSON);
        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                httpInterface.onSuccess(body);
            }

            @Override
            public void onError(Response<String> response) {
                Throwable exception = response.getException();
                httpInterface.onError(exception.toString());
            }
        });

    }

    /**
    * description： 取消请求
    * param : [Context]
    * return : [void]
    */
    public static void cancelHttp(Context context){
        // Cancels every request tagged with this context, whichever of the three methods started
        // it.
        OkGo.getInstance().cancelTag(context);
    }

    /**
     * description: posr 发送form请求
     * param : [context ：调用者（页面、对话框、Service）, URI:请求路径, params : 键值对, httpInterface：成功、失败回调]
     * return : [void]
     */
    public static void postMap(Context context , String URI, Map<String,String> params, final HttpInterface httpInterface){
        PostRequest<String> post = OkGo.<String>post(URI)//关联对象，取消使用
                .tag(context)
                .params(params);

        post.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                httpInterface.onSuccess(body);
            }

            @Override
            public void onError(Response<String> response) {
                Throwable exception = response.getException();
                httpInterface.onError(exception.toString());
            }
        });
    }

    /**
     * Lazily builds one shared client; synchronized so concurrent first calls do not build two.
     * The client takes the system's proxy settings, as the platform's own connections do.
     */
    public static synchronized HttpClient initHttpClient() {
        if (client == null) {
            // All three timeouts are 10000 ms: for reading the socket, for setting up the
            // connection, and for waiting for a pooled connection.
            RequestConfig requestConfig = RequestConfig.custom().setSocketTimeout(10000)
                    .setConnectTimeout(10000)
                    .setConnectionRequestTimeout(10000).build();
            try {
                // Uses the default TLS context. If this throws, the catch builds the client
                // without the custom SSL factory but with the same timeouts.
                SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(SSLContexts.createDefault());
                client = HttpClients.custom().useSystemProperties()
                        .setDefaultRequestConfig(requestConfig)
                        .setSSLSocketFactory(sslsf)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                client = HttpClients.custom().useSystemProperties().setDefaultRequestConfig(requestConfig).build();
            }
        }
        // Repeated calls return the same instance, so the settings above apply only to the first
        // build.
        return client;
    }
}
