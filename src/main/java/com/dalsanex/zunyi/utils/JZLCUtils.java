/*
 * Posts a JSON string to a partner address on a new thread and hands the reply text back through a
 * Handler. Each call sends exactly one GETJZLCRESULT message to the caller's handler, holding
 * either the response body or the fixed failure JSON, so the receiving side can parse every result
 * as JSON.
 */
package com.dalsanex.zunyi.utils;

import android.os.Handler;

import com.dalsanex.tsm.config.UrlSum;
import com.dalsanex.zunyi.config.MsgIntent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 理财合作方：把网页给的 JSON 发到合作方取其首页地址，应答以 MsgIntent.GETJZLCRESULT 交给 handler
 * (失败时为 {"code":"-1"})
 */
public class JZLCUtils {

    public static void startRequestJZLC(final String eJsonStr, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This stays the answer unless a 200 reply is read in full. Any other status, a
                // timeout or an exception (including a null eJsonStr at getBytes) leaves this
                // failure text.
                String result = "{\"code\":\"-1\",\"msg\":\"请求失败\"}";
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(UrlSum.JZLCURL).openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    // Connect and read each wait up to 15 s, so a slow partner can hold back the
                    // reply for about 30 s.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(eJsonStr.getBytes("UTF-8"));
                    // Closing the output finishes the request body; getResponseCode then waits for
                    // the reply status.
                    out.close();
                    if (conn.getResponseCode() == 200) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buf = new byte[1024];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            body.write(buf, 0, n);
                        }
                        in.close();
                        result = body.toString("UTF-8");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Sent from the worker thread. The handler runs the message on its own looper, and
                // a null handler would throw here, outside the try.
                handler.obtainMessage(MsgIntent.GETJZLCRESULT, result).sendToTarget();
            }
        }).start();
    }
}
