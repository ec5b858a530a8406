/*
 * Request body holding a string's bytes and a content type that falls back to JSON in UTF-8 when
 * empty.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.network.PostBody;

import java.io.IOException;
import java.io.OutputStream;

public class StringBody implements PostBody {

    public byte[] body;
    public String contentType;

    public StringBody(String body, String contentType) {
        // Converted once with the platform default charset, so the length counts bytes: "é" gives
        // 2 in UTF-8.
        this.body = body.getBytes();
        this.contentType = contentType;
    }

    @Override
    public long getContentLength() {
        return body.length;
    }

    @Override
    public String getContentType() {
        return TextUtils.isEmpty(contentType) ? "application/json;charset=utf-8" : contentType;
    }

    @Override
    public void writeTo(OutputStream os) throws IOException {
        os.write(body);
        os.flush();
        os.close();
    }
}
