/*
 * Base class for a GET or POST request. It holds the URL, headers, query parameters and user
 * agent, builds the final URL, and opens a configured FFHttpConnection. createConnection applies
 * timeouts, method, user agent and headers, then calls the subclass's connect last. The method
 * field is never assigned in this class and is left for subclasses to set.
 */
package com.dordevel.ffadsdk.Common.network;

import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

public abstract class HttpRequest {


    public static class Method {
        public static final String GET = "GET";
        public static final String POST = "POST";
    }

    protected String method;
    protected Map<String, String> reqHeaders;
    protected Map<String, Object> reqParams;
    protected String reqUrl;
    protected String userAgent;

    public HttpRequest(String url) {
        this.reqUrl = url;
    }

    public HttpRequest(String url, String ua) {
        this.reqUrl = url;
        this.userAgent = ua;
    }

    /**
     * 设置请求头
     *
     * @param headers
     */
    public void setReqHeaders(Map<String, String> headers) {
        this.reqHeaders = headers;
    }

    /**
     * 设置请求参数
     *
     * @param params
     */
    public void setReqParams(Map<String, Object> params) {
        this.reqParams = params;
    }

    /**
     * 根据请求参数拼接完整URL
     *
     * @return
     */
    public String buildUrl() {
        return reqUrl.concat(buildParam());
    }


    /**
     * 设置请求参数和请求头，并拼接完整URL
     *
     * @param params
     * @param headers
     * @return
     */
    public String buildUrl(Map<String, Object> params, Map<String, String> headers) {
        // This replaces any headers and params set earlier, including with null.
        this.reqHeaders = headers;
        this.reqParams = params;
        return reqUrl.concat(buildParam());
    }

    protected String buildParam() {
        String paramStr = NetWorkUtil.buildParam(reqParams);
        if (TextUtils.isEmpty(paramStr)) {
            return paramStr;
        }
        // The separator depends on the URL: if it has no '?' yet, '?' is added. If it ends in '?'
        // or '&', nothing is added; otherwise '&' is used.
        if (!reqUrl.contains("?")) {
            return "?".concat(paramStr);
        }
        if (reqUrl.endsWith("?") || reqUrl.endsWith("&")) {
            return paramStr;
        }
        return "&".concat(paramStr);
    }


    private void addBasicHeaders(FFHttpConnection connection) {
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
    }


    public FFHttpConnection createConnection() {
        FFHttpConnection connection = null;
        try {
            connection = FFHttpConnection.openConnection(buildUrl());
            // Timeouts are in milliseconds: 5 s to connect and 15 s for each read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            // The user agent is set before the custom headers, so a User-Agent entry in reqHeaders
            // overrides it.
            addBasicHeaders(connection);

            if (reqHeaders != null && !reqHeaders.isEmpty()) {
                for (Iterator<Map.Entry<String, String>> iterator = reqHeaders.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, String> entry = iterator.next();
                    String name = entry.getKey();
                    String prop = entry.getValue();
                    // Entries with an empty name or an empty value are skipped.
                    if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(prop)) {
                        connection.setRequestProperty(name, prop);
                    }

                }
            }
            connect(connection);
        } catch (Exception e) {
            FFAdLogger.e("createConnection failed", e);
        }
        return connection;
    }


    public abstract void connect(FFHttpConnection connection) throws IOException;
}
