/*
 * Result of one HTTP exchange: the HTTP status, a result code, the URL, the typed data and any
 * error, filled in by a subclass's parseHttpResponse or by HttpConnector on failure. httpCode and
 * resCode stay at -1 until set, and callers compare resCode with CODE_SUCCESS.
 */
package com.dordevel.ffadsdk.Common.network;

public abstract class HttpResponse<T> implements Cloneable {

    public static final int CODE_SUCCESS = 0;

    public static final int CODE_HTTP_ERROR = -21689;
    public static final int CODE_PARSE_ERROR = -21690;
    public static final int CODE_RESULT_ERROR = -21691;

    public static final String DEFAULT_CHARSET = "UTF-8";

    public int httpCode = -1;
    public int resCode = -1;
    public String url;
    public T data;
    public Throwable throwable;

    public abstract void parseHttpResponse(FFHttpConnection connection) throws Throwable;

}
