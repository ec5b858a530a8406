/*
 * Reads a 200 response body as text and parses it into a JSONObject, stored in data with resCode
 * 0. Other statuses yield resCode -21691 and a NetworkErrorException; text that is not a valid
 * JSON object yields -21690 and a log entry. Only JSONException is caught, so read errors reach
 * the caller once the finally block has closed the reader and disconnected.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.accounts.NetworkErrorException;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponse extends HttpResponse<JSONObject> {

    @Override
    public void parseHttpResponse(FFHttpConnection connection) throws Throwable {
        InputStream inputStream = null;
        BufferedReader streamReader = null;

        try {
            url = connection.getURL().toString();
            httpCode = connection.getResponseCode();
            if (httpCode == 200) {
                inputStream = connection.getInputStream();
                // 4096-character buffer; the reader decodes with the platform default charset,
                // which is UTF-8 on Android.
                streamReader = new BufferedReader(new InputStreamReader(inputStream), 1024 * 4);
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                while ((inputStr = streamReader.readLine()) != null) {
                    responseStrBuilder.append(inputStr);
                }

                String json = responseStrBuilder.toString();
                // An empty body throws JSONException here and ends as resCode -21690.
                data = new JSONObject(json);
                resCode = 0;
            } else {
                resCode = -21691;
                throwable = new NetworkErrorException("response err code:" + httpCode);
            }
        } catch (JSONException e) {
            resCode = -21690;
            throwable = e;
            FFAdLogger.e("parseHttpResponse", e);
        } finally {

            if (streamReader != null) {
                streamReader.close();
            }

            connection.disconnect();
        }
    }
}
