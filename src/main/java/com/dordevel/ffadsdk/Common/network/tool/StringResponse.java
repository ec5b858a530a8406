/*
 * Reads a 200 response body into a String, stored in data with resCode 0. Non-200 statuses give
 * resCode -21691 with a NetworkErrorException. Any exception while reading, I/O included, is
 * caught, logged and recorded as -21690, so the caller sees failures through resCode and
 * throwable.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.accounts.NetworkErrorException;

import com.dordevel.ffadsdk.Common.Util.FFAdLogger;
import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpResponse;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StringResponse extends HttpResponse<String> {

    @Override
    public void parseHttpResponse(FFHttpConnection connection) throws Throwable {
        InputStream inputStream = null;
        BufferedReader streamReader = null;

        try {
            url = connection.getURL().toString();
            httpCode = connection.getResponseCode();
            if (httpCode == 200) {
                inputStream = connection.getInputStream();
                streamReader = new BufferedReader(new InputStreamReader(inputStream), 1024 * 4);
                StringBuilder responseStrBuilder = new StringBuilder();
                String inputStr;
                // Line terminators are dropped, so a body made of the lines a and b becomes "ab".
                while ((inputStr = streamReader.readLine()) != null) {
                    responseStrBuilder.append(inputStr);
                }
                data = responseStrBuilder.toString();
                resCode = 0;
            } else {
                resCode = -21691;
                throwable = new NetworkErrorException("response err code:" + httpCode);
            }
        } catch (Exception e) {
            resCode = -21690;
            throwable = e;
            FFAdLogger.e("parseHttpResponse", e);
        } finally {

            // Closing the reader closes the underlying input stream too.
            if (streamReader != null) {
                streamReader.close();
            }

            connection.disconnect();
        }
    }
}
