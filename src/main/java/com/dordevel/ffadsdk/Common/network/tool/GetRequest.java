/*
 * GET request whose connect step only opens the connection and sends no body; both constructors
 * fix the method to GET.
 */
package com.dordevel.ffadsdk.Common.network.tool;

import com.dordevel.ffadsdk.Common.network.FFHttpConnection;
import com.dordevel.ffadsdk.Common.network.HttpRequest;

import java.io.IOException;

public class GetRequest extends HttpRequest{

	public GetRequest(String url) {
		super(url);
		method = "GET";
	}
	
	public GetRequest(String url, String tag) {
		super(url, tag);
		method = "GET";
	}

	@Override
	public void connect(FFHttpConnection connection)throws IOException {
		
		connection.connect();
		
	}

	
}
