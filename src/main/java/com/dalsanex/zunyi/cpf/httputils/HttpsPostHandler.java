/*
 * Sends HTTP requests either through a client obtained from MyHttpUtils.initHttpClient or through
 * HttpURLConnection, and hands each response body back as a String. Failures are reported as
 * sentinel strings rather than thrown, and each method has its own set: "01", a bare status code,
 * "serverError", "serverTimeOut", "out_time" and so on, so a caller must check against the set of
 * the method it called. Every request blocks the calling thread. startRequest is the one path that
 * moves work off the caller: it runs HttpPost on a new thread and passes the result to an Android
 * Handler.
 */
package com.dalsanex.zunyi.cpf.httputils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.prineno.tsm.fw.common.util.TransUtil;
import com.orhanobut.logger.Logger;
import com.dalsanex.tsm.http.MyHttpUtils;
import com.dalsanex.tsm.util.LogUtils;
import com.dalsanex.zunyi.config.MsgIntent;
import com.dalsanex.zunyi.utils.DataUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.utils.URLEncodedUtils;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpConnectionParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpsPostHandler {
	private Context con;
	/**
	 * Callback set only by the two-argument constructor; it stays null when the one-argument
	 * constructor is used.
	 */
	TestReturnResult testReturnResult;

	public HttpsPostHandler(Context con) {
		this.con = con;
	}

	/**
	 * Posts Parms as a UTF-8 JSON body and returns the body of a 200 response, or "01" for any
	 * other status or for an encoding, protocol or I/O failure.
	 */
	public String HttpsPost1(String Parms, String url) {

		Utils.printLogInfo("url------------", url);
		Utils.printLogInfo("data------------", Parms);
		// ---------------用apache自带的下载-------------------
		HttpClient httpClient = MyHttpUtils.initHttpClient();

		HttpPost httpPost = new HttpPost(url);

		try {
			StringEntity StringEntityParms = new StringEntity(Parms, "UTF-8");
			// Marks the body as application/json; HttpPost further down sends the same entity
			// without this content type.
			StringEntityParms.setContentType("application/json");
			httpPost.setEntity(StringEntityParms);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			Logger.t("GAO").i("" + "httpResponse " + httpResponse);
			Logger.t("GAO").i("" + "httpResponse.getStatusLine().getStatusCode() " + httpResponse.getStatusLine().getStatusCode());
			LogUtils.logi("httpResponse.getStatusLine().getStatusCode()===", httpResponse.getStatusLine().getStatusCode() + "");
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				HttpEntity httpEntity = httpResponse.getEntity();
				StringBuffer buffer = new StringBuffer();
				String result = null;

				// The reader decodes with the platform default charset, and readLine drops line
				// breaks, so a body of "a\nb" comes back as "ab".
				BufferedReader br = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
				while ((result = br.readLine()) != null) {
					buffer.append(result);
				}
				if (br != null) {
					br.close();
				}
				String strjson = buffer.toString();
				Utils.printLogInfo("https/json", strjson);

				return strjson;
			} else {
				// A non-200 status gives the same "01" as an exception, so callers cannot tell the
				// two apart.
				return "01";
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "01";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "01";
		} catch (IOException e) {
			e.printStackTrace();
			return "01";
		}
	}

	/**
	 * Same JSON POST as httpsSend, but with different failure values: "" for an empty URL, a null
	 * response or a missing entity; the status code as text for a non-200 reply (404 gives "404");
	 * and "01" for any exception, because the catch takes every Exception.
	 */
	public String HttpsPost(String httpParams, String url) {
		// 初始变量，参数存放：
		Utils.printLogInfo("httpsSend-----------sReq", httpParams);
		Utils.printLogInfo("httpsSend-----------address", url);
		Utils.printLogInfo("HttpsPostHandler::httpsSend", "httpParams: " + DataUtils.getDeciphering(httpParams));
		String result = new String();
		HttpClient httpClient = MyHttpUtils.initHttpClient();
		String m_Url = url;

		try {
			Utils.printLogInfo("HttpsService::Send", "Begin!");
			Utils.printLogInfo("HttpsService::Send", "Url :" + m_Url);
			LogUtils.logi("HttpsService::Send", "Begin!");
			// Returns before any request is built when the URL is empty.
			if (TransUtil.IsEmpty(m_Url)) {
				Log.e("HttpsService::Send", "m_Url is null!");
				return "";
			}

			HttpPost request = new HttpPost(m_Url);
			StringEntity se = new StringEntity(httpParams, "utf-8");
			se.setContentEncoding("UTF-8");
			se.setContentType("application/json");
			request.setEntity(se);
			HttpResponse httpResponse = httpClient.execute(request);
			if (httpResponse == null) {
				Log.e("HttpsService::Send", "HttpResponse is null!");
				return "";
			}

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				Log.e("HttpsService::Send", "HttpResponse is error!");
				return statusCode + "";
			}
			LogUtils.loge("HttpsService-------:getStatusCode", "" + statusCode);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity == null) {
				Log.e("HttpsService::Send", "HttpResp entity is null!");
				return "";
			}
			// Unlike httpsSend, this forces UTF-8 decoding and trims surrounding whitespace from
			// the body.
			result = EntityUtils.toString(httpEntity, "UTF-8").trim();
			System.out.println("returnLine----" + result);
			Utils.printLogDebug("HttpsService::Send", "Res :" + result);
			return result;

		} catch (Exception e) {
			Utils.printLogDebug("SocketTimeoutException================e.getMessage():", "");
			e.printStackTrace();
			return "01";
		}
	}

	/**
	 * Single-method callback from one string to another; an instance can be handed to the
	 * two-argument constructor.
	 */
	public interface TestReturnResult {
		public String getresult(String str);
	}

	public HttpsPostHandler(Context con, TestReturnResult testReturnResult) {
		this.con = con;
		this.testReturnResult = testReturnResult;
	}

	/**
	 * 
	 * @param params
	 *            get请求的参数
	 * @param url
	 *            get请求的地址
	 * @return get请求后的返回结果
	 */
	public static String getHttp(Map<String, String> params, String url) {
		// Turns each map entry into a name/value pair; the query order follows the map's iteration
		// order.
		List<NameValuePair> pairs = new LinkedList<NameValuePair>();
		for (String key : params.keySet()) {
			pairs.add(new BasicNameValuePair(key, params.get(key)));
		}
		List<NameValuePair> pairs2 = new ArrayList<NameValuePair>();
		pairs2.addAll(pairs);
		// Form-encodes the pairs, so {a="1 2"} becomes "a=1+2" and the request URL is url +
		// "?a=1+2"; an empty map still leaves a trailing "?".
		String params2 = URLEncodedUtils.format(pairs, "UTF-8");

		System.out.println(">>>>>>>>>" + url + "?" + params2);

		HttpGet httpRequest = new HttpGet(url + "?" + params2);

		try {
			BasicHttpParams httpParams = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			HttpClient httpClient = MyHttpUtils.initHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			String ressult;
			// Only a 200 reply yields the body, decoded as UTF-8; every other status collapses
			// into "serverError".
			if (statusCode == HttpStatus.SC_OK) {
				ressult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				ressult = "serverError";
			}
			Utils.printLogInfo("result-------------------", "statusCode" + statusCode);
			Utils.printLogInfo("result-------------------", "HttpGet返回结果" + ressult);
			return ressult;
		} catch (SocketTimeoutException e) {
			// Both timeout exceptions are subclasses of IOException, so their catch blocks must
			// come before the IOException block; they return "serverTimeOut", while other I/O
			// failures return "error".
			e.printStackTrace();
			return "serverTimeOut";
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return "serverTimeOut";
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		}

	}

	/**
	 * 服务器通信 params 请求服务器的参数 adress_Http 请求的的网址
	 */
	public static String networkConnection(Map<String, String> params, String adress_Http) {
		// Serialises the map into a JSON object and POSTs it through HttpURLConnection. Returns
		// the body on 200, "serverError" on another status or a refused connection,
		// "serverTimeOut" on a timeout, "postError" on other I/O failures, and "json_error" if
		// building the JSON fails.
		String strJson = "";
		JSONObject json = new JSONObject();
		String strGet = "";
		try {
			for (String key : params.keySet()) {
				json.put(key, params.get(key));
			}
			strJson = json.toString();
			Utils.printLogInfo("networkConnection===========adress_Http:", adress_Http);
			Utils.printLogInfo("networkConnection===========strJson:", strJson);

			URL url = new URL(adress_Http);

			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			// Both the connect timeout and the read timeout are 30 seconds, twice the 15 seconds
			// used by the Apache-client methods.
			connection.setReadTimeout(30000);
			connection.setConnectTimeout(30000);
			connection.setUseCaches(false);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type", "application/json");
			connection.connect();

			DataOutputStream out = new DataOutputStream(connection.getOutputStream());

			// The JSON is encoded as UTF-8 bytes to match the charset used to read the reply.
			byte[] b = strJson.getBytes("utf-8");

			out.write(b, 0, b.length);
			out.flush();
			out.close();

			LogUtils.logi("networkConnection=======connection.getResponseCode():", connection.getResponseCode() + "");
			// getResponseCode waits for the server to answer, which is why the body has to be
			// fully written and flushed before this point.
			if (connection.getResponseCode() == 200) {

				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
				String lines;
				while ((lines = reader.readLine()) != null) {
					// Lines are concatenated with no separator, as in HttpsPost1.
					strGet += lines;
				}
				reader.close();
				connection.disconnect();
				LogUtils.logi("========返回的结果的为========", strGet + "");
				return strGet;
			} else {
				// On this path and on every caught exception the method falls through to the final
				// return with its sentinel value.
				strGet = "serverError";
			}
		} catch (SocketTimeoutException e) {
			LogUtils.logi("SocketTimeoutException================e.getMessage():", "");
			strGet = "serverTimeOut";
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			strGet = "serverTimeOut";
			LogUtils.logi("ConnectTimeoutException================e.getMessage():", "");
			e.printStackTrace();
		} catch (ConnectException e) {
			strGet = "serverError";
			LogUtils.logi("ConnectException================e.getMessage():", "");
			e.printStackTrace();
		} catch (IOException e) {
			LogUtils.logi("IOException================e.getMessage():", "");
			strGet = "postError";
			e.printStackTrace();
		} catch (JSONException e1) {
			// JSONException is thrown only while entries are put into the object, before any
			// network traffic happens.
			strGet = "json_error";
			return strGet;
		}
		return strGet;
	}

	/**
	 * 
	 * @param params
	 *            post请求的参数
	 * @param url
	 *            post请求的地址
	 * @return post请求后的返回结果
	 */
	public static String getHttPost(Map<String, String> params, String url) {
		// Same pair building as getHttp, but the pairs are sent as a UTF-8 form-encoded POST body
		// rather than in the query string.
		List<NameValuePair> pairs = new LinkedList<NameValuePair>();
		for (String key : params.keySet()) {
			pairs.add(new BasicNameValuePair(key, params.get(key)));
		}
		HttpPost httpRequest = new HttpPost(url);
		List<NameValuePair> pairs2 = new ArrayList<NameValuePair>();
		pairs2.addAll(pairs);
		String params2 = URLEncodedUtils.format(pairs, "UTF-8");
		pairs2.toString();
		try {
			// 设置字符集
			HttpEntity httpentity = new UrlEncodedFormEntity(pairs2, "UTF-8");
			// 请求httpRequest
			httpRequest.setEntity(httpentity);
			BasicHttpParams httpParams = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			HttpClient httpClient = MyHttpUtils.initHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			String ressult;
			// Status and exception handling match getHttp: body on 200, "serverError" on any other
			// status, "serverTimeOut" on a timeout, "error" on other I/O failures.
			if (statusCode == HttpStatus.SC_OK) {
				ressult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				ressult = "serverError";
			}
			Utils.printLogInfo("result-------------------", "statusCode" + statusCode);
			Utils.printLogInfo("result-------------------", "HttpGet返回结果" + ressult);
			return ressult;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return "serverTimeOut";
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return "serverTimeOut";
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		}

	}

	/**
	 * 
	 * @param url
	 *            get请求的地址
	 * @return get请求后的返回结果
	 */
	public static String getHttGet(String url) {
		List<NameValuePair> pairs = new LinkedList<NameValuePair>();
		@SuppressWarnings("unused")
		String params2 = URLEncodedUtils.format(pairs, "UTF-8");
		// The URL is used as given, so any query string must already be encoded by the caller; the
		// results follow the same scheme as getHttp.
		HttpGet httpRequest = new HttpGet(url);
		try {
			BasicHttpParams httpParams = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParams, 15000);
			HttpConnectionParams.setSoTimeout(httpParams, 15000);
			HttpClient httpClient = MyHttpUtils.initHttpClient();
			HttpResponse httpResponse = httpClient.execute(httpRequest);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			String ressult;
			if (statusCode == HttpStatus.SC_OK) {
				ressult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			} else {
				ressult = "serverError";
			}
			Utils.printLogInfo("result-------------------", "statusCode" + statusCode);
			Utils.printLogInfo("result-------------------", "HttpGet返回结果" + ressult);
			return ressult;
		} catch (SocketTimeoutException e) {
			e.printStackTrace();
			return "serverTimeOut";
		} catch (ConnectTimeoutException e) {
			e.printStackTrace();
			return "serverTimeOut";
		} catch (IOException e) {
			e.printStackTrace();
			return "error";
		}

	}

	// 发送
	public static String httpsSend(String url, String httpParams, Context context) {
		// 初始变量，参数存放：
		Utils.printLogInfo("httpsSend-----------address", url);
		// Posts httpParams as a JSON body. Returns "" for an empty URL, a null response or a
		// missing entity, and the status code as text for a non-200 reply. I/O failures map to
		// "out_time", "error_connection" or "error_io".
		Utils.printLogInfo("HttpsPostHandler::httpsSend", "httpParams: " + DataUtils.getDeciphering(httpParams));
		String result = new String();
		HttpClient httpClient = MyHttpUtils.initHttpClient();
		String m_Url = url;

		try {
			Utils.printLogInfo("HttpsService::Send", "Begin!");
			Utils.printLogInfo("HttpsService::Send", "Url :" + m_Url);
			LogUtils.logi("HttpsService::Send", "Begin!");
			// Stops before sending when the URL is empty; the result is then "", not one of the
			// error sentinels.
			if (TransUtil.IsEmpty(m_Url)) {
				Log.e("HttpsService::Send", "m_Url is null!");
				return "";
			}

			HttpPost request = new HttpPost(m_Url);
			StringEntity se = new StringEntity(httpParams, "utf-8");
			se.setContentEncoding("UTF-8");
			se.setContentType("application/json");
			request.setEntity(se);
			// Only IOException subclasses are caught below, so a runtime exception thrown while
			// executing the request reaches the caller, unlike in HttpsPost.
			HttpResponse httpResponse = httpClient.execute(request);
			if (httpResponse == null) {
				Log.e("HttpsService::Send", "HttpResponse is null!");
				return "";
			}

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				Log.e("HttpsService::Send", "HttpResponse is error!");
				return statusCode + "";
			}
			LogUtils.loge("HttpsService-------:getStatusCode", "" + statusCode);
			HttpEntity httpEntity = httpResponse.getEntity();
			if (httpEntity == null) {
				Log.e("HttpsService::Send", "HttpResp entity is null!");
				return "";
			}

			// Decodes with the charset named in the entity's content type, or the library default
			// if none is given, and does not trim.
			result = EntityUtils.toString(httpEntity);

			Utils.printLogDebug("HttpsService::Send", "Res :" + result);

		} catch (SocketTimeoutException e) {
			Utils.printLogDebug("SocketTimeoutException================e.getMessage():", "");
			// The catch order goes from the most specific to the most general: a timeout first,
			// then ConnectException, which is itself an IOException, and finally the generic
			// IOException.
			result = "out_time";
			e.printStackTrace();
		} catch (ConnectTimeoutException e) {
			result = "out_time";
			Utils.printLogDebug("ConnectTimeoutException================e.getMessage():", "");
			e.printStackTrace();
		} catch (ConnectException e) {
			result = "error_connection";
			Utils.printLogDebug("ConnectException================e.getMessage():", "");
			e.printStackTrace();
		} catch (IOException e) {
			Utils.printLogDebug("IOException================e.getMessage():", "IOException");
			result = "error_io";
			e.printStackTrace();
		}

		// Reached after a successful read or any caught I/O failure; result holds either the body
		// or the sentinel set in the catch.
		return result;

	}

	/**
	 * 
	 * @param params
	 *            要转换的参数
	 * @return 参数的JSON字符串
	 */
	public static String getJson(Map<String, String> params) {
		// Builds a flat JSON object of string values; an empty map gives "{}".
		JSONObject json = new JSONObject();
		for (String key : params.keySet()) {
			try {
				json.put(key, params.get(key));
			} catch (JSONException e) {
				// Stops at the first entry that cannot be added and returns "json_error" rather
				// than a partial object.
				return "json_error";
			}
		}
		return json.toString();
	}

	// 通过post请求的方式向服务器通信，url是地址，Parms是要发送的参数
	public String HttpPost(String Parms, String url) {

		// Same flow and "01" sentinel as HttpsPost1, except that the entity carries no content
		// type.
		Utils.printLogInfo("url------------", url);
		Utils.printLogInfo("data------------", Parms);
		// ---------------用apache自带的下载-------------------
		HttpClient httpClient = MyHttpUtils.initHttpClient();

		HttpPost httpPost = new HttpPost(url);

		try {
			// StringEntity without setContentType uses the library's default content type, so a
			// server expecting JSON may not accept this body.
			httpPost.setEntity(new StringEntity(Parms, "UTF-8"));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

				HttpEntity httpEntity = httpResponse.getEntity();
				StringBuffer buffer = new StringBuffer();
				String result = null;

				BufferedReader br = new BufferedReader(new InputStreamReader(httpEntity.getContent()));
				while ((result = br.readLine()) != null) {
					buffer.append(result);
				}
				if (br != null) {
					br.close();
				}
				String strjson = buffer.toString();

				Utils.printLogInfo("https/json", strjson);

				return strjson;
			} else {
				return "01";
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return "01";
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return "01";
		} catch (IOException e) {
			e.printStackTrace();
			return "01";
		}
	}

	/**
	 * Runs HttpPost on a new plain thread so the caller, for example the UI thread, is not
	 * blocked, and delivers the result to handler.
	 */
	public static void startRequest(final String requestParm, final String url, final Handler handler, final Context context) {
		new Thread(new Runnable() {
			public void run() {
				// A new instance is created per request only because HttpPost is an instance
				// method; the context is passed to its constructor and not otherwise used here.
				String strjson = new HttpsPostHandler(context).HttpPost(requestParm, url);
				// The message's what field is MsgIntent.HTTPREQUSETDONE and its obj field is the
				// body or "01", so the handler must cast obj to String.
				handler.obtainMessage(MsgIntent.HTTPREQUSETDONE, strjson).sendToTarget();
			}
		}).start();
	}

	/**
	 * Plain GET with a fixed User-Agent header; it returns "01" for an empty body and for any
	 * exception, and otherwise returns the body whatever the status code.
	 */
	public static String sendGet(String url) {
		try {

		    HttpClient httpClient = MyHttpUtils.initHttpClient();

		    HttpGet httpGet = new HttpGet(url);
		    httpGet.addHeader("User-Agent", "gztpay");
		    // No status check is made, so the body of an error page is returned just like a 200
		    // reply.
		    String resdata = EntityUtils.toString(httpClient.execute(httpGet).getEntity());
		    Log.i("Get resp date : " + resdata, "");
		    if (resdata.length() == 0) {
		        return "01";
		    }
		    return resdata;
		    
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("err0msg : " + e.getMessage(), "");
		    return "01";
		}

	}
}
