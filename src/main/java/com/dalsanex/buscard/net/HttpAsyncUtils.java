/*
 * Wraps one shared AsyncHttpClient with a 30-second timeout and the JVM proxy settings, so every
 * call here reuses the same client. get and post prefix the given path with BASE_URL, while
 * postJson sends to the URL exactly as passed, with an entity and content type the caller builds.
 */
package com.dalsanex.buscard.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.HttpEntity;

public class HttpAsyncUtils {

	private static final String BASE_URL = "http://localhost:8080/FrontService/Weixinpay/micropay";

	/**
	 * Configured once in the static block below, before any method can use it.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	static {

		client.setTimeout(30000);
		// Requests go through the JVM's proxy when one is set, as the platform's HTTP stack does.
		String proxyHost = System.getProperty("http.proxyHost");
		if (proxyHost != null) {
			// The port defaults to 80 when only the host property is set; a non-numeric port makes
			// parseInt throw during class initialization.
			client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
		}

	}

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

		client.get(getAbsoluteUrl(url), params, responseHandler);

	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {

		client.post(getAbsoluteUrl(url), params, responseHandler);

	}

	
	public static void postJson(Context context, String url,  HttpEntity params, String contentType, ResponseHandlerInterface responseHandler) {
		
		client.post(context, url, params, contentType,responseHandler);
							 		
	}
	
	/**
	 * Plain concatenation: a path such as "/pay" becomes BASE_URL + "/pay", so callers supply any
	 * leading slash.
	 */
	private static String getAbsoluteUrl(String relativeUrl) {

		return BASE_URL + relativeUrl;

	}

}
