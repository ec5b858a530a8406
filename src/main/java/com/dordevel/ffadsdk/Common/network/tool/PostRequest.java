/*
 * POST request that sends its body while connecting, when a body is set: headers first, then
 * output enabled, then the body written to the connection's output stream. Without a body this
 * connect step does nothing.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import android.text.TextUtils;

import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpRequest;
import com.dordevel.ffadsdk.Common.network.PostBody;

import java.io.IOException;
import java.io.OutputStream;

public class PostRequest extends HttpRequest{

	protected PostBody postBody;
	
	public PostRequest(String url) {
		super(url);
		method = "POST";
	}
	
	public PostRequest(String url, String tag) {
		super(url, tag);
		method = "POST";
	}

	public void setPostBody(PostBody postBody) {
		this.postBody = postBody;
	}

	@Override
	public void connect(FFHttpConnection connection)throws IOException {
		if(postBody != null){
            connection.setRequestProperty("connection", "Keep-Alive");
            String contentType = postBody.getContentType();
            if(!TextUtils.isEmpty(contentType)){
                connection.setRequestProperty("Content-Type", contentType);
            }
			// Content-Length is the body's own byte count, for example 11 for an 11-byte UTF-8
			// string.
			long length = postBody.getContentLength();
			connection.setRequestProperty("Content-Length", String.valueOf(length));
			connection.setDoOutput(true);
			OutputStream os = connection.getOutputStream();
			postBody.writeTo(os);
		}
	}

}
