/*
 * Posts a JSON string to a URL and returns the response body as text. The client comes from
 * MyHttpUtils.initHttpClient. The body is sent as UTF-8 with the content type application/json. An
 * empty URL, a null response, a status other than 200, or any exception all lead to an empty
 * string, so callers must treat "" as failure.
 */
package com.draledor.util;

import android.content.Context;
import android.util.Log;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.tsm.http.MyHttpUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class HttpsService {

    /**
     * Convenience overload that supplies the context from ContextUtil.getContextObject.
     */
    public static String Send(String m_Url, String _sReq) {
        return Send(m_Url, _sReq, ContextUtil.getContextObject());
    }

    /**
     * <p>Method: <b>Send</b></p>
     *
     * @param m_Url
     * @param _sReq
     * @param mContext
     * @return
     * @explain 发送消息
     */
    public static String Send(String m_Url, String _sReq, Context mContext) {
        Log.i("url---", m_Url);
        Log.i("sReq---", _sReq);
        // Starts as the empty string. Only a successful 200 response replaces it, so every error
        // path below returns "".
        String responseString = new String();
        HttpClient client = null;
        try {
            Log.i("HttpsService::Sent", "Begin!");
            // The client is created before the URL check, so the check runs after initialization.
            client = MyHttpUtils.initHttpClient();

            if (TransUtil.IsEmpty(m_Url)) {
                Log.e("HttpsService::Sent", "m_Url is null!");
                return "";
            }

            HttpPost post = new HttpPost(m_Url);

            // The string is encoded as UTF-8 bytes here. The content-encoding header set next is
            // separate from that charset.
            StringEntity reqEntity = new StringEntity(_sReq, "utf-8");
            reqEntity.setContentEncoding("UTF-8");
            // 发送Json格式的数据请求
            reqEntity.setContentType("application/json");


            post.setEntity(reqEntity);

            HttpResponse response = client.execute(post);
            if (response == null) {
                Log.e("HttpsService::Sent", "HttpResponse is null!");
                return "";
            }

            // Any code other than 200, including other 2xx codes, is treated as failure and
            // returns "".
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                Log.e("HttpsService::Send", "HttpResponse is error! " + response.getStatusLine().getStatusCode());
                return "";
            }

            HttpEntity entity = response.getEntity();
            // EntityUtils decodes with the charset from the response headers when one is present.
            responseString = EntityUtils.toString(entity);
            Log.i("HttpsService::Sent", "Res :" + responseString);
        } catch (UnsupportedEncodingException e) {
            // The two narrower catches must come before IOException because both are its
            // subclasses. In the other order the compiler rejects them as unreachable.
            Log.e("HttpsService::Sent", "Exception error1 :" + e.getMessage());
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            Log.e("HttpsService::Sent", "Exception error2 :" + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Log.e("HttpsService::Sent", "Exception error3 :" + e.getMessage());
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }

        return responseString;
    }

}
