/*
 * Each call opens its own connection, writes the JSON body as UTF-8, reads the whole reply into
 * memory and decodes it as UTF-8. A non-200 status, a bad URL and any I/O error all end in the
 * same logged result, so callers cannot tell them apart. doPost1 and startRequest only forward to
 * doPost.
 */
package com.draledor.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 云卡后台的同步 POST 请求（JSON 报文），须在子线程中调用；失败时返回空串。
 */
public class HttpUtil {

    /**
     * Milliseconds, applied separately to connecting and to each read.
     */
    private static final int TIMEOUT = 15000;

    public static String doPost(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // The body must be written and its stream closed before getResponseCode, which
            // completes the request and waits for the status line.
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Only 200 counts as success; any other code, other 2xx codes included, gives the
            // empty result.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Log.e("HttpUtil::doPost", "response code " + conn.getResponseCode() + " for " + url);
                return "";
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the reply in 4096-byte chunks until read reports the end of the stream.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpUtil::doPost", "request failed: " + url, e);
            return "";
        } finally {
            // Runs on every path, including the non-200 return and the exception path.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String doPost1(String url, String json) {
        return doPost(url, json);
    }

    public static String startRequest(String url, String json) {
        return doPost(url, json);
    }
}
