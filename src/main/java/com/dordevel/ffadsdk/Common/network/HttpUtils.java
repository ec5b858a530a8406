/*
 * Static helpers that run the SDK's HTTP calls through HttpConnector, mostly inside DefaultTask
 * background jobs whose results reach a HttpCallbackModelListener. Most asynchronous methods
 * follow one pattern: doBackground builds the request and returns an HttpResponse, onSuccess maps
 * resCode 0 to onFinish(data) and anything else to onError, and onError wraps failures thrown in
 * the background. The two file downloads instead use a DefaultCallBack on the dedicated download
 * executor, and they track in-flight URLs in the shared downLoadQueue that isDownloading reads.
 * doPost and doRegSdk add device and app fields to their JSON bodies through configParams and
 * configRegSdk, while doGetInformation and sendCallBack run synchronously on the caller's thread.
 */
package com.dordevel.ffadsdk.Common.network;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Constants.FFBuildConfig;
import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FFAdiTools;
import com.dordevel.ffadsdk.Common.network.callback.HttpCallbackModelListener;
import com.dordevel.ffadsdk.Common.network.tool.GetRequest;
import com.dordevel.ffadsdk.Common.network.tool.PostRequest;
import com.dordevel.ffadsdk.Common.network.tool.StringBody;
import com.dordevel.ffadsdk.Common.task.DefaultTask;
import com.dordevel.ffadsdk.Common.task.callback.DefaultCallBack;
import com.dordevel.ffadsdk.FFAdInitConfig;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {


    /**
     * downlod task queue check
     */
    private static Vector<String> downLoadQueue = new Vector<>();

    /**
     * is file downloading
     *
     * @param url
     * @return
     */
    public static boolean isDownloading(String url) {
        // Matches by equals on the exact URL string, so the same file under a differently encoded
        // or parameterized URL reports false. Downloads add their URL before starting and remove
        // it on every outcome, so true means a download for this URL has been queued and has not
        // yet reported back.
        return downLoadQueue.contains(url);
    }

    /**
     * 上报一些信息，通过get拼接参数
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    public static void doGetReportMaterial(final Context context, final String url, final Map<String, Object> params, final HttpCallbackModelListener<String> listener) {

        // Runs the GET off the calling thread, so this method returns at once. The outcome arrives
        // only through listener, which may be null for reports that need no answer.
        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpConnector connector = new HttpConnector(context);
                HttpResponse<String> res = connector.getHttpRequest(url, params);
                FFAdLogger.d("url:" + res.url);
                return res;
            }

            @Override
            protected void onSuccess(HttpResponse<String> res) {
                super.onSuccess(res);
                // resCode 0 is the only success value, and any other code goes to onError.
                // Example: a reply with httpCode 500 and no throwable reaches the listener as an
                // Exception wrapping NetworkErrorException("response err code:500").
                if (res.resCode == 0) {
                    if (listener != null) {
                        listener.onFinish(res.data);
                    }
                } else {
                    if (listener != null) {
                        if (res.throwable == null) {
                            res.throwable = new NetworkErrorException("response err code:" + res.httpCode);
                        }
                        // new Exception(throwable) keeps the original failure as its cause, and
                        // its message is the cause's toString.
                        listener.onError(new Exception(res.throwable));
                    }
                }
            }

            // Reached when doBackground throws instead of returning a response, so there is no
            // HttpResponse or resCode to inspect here.
            @Override
            protected void onError(String error, Throwable throwable) {
                super.onError(error, throwable);
                if (listener != null) {
                    listener.onError(new Exception(throwable));
                }
            }

        }.execute();
    }

    /**
     * 下载视频广告
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    public static void doGetAdVideo(final Context context, final String url, final Map<String, Object> params, final HttpCallbackModelListener<File> listener) {
        // The URL is registered before the task is queued, so isDownloading reports true while the
        // job still waits on the download executor. A second call for the same URL is not blocked.
        // The Vector then holds it twice, and because remove drops one occurrence, isDownloading
        // stays true until both downloads have reported.
        downLoadQueue.add(url);
        DefaultTask<File> defaultTask = new DefaultTask<File>() {

            @Override
            public File doBackground() throws Throwable {
                // run the download at a lower thread priority
                android.os.Process.setThreadPriority(5);
                // The user agent from NetWorkUtil goes with the request, and params are attached
                // before sending.
                HttpRequest req = new GetRequest(url, NetWorkUtil.getUA(context));
                req.setReqParams(params);
                HttpConnector client = new HttpConnector(context);
                HttpResponse<File> res = client.sendVideoFileRequest(req);
                // A failed response that carries a throwable is rethrown so it takes the
                // callback's error path. One without a throwable returns null instead of throwing,
                // so that failure does not surface as a thrown error.
                if (res.resCode == 0) {
                    return res.data;
                } else {
                    if (res.throwable != null) {
                        throw res.throwable;
                    }
                    return null;
                }
            }
        };
        // Each of the three outcomes removes the URL from downLoadQueue before notifying listener.
        // A listener that checks isDownloading, or starts the same download again, therefore sees
        // the entry already gone.
        defaultTask.setCallBack(new DefaultCallBack<File>() {

            @Override
            public void post(File result) {
                downLoadQueue.remove(url);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }

            @Override
            public void error(String errorMessage, Throwable e) {
                downLoadQueue.remove(url);
                if (listener != null) {
                    listener.onError(new Exception(e));
                }
            }

            @Override
            public void canceled() {
                downLoadQueue.remove(url);
                if (listener != null) {
                    // Cancellation is reported to listener as an error with a fixed message, so
                    // callers need no separate cancel handler.
                    listener.onError(new Exception("download canceled"));
                }
            }
        });
        // Runs on HttpConnector's download executor rather than through execute() like the other
        // requests in this class.
        defaultTask.executeOnExecutor(HttpConnector.getDownloadExecutor());
    }


    /**
     * 下载apk
     *
     * @param context
     * @param url
     * @param listener
     */
    public static void doGetApkFile(final Context context, final String url, final HttpCallbackModelListener<File> listener) {
        // Uses the same queue bookkeeping as doGetAdVideo: the URL is added now and removed on
        // post, error or cancel.
        downLoadQueue.add(url);
        DefaultTask<File> defaultTask = new DefaultTask<File>() {

            @Override
            public File doBackground() throws Throwable {
                // run the download at a lower thread priority
                android.os.Process.setThreadPriority(5);
                // No query params are attached here, unlike the video download, so the URL is
                // requested as given and the reply is handled by sendApkFileRequest.
                GetRequest req = new GetRequest(url, NetWorkUtil.getUA(context));
                HttpConnector client = new HttpConnector(context);
                HttpResponse<File> res = client.sendApkFileRequest(req);
                if (res.resCode == 0) {
                    return res.data;
                } else {
                    if (res.throwable != null) {
                        throw res.throwable;
                    }
                    return null;
                }
            }
        };
        defaultTask.setCallBack(new DefaultCallBack<File>() {

            @Override
            public void post(File result) {
                downLoadQueue.remove(url);
                if (listener != null) {
                    listener.onFinish(result);
                }
            }

            @Override
            public void error(String errorMessage, Throwable e) {
                downLoadQueue.remove(url);
                if (listener != null) {
                    listener.onError(new Exception(e));
                }
            }

            @Override
            public void canceled() {
                downLoadQueue.remove(url);
                if (listener != null) {
                    listener.onError(new Exception("download canceled"));
                }
            }
        });
        defaultTask.executeOnExecutor(HttpConnector.getDownloadExecutor());
    }


    /**
     * get information data
     */
    public static HttpResponse<JSONArray> doGetInformation(final Context context, final String url, final Map<String, Object> params) {
        // Runs synchronously and blocks until the response is back, so it must be called from a
        // background thread, because Android rejects network I/O on the main thread.
        final HttpConnector client = new HttpConnector(context);
        HttpRequest req = new GetRequest(url, NetWorkUtil.getUA(context));
        req.setReqParams(params);
        HttpResponse<JSONArray> response = client.sendJsonArrayRequest(req);
        FFAdLogger.d("url:" + response.url);
        // The response is returned without checking resCode, so callers must test it themselves
        // before trusting data.
        return response;
    }

    /**
     * 信息流素材回传接口
     *
     * @param context
     * @param params
     */
    public static void sendCallBack(final Context context, Map<String, Object> params) {
        // The target URL comes from FFBuildConfig, not from the caller. The request runs on the
        // calling thread and its response is discarded, so failures go unreported.
        String url = FFBuildConfig.informationCallbackUrl();
        HttpConnector connector = new HttpConnector(context);
        connector.getHttpRequest(url, params);
    }


    /**
     * 通过get发起请求
     *
     * @param str
     */
    public static void doGet(final Context context, final String str, final String ua, final HttpCallbackModelListener<String> listener) {

        // listener may be null, as it is when sendLog calls this method, and the result is then
        // dropped on both the success and the error path.
        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {

                HttpResponse<String> res;
                HttpConnector client = new HttpConnector(context);

                // A null or empty ua falls back to getHttpRequest with the URL alone. Otherwise a
                // GetRequest carrying that user agent goes through sendStringRequest.
                if (TextUtils.isEmpty(ua)) {
                    res = client.getHttpRequest(str);
                } else {
                    HttpRequest req = new GetRequest(str, ua);
                    res = client.sendStringRequest(req);
                }

                return res;
            }

            @Override
            protected void onSuccess(HttpResponse<String> res) {
                super.onSuccess(res);
                if (res.resCode == 0) {
                    if (listener != null) {
                        listener.onFinish(res.data);
                    }
                } else {
                    if (listener != null) {
                        if (res.throwable == null) {
                            res.throwable = new NetworkErrorException("response err code:" + res.httpCode);
                        }
                        listener.onError(new Exception(res.throwable));
                    }
                }
            }

            @Override
            protected void onError(String error, Throwable throwable) {
                super.onError(error, throwable);
                if (listener != null) {
                    listener.onError(new Exception(throwable));
                }
            }

        }.execute();
    }

    /**
     * sdk register
     */
    public static void doSdkRegister(final Context context, final String url, final String appid,
                                     final HttpCallbackModelListener<JSONObject> listener) {
        // A null url returns without ever invoking listener, so a caller waiting on the callback
        // never hears back. An empty url is not caught by this check.
        if (url == null) {
            return;
        }

        new DefaultTask<HttpResponse<JSONObject>>() {

            @Override
            public HttpResponse<JSONObject> doBackground() throws Throwable {

                HttpResponse<JSONObject> res;
                HttpConnector client = new HttpConnector(context);
                // appId is the only query parameter, and this GetRequest is built without a
                // user-agent string, unlike the other GETs in this class.
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("appId", appid);
                HttpRequest req = new GetRequest(url);
                req.setReqParams(params);
                res = client.sendJsonRequest(req);

                FFAdLogger.d("url:" + res.url);
                return res;
            }

            @Override
            protected void onSuccess(HttpResponse<JSONObject> res) {
                super.onSuccess(res);
                if (res.resCode == 0) {
                    if (listener != null) {
                        listener.onFinish(res.data);
                    }
                } else {
                    if (listener != null) {
                        if (res.throwable == null) {
                            res.throwable = new NetworkErrorException("response err code:" + res.httpCode);
                        }
                        listener.onError(new Exception(res.throwable));
                    }
                }
            }

            @Override
            protected void onError(String error, Throwable throwable) {
                super.onError(error, throwable);
                if (listener != null) {
                    listener.onError(new Exception(throwable));
                }
            }

        }.execute(3);
    }


    /**
     * POST
     *
     * @param context
     * @param ad_url
     */
    public static void doPost(final Context context, final String ad_url,
                              final HttpCallbackModelListener<JSONObject> listener,
                              JSONObject json)
            throws JSONException {

        // Runs on the calling thread before the task starts, so a JSONException from building the
        // device fields is thrown to the caller and is not sent to listener. configParams writes
        // into json itself, so the caller's object gains the device, user and other keys.
        final JSONObject jsonObject = configParams(json, context);
        new DefaultTask<HttpResponse<JSONObject>>() {

            @Override
            public HttpResponse<JSONObject> doBackground() throws Throwable {
                HttpResponse<JSONObject> res;
                HttpConnector client = new HttpConnector(context);
                // The body is serialized here in the background, not at call time, so edits made
                // to the caller's json before the task runs end up in the request body.
                StringBody stringBody = new StringBody(jsonObject.toString(), "application/json");
                Map<String, String> headers = new HashMap<String, String>();
                // doPostDefault and doRegSdk send the same two headers, so a change to the API
                // version has to be made in all three methods.
                headers.put("api-version", "1.0.1");
                headers.put("accept", "*/*");
                PostRequest req = new PostRequest(ad_url, NetWorkUtil.getUA(context));
                req.setReqHeaders(headers);
                req.setPostBody(stringBody);
                res = client.sendJsonRequest(req);
                FFAdLogger.d("url:" + res.url);
                return res;
            }

            @Override
            protected void onSuccess(HttpResponse<JSONObject> res) {
                super.onSuccess(res);
                if (res.resCode == 0) {
                    if (listener != null) {
                        listener.onFinish(res.data);
                    }
                } else {
                    if (listener != null) {
                        if (res.throwable == null) {
                            res.throwable = new NetworkErrorException("response err code:" + res.httpCode);
                        }
                        listener.onError(new Exception(res.throwable));
                    }
                }
            }

            @Override
            protected void onError(String error, Throwable throwable) {
                super.onError(error, throwable);
                if (listener != null) {
                    listener.onError(new Exception(throwable));
                }
            }

        }.execute();
    }


    /**
     * 通过post方式发起请求
     *
     * @param context
     * @param ad_url
     * @param listener
     * @param jsonObject
     */
    public static void doPostDefault(final Context context, final String ad_url,
                                     final HttpCallbackModelListener<String> listener,
                                     final JSONObject jsonObject)
            throws JSONException {

        // Sends jsonObject as given, without the device fields that doPost adds, and the raw
        // response string goes to listener without JSON parsing.
        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpResponse<String> res;
                HttpConnector client = new HttpConnector(context);
                StringBody stringBody = new StringBody(jsonObject.toString(), "application/json");
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-version", "1.0.1");
                headers.put("accept", "*/*");
                // postHttpRequest receives the URL, the body, a null third argument and the
                // headers. No user agent is set here, unlike the PostRequest in doPost.
                res = client.postHttpRequest(ad_url, stringBody, null, headers);
                FFAdLogger.d("url:" + res.url);
                return res;
            }

            @Override
            protected void onSuccess(HttpResponse<String> res) {
                super.onSuccess(res);
                if (res.resCode == 0) {
                    if (listener != null) {
                        listener.onFinish(res.data);
                    }
                } else {
                    if (listener != null) {
                        if (res.throwable == null) {
                            res.throwable = new NetworkErrorException("response err code:" + res.httpCode);
                        }
                        listener.onError(new Exception(res.throwable));
                    }
                }
            }

            @Override
            protected void onError(String error, Throwable throwable) {
                super.onError(error, throwable);
                if (listener != null) {
                    listener.onError(new Exception(throwable));
                }
            }

        }.execute();
    }


    /**
     * 通过get拼接参数发起请求
     *
     * @param context
     * @param url
     * @param params
     * @param listener
     */
    public static void doGetDefault(final Context context, final String url, final Map<String, Object> params,
                                    final HttpCallbackModelListener<String> listener) {

        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpConnector connector = new HttpConnector(context);
                HttpResponse<String> res = connector.getHttpRequest(url, params);
                FFAdLogger.d("url:" + res.url);
                return res;
            }

            @Override
            protected void onSuccess(HttpResponse<String> res) {
                super.onSuccess(res);
                if (res.resCode == 0) {
                    if (listener != null) {
                        listener.onFinish(res.data);
                    }
                } else {
                    if (listener != null) {
                        if (res.throwable == null) {
                            res.throwable = new NetworkErrorException("response err code:" + res.httpCode);
                        }
                        listener.onError(new Exception(res.throwable));
                    }
                }
            }

            @Override
            protected void onError(String error, Throwable throwable) {
                super.onError(error, throwable);
                if (listener != null) {
                    listener.onError(new Exception(throwable));
                }
            }

        }.execute();
    }


    // 接口返回码
    private static int getResponseCode(HttpURLConnection conn) {
        // Returns -3 when conn is null and -2 when reading the code throws. HttpURLConnection
        // itself returns -1 for an unparseable status line, so the three negative values stay
        // distinct from real HTTP codes.
        if (conn != null) {
            try {
                return conn.getResponseCode();
            } catch (Exception e) {
                return -2;
            }
        }
        return -3;
    }

    /**
     * Fills json in place and returns that same object. Device data goes under "device" and the
     * uid under "user.id". The method also adds secure "1", istest "0", the app version code, and
     * a channel only when one is configured. Any JSONException from put propagates to the caller
     * of doPost.
     */
    private static JSONObject configParams(JSONObject json, Context context) throws JSONException {


        JSONObject deviceData = new JSONObject();
        // A null or empty user agent is stored as an empty string, so the "ua" key is always
        // present. The ip field below gets the same treatment for null.
        deviceData.put("ua", !TextUtils.isEmpty(FFAdiTools.getUserAgent(context))
                ? FFAdiTools.getUserAgent(context) : "");
        deviceData.put("ostimezone", FFAdiTools.getTimeZone());
        deviceData.put("syscpmtime", Build.TIME);
        deviceData.put("startuptime", FFAdiTools.startuptime());
        deviceData.put("cpunum", FFAdiTools.cpunum());
        deviceData.put("disktotal", FFAdiTools.disktotal());
        deviceData.put("memtotal", FFAdiTools.memtotal(context));
        deviceData.put("ssid", FFAdiTools.getSsid(context));
        deviceData.put("wifi_mac", FFAdiTools.getMac(context));
        String ip = FFAdiTools.getIP(context);
        deviceData.put("ip", ip == null ? "" : ip);
        deviceData.put("devicetype", 2);
        deviceData.put("imei", FFAdiTools.getImei(context));
        String oaid = FFAdiTools.getOaid(context);
        String vaid = FFAdiTools.getVaid(context);

        // oaid and vaid are added together, and only when oaid is non-empty. vaid is written even
        // if it is itself empty, and when oaid is missing neither key appears.
        if (!TextUtils.isEmpty(oaid)) {
            deviceData.put("oaid", oaid);
            deviceData.put("vaid", vaid);
        }

        // Each identifier is sent both raw and as its md5, and the hash comes from a fresh call to
        // the same getter.
        deviceData.put("imeimd5", FFAdiTools.md5(FFAdiTools.getImei(context)));
        deviceData.put("dpid", FFAdiTools.getAndroidId(context));
        deviceData.put("dpidmd5", FFAdiTools.md5(FFAdiTools.getAndroidId(context)));
        deviceData.put("mac", FFAdiTools.getIDByMAC(context));
        deviceData.put("macmd5", FFAdiTools.md5(FFAdiTools.getIDByMAC(context)));
        deviceData.put("connectiontype", FFAdiTools.getAPNType(context));
        deviceData.put("carrier", FFAdiTools.getCarrier(context));
        deviceData.put("make", Build.MANUFACTURER);
        deviceData.put("brand", Build.BRAND);
        deviceData.put("model", Build.MODEL);
        deviceData.put("os", "Android");
        // osv is the API level turned into a string, for example "33", while osr carries the
        // release name.
        deviceData.put("osv", "" + Build.VERSION.SDK_INT);
        deviceData.put("osr", Build.VERSION.RELEASE);
        // Height, width and ppi are sent as strings here, while configRegSdk puts the same values
        // in without conversion.
        deviceData.put("h", String.valueOf(FFAdiTools.getDeviceHeight(context)));
        deviceData.put("w", String.valueOf(FFAdiTools.getDeviceWidth(context)));
        deviceData.put("ppi", String.valueOf(FFAdiTools.getDevicePpi(context)));
        deviceData.put("bundle", FFAdiTools.getApplicationId(context));
        deviceData.put("vivostorever", String.valueOf(FFAdiTools.getPackageVersionCode(context)));
        Location location = FFAdiTools.getLocation(context);
        // With no location, both coordinates hold the string "0.00000", and with a location they
        // hold doubles. The JSON type of lon and lat therefore depends on whether a fix was
        // available.
        deviceData.put("lon", location != null ? location.getLongitude() : "0.00000");
        deviceData.put("lat", location != null ? location.getLatitude() : "0.00000");
        // User

        JSONObject user = new JSONObject();
        user.put("id", FFAdiTools.getUid(context));

        // 添加参数
        json.put("device", deviceData);
        json.put("secure", "1");
        json.put("appver", FFAdiTools.getVersionCode(context));
        // channel is omitted, rather than sent empty, when FFAdInitConfig has none.
        if (!TextUtils.isEmpty(FFAdInitConfig.getChannel())) {
            json.put("channel", FFAdInitConfig.getChannel());
        }
        json.put("istest", "0");
        json.put("user", user);

        return json;
    }


    /**
     * POST
     *
     * @param context
     * @param ad_url
     */
    public static void doRegSdk(final Context context, final String ad_url, final String appId, final HttpCallbackModelListener<String> listener) {

        // The body is built once on the calling thread. configRegSdk swallows JSON errors, so
        // unlike doPost nothing is thrown to the caller here.
        final JSONObject jsonObject = configRegSdk(context, appId);
        StringBuffer temp = new StringBuffer(jsonObject.toString());

        new DefaultTask<HttpResponse<String>>() {

            @Override
            public HttpResponse<String> doBackground() throws Throwable {
                HttpResponse<String> res;
                HttpConnector client = new HttpConnector(context);
                // Declares charset=utf-8 in the content type, which the other JSON posts in this
                // class leave out.
                StringBody stringBody = new StringBody(jsonObject.toString(), "application/json;charset=utf-8");

                Map<String, String> headers = new HashMap<String, String>();
                headers.put("api-version", "1.0.1");
                headers.put("accept", "*/*");
                res = client.postHttpRequest(ad_url, stringBody, null, headers);
                FFAdLogger.d("url:" + res.url);
                return res;
            }

            @Override
            protected void onSuccess(HttpResponse<String> res) {
                super.onSuccess(res);
                if (res.resCode == 0) {
                    if (listener != null) {
                        listener.onFinish(res.data);
                    }
                } else {
                    if (listener != null) {
                        if (res.throwable == null) {
                            res.throwable = new NetworkErrorException("response err code:" + res.httpCode);
                        }
                        listener.onError(new Exception(res.throwable));
                    }
                }
            }

            @Override
            protected void onError(String error, Throwable throwable) {
                super.onError(error, throwable);
                if (listener != null) {
                    listener.onError(new Exception(throwable));
                }
            }

        }.execute();
    }

    /**
     * Builds an object of the form {"clientInfo": {...}} holding device, app and SDK fields. Every
     * put shares one try block with an empty catch. If any put throws, the remaining keys are
     * skipped and clientInfo is never attached, so the result is an empty object {}.
     */
    private static JSONObject configRegSdk(Context context, String appId) {

        JSONObject json = new JSONObject();
        JSONObject configure = new JSONObject();
        try {
            configure.put("ostimezone", FFAdiTools.getTimeZone());
            configure.put("syscpmtime", Build.TIME);
            configure.put("startuptime", FFAdiTools.startuptime());
            configure.put("cpunum", FFAdiTools.cpunum());
            configure.put("disktotal", FFAdiTools.disktotal());
            configure.put("memtotal", FFAdiTools.memtotal(context));
            configure.put("ssid", FFAdiTools.getSsid(context));
            configure.put("wifi_mac", FFAdiTools.getMac(context));
            configure.put("ua", FFAdiTools.getUserAgent(context));
            configure.put("uid", FFAdiTools.getUid(context));
            configure.put("brand", Build.BRAND);
            configure.put("android_id", FFAdiTools.getAndroidId(context));
            configure.put("model", Build.MODEL);
            configure.put("device", Build.DEVICE);
            configure.put("manufacturer", Build.MANUFACTURER);
            configure.put("app", FFAdiTools.getAppName(context));
            configure.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            configure.put("os_release", Build.VERSION.RELEASE);
            configure.put("os_type", 2);
            configure.put("screen_density", FFAdiTools.getDevicePpi(context));
            configure.put("screen_width", FFAdiTools.getDeviceWidth(context));
            configure.put("screen_height", FFAdiTools.getDeviceHeight(context));
            configure.put("carries", FFAdiTools.getCarrier(context));
            configure.put("imei", FFAdiTools.getImei(context));
            configure.put("mac", FFAdiTools.getIDByMAC(context));
            configure.put("macmd5", FFAdiTools.md5(FFAdiTools.getIDByMAC(context)));
            // Holds the country part of the current locale, for example "CN" for zh_CN, not the
            // language part.
            configure.put("language", context.getResources().getConfiguration().locale.getCountry());
            // sign is the md5 of the uid with a fixed suffix appended, so it changes only when the
            // uid changes.
            configure.put("sign", FFAdiTools.md5(FFAdiTools.getUid(context) + "ifsSdk"));
            configure.put("appid", appId); //应用id
            configure.put("sdk_version", "and3.3.1");    // sdk版本号
            // 包名
            configure.put("pkname", FFAdiTools.getPackageName(context));
            configure.put("vivostorever", FFAdiTools.getPackageVersionCode(context));
            // Reached only after every field above has been added without an exception.
            json.put("clientInfo", configure);
        } catch (JSONException e) {
        }

        return json;

    }

    /**
     * 发送集合的log
     *
     * @param url
     */
    public static void sendLog(Context context, final String ua, ArrayList<String> url) {
        // Starts one GET per URL, in list order, without waiting for any of them to finish. A null
        // list throws NullPointerException, and an empty list sends nothing.
        for (int i = 0; i < url.size(); i++) {
            String u = url.get(i);
            FFAdLogger.d("发送日志" + u);
            sendLog(context, ua, u);
        }
    }

    /**
     * 发送log
     *
     * @param url
     */
    public static void sendLog(final Context context, final String ua, final String url) {
        try {
            // Passes a null listener, so neither the response nor a network failure is reported.
            // The catch only covers exceptions thrown while doGet sets up and starts the task.
            doGet(context, url, ua, null);
        } catch (Exception e) {

        }
    }
}
