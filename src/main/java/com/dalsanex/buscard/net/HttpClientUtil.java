/*
 * Runs blocking GET and form-encoded POST requests and turns each response into a string: either
 * the body or a short code such as "500", "600", "OK" or "timeOut". Both methods keep the client
 * in the httpClient field, so a doPost after doGet reuses the client doGet built, and a doPost on
 * a fresh object first builds one through getHttpClient. Callers must run these off the main
 * thread, since execute blocks until the server answers or a timeout fires.
 */
package com.dalsanex.buscard.net;

import android.util.Log;

import com.dalsanex.tsm.http.MyHttpUtils;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.params.HttpClientParams;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.CoreConnectionPNames;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

public class HttpClientUtil {

	private String TAG = HttpClientUtil.class.getSimpleName();
	/**
	 * Shared by doGet, doPost and getHttpClient; doGet and getHttpClient replace it, and doPost
	 * creates one only when it is still null.
	 */
	private HttpClient httpClient;
	private HttpParams httpParams;

	/**
	 * 使用 Get方式获取数据
	 * 
	 * @param url
	 *            URL包括参数，http://HOST/XX?XX=XX&XXX=XXX
	 * @return
	 */
	public String doGet(String url) {
		// Also the value returned when execute throws, since the catch below leaves result
		// unchanged.
		String result = "600";
		// Each call replaces the shared client, then sets 30-second connect and read timeouts on
		// it.
		httpClient = MyHttpUtils.initHttpClient();
		httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 30000); // 连接时间
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 30000); // 数据传输时间
		System.out.println("url:" + url);
		HttpGet request = new HttpGet(url);
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(request);
			System.out.println( httpResponse.getStatusLine().getStatusCode());
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				Log.e(TAG, httpResponse.getEntity() + "");
				if (httpResponse.getEntity() != null) {
					result = EntityUtils.toString(httpResponse.getEntity());
					// A 200 with an empty or missing body is reported as "OK", so callers can tell
					// success from the error codes.
					if (result == null || "".equals(result)) {
						result = "OK";
					}
					Log.e(TAG, result + "值");
				} else {
					result = "OK";
				}
			} else if (httpResponse.getStatusLine().getStatusCode() == 402) {
				result = "402";
			} else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_CREATED) {
				result = "201";
			} else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_NO_CONTENT) {
				result = "204";
			} else if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
				result = "500";
			} else {
				result = "600";
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * 发送Post请求
	 *
	 * @param url
	 *            URL包括参数，http://HOST/XX?XX=XX&XXX=XXX
	 * @param params
	 *            键值对
	 * @return 返回字符串
	 */

	public String doPost(String url, List<NameValuePair> params) {
		HttpPost request = new HttpPost(url);
		// Returned unchanged for statuses not listed below, such as 404, and for
		// ClientProtocolException, other IOExceptions and any other exception.
		String result = "doPostError";
		try {
			request.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			if (httpClient == null) {
				getHttpClient();
			}
			HttpResponse response = httpClient.execute(request);
			// The response is accepted only when its Owner header equals a fixed value; a missing
			// or different header yields "600" whatever the status. string is non-null whenever
			// owner is, and the && stops equals from running on null.
			Header owner = response.getFirstHeader("Owner");
			String string = null;
			if (owner != null) {
				string = owner.getValue();
			}
			if (owner != null && string.equals("owner.example")) {
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					// A missing entity yields "OK"; otherwise the whole body is read as a string.
					if (response.getEntity() == null
							|| "".equals(response.getEntity().toString())) {
						result = "OK";
					} else {
						result = EntityUtils.toString(response.getEntity());// 以流的方式读取
					}
				} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_INTERNAL_SERVER_ERROR) {
					result = "500";
				} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_FORBIDDEN) {
					result = "403";
				} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_UNAUTHORIZED) {
					result = "401";
				} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_ACCEPTABLE) {
					result = "406";
				} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_CONFLICT) {
					result = "409";
				} else if (response.getStatusLine().getStatusCode() == HttpStatus.SC_GONE) {
					result = "410";
				} else if (response.getStatusLine().getStatusCode() == 402) {
					result = "402";
				}
			} else {
				result = "600";
			}

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			result = "timeOut";
			e.printStackTrace();
		} catch (SocketTimeoutException e) {
			result = "timeOut";
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Fills httpParams with 10-second timeouts, an 8 KB socket buffer and redirects turned on. It
	 * then replaces the shared httpClient with a new one from MyHttpUtils and returns it.
	 */
	public HttpClient getHttpClient() {

		httpParams = new BasicHttpParams();
		// 连接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		// 请求超时
		HttpConnectionParams.setSoTimeout(httpParams, 10000);
		// 设置socket缓冲区大小
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		// 设置是否自动重定向
		HttpClientParams.setRedirecting(httpParams, true);

		httpClient = MyHttpUtils.initHttpClient();
		return httpClient;
	}

	public void sys(){
		System.out.println("111111111111111111111111");
	}


}
