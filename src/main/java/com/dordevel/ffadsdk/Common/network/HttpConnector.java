/*
 * Sends HTTP requests synchronously on the calling thread and turns each into a typed
 * HttpResponse. The result is a string, a JSON object, a JSON array, or a file written to the
 * video or APK folder. Each send method asks the request to build its connection and hands it to
 * the matching response parser. On any Throwable it returns a fresh response of the same type
 * marked with CODE_HTTP_ERROR, the cause and the URL, so callers check resCode instead of
 * catching. The get and post helpers fill in the device user agent, headers and query parameters.
 */
package com.dordevel.ffadsdk.Common.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.Util.FileDownloadUtils;
import com.dordevel.ffadsdk.Common.network.tool.ApkFileResponse;
import com.dordevel.ffadsdk.Common.network.tool.GetRequest;
import com.dordevel.ffadsdk.Common.network.tool.JsonArrayResponse;
import com.dordevel.ffadsdk.Common.network.tool.JsonResponse;
import com.dordevel.ffadsdk.Common.network.tool.PostRequest;
import com.dordevel.ffadsdk.Common.network.tool.StringResponse;
import com.dordevel.ffadsdk.Common.network.tool.VideoFileResponse;
import com.dordevel.ffadsdk.Common.task.lib.TaskExecutor;

import java.io.File;
import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpConnector {


    /**
     * Created on first use by getDownloadExecutor and shared by every instance.
     */
    private static TaskExecutor executor;

    public static Executor getDownloadExecutor() {
        if (executor == null) {
            executor = new TaskExecutor();
        }
        return executor;
    }

    /**
     * Used for the user agent, the download folders and the preferences that drive video cleanup.
     */
    private Context context;

    public HttpConnector(Context c) {
        context = c;
    }

    public HttpResponse<String> getHttpRequest(String url) {
        return getHttpRequest(url, null, null);
    }

    public HttpResponse<String> getHttpRequest(String url, Map<String, Object> params) {
        return getHttpRequest(url, params, null);
    }

    public HttpResponse<String> getHttpRequest(String url, Map<String, Object> params, Map<String, String> headers) {
        // Null headers are skipped when createConnection applies them.
        HttpRequest request = new GetRequest(url, NetWorkUtil.getUA(context));
        request.setReqHeaders(headers);
        request.setReqParams(params);
        return sendStringRequest(request);
    }

    public HttpResponse<String> postHttpRequest(String url, PostBody body) {
        return postHttpRequest(url, body, null, null);
    }

    public HttpResponse<String> postHttpRequest(String url, PostBody body, Map<String, Object> params) {
        return postHttpRequest(url, body, params, null);
    }

    public HttpResponse<String> postHttpRequest(String url, PostBody body, Map<String, Object> params, Map<String, String> headers) {
        PostRequest request = new PostRequest(url, NetWorkUtil.getUA(context));
        request.setReqHeaders(headers);
        request.setReqParams(params);
        request.setPostBody(body);
        return sendStringRequest(request);
    }

    public HttpResponse<JSONObject> sendJsonRequest(HttpRequest httpRequest) {
        HttpResponse<JSONObject> response = null;
        try {
            // createConnection catches its own exceptions, so a failed open does not throw here.
            // Its result, possibly null, is passed to the parser as is.
            FFHttpConnection connection = httpRequest.createConnection();
            response = new JsonResponse();
            response.parseHttpResponse(connection);
        } catch (Throwable e) {
            // A new response replaces the one being parsed. A failure therefore always yields
            // CODE_HTTP_ERROR with the cause and the request URL.
            response = new JsonResponse();
            response.resCode = HttpResponse.CODE_HTTP_ERROR;
            response.throwable = e;
            response.url = httpRequest.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }
        return response;
    }


    public HttpResponse<JSONArray> sendJsonArrayRequest(HttpRequest httpRequest) {
        HttpResponse<JSONArray> response = null;
        try {
            FFHttpConnection connection = httpRequest.createConnection();
            response = new JsonArrayResponse();
            response.parseHttpResponse(connection);
        } catch (Throwable e) {
            response = new JsonArrayResponse();
            response.resCode = HttpResponse.CODE_HTTP_ERROR;
            response.throwable = e;
            response.url = httpRequest.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }
        return response;
    }

    public HttpResponse<String> sendStringRequest(HttpRequest httpRequest) {
        HttpResponse<String> response;
        try {
            FFHttpConnection connection = httpRequest.createConnection();
            response = new StringResponse();
            response.parseHttpResponse(connection);
        } catch (Throwable e) {
            response = new StringResponse();
            response.resCode = HttpResponse.CODE_HTTP_ERROR;
            response.throwable = e;
            response.url = httpRequest.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }
        return response;
    }


    public HttpResponse<File> sendVideoFileRequest(HttpRequest request) {
        VideoFileResponse response;
        try {
            response = new VideoFileResponse();
            response.downloadPath = FileDownloadUtils.getVideoSaveRootPath(context);
            // The file name is FileDownloadUtils.md5 of the request URL, so the same video URL
            // always maps to the same file in the video folder.
            response.fileName = FileDownloadUtils.md5(request.reqUrl);

            SharedPreferences sharedPreferences = context.getSharedPreferences("ifeng_value", Context.MODE_PRIVATE);
            long currentTime = System.currentTimeMillis();
            long lastclear = sharedPreferences.getLong("lastcleartime", 0);
            // Age-based cleanup runs at most once per 24 hours. Because lastcleartime starts at 0,
            // the first call always clears; a last clear 25 hours ago also passes the 86,400,000
            // ms check. The retention in days comes from cleardelay, which defaults to 7.
            if (currentTime - lastclear > 24 * 60 * 60 * 1000) {
                int day = sharedPreferences.getInt("cleardelay", 7);
                // The timestamp is saved before clearing, so the next age-based cleanup waits a
                // full day even if this one fails.
                sharedPreferences.edit().putLong("lastcleartime", currentTime).apply();
                FileDownloadUtils.clearVideoByTime(response.downloadPath, day);
            }
            // This clearCache call, with the argument 10, runs on every video request, independent
            // of the daily check.
            FileDownloadUtils.clearCache(response.downloadPath, 10);

            FFHttpConnection connection = request.createConnection();
            response.parseHttpResponse(connection);
        } catch (Throwable e) {
            response = new VideoFileResponse();
            response.resCode = HttpResponse.CODE_HTTP_ERROR;
            response.throwable = e;
            response.url = request.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }
        return response;
    }


    public HttpResponse<File> sendApkFileRequest(HttpRequest httpRequest) {
        ApkFileResponse response;
        try {
            // Unlike the video path, no folder cleanup happens here, and the response object is
            // created only after the connection is opened.
            FFHttpConnection connection = httpRequest.createConnection();
            response = new ApkFileResponse();
            response.downloadPath = FileDownloadUtils.getDefaultSaveRootPath(context);
            response.fileName = FileDownloadUtils.md5(httpRequest.reqUrl);
            response.parseHttpResponse(connection);

        } catch (Throwable e) {
            response = new ApkFileResponse();
            response.resCode = HttpResponse.CODE_HTTP_ERROR;
            response.throwable = e;
            response.url = httpRequest.reqUrl;
            FFAdLogger.e("sendRequest", e);
        }
        return response;
    }

}
