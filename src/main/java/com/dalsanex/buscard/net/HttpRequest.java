/*
 * Sends a JSON string as a POST body and returns the reply as a string, or one of a few fixed
 * codes when the request fails. httpSends uses HttpURLConnection and maps every non-200 status to
 * "error_connection"; httpsSend uses the client from MyHttpUtils and returns the numeric status
 * instead. Both share the failure codes "out_time" for timeouts, "error_connection" for refused
 * connections and "error_io" for other I/O errors. Both block, so they belong off the main thread.
 */
package com.dalsanex.buscard.net;

import android.content.Context;
import android.util.Log;

import com.prineno.tsm.fw.common.util.TransUtil;
import com.dalsanex.tsm.http.MyHttpUtils;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class HttpRequest {

	public static String httpSends(String address,String strJson,Context mContext){
		
		String result="";
		System.out.println("adress_Http--"+address);
		System.out.println("strJson--"+strJson);
		try {
			URL url = new URL(address);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestMethod("POST");
			conn.setReadTimeout(30000);
			conn.setConnectTimeout(30000);
			conn.setUseCaches(false);
			conn.setInstanceFollowRedirects(true);
			// Headers must be set before connect(); the body is then written as UTF-8 bytes.
			conn.setRequestProperty("Content-Type", "application/json");
			conn.connect();

			DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
			// strJson must not be null: getBytes would throw a NullPointerException, which no
			// catch here handles.
			byte[] b = strJson.getBytes("utf-8");
			dos.write(b, 0, b.length);
			dos.flush();
			dos.close();

			if (conn.getResponseCode() == 200) {

				InputStreamReader in = new InputStreamReader(
						conn.getInputStream(), "utf-8");
				BufferedReader buffer = new BufferedReader(in);
				String inputLine = null;
				// readLine drops line breaks, so a multi-line reply comes back joined; for example
				// "{" and "}" on two lines become "{}".
				while (((inputLine = buffer.readLine()) != null)) {
					result += inputLine;
				}
				buffer.close();
				conn.disconnect();
			} else {
				// Any status other than 200, for example 404 or 500, collapses to this one code.
				result="error_connection"; // "连接异常";
			}
		}   catch (SocketTimeoutException e) {
			result="out_time"; // "连接超时";	
			e.printStackTrace();
		}
		catch (ConnectTimeoutException e) {

			result="out_time"; // "连接超时";
	      
			e.printStackTrace();
		}
		catch (ConnectException e) {
			
			result="error_connection"; //"连接异常";
			
			e.printStackTrace();
		}catch (IOException e) {
			
			result="error_io"; // "数据包异常";
	
			e.printStackTrace();
		}
		return result;
	}
	
	
	/**
	 * 以JSON包体发送POST请求，非200时返回状态码
	 */
	public static String httpsSend(String address, String strJson,Context mContext) {
		Log.e("httpsSend-address", address);
		// Stays empty for a blank address, a null response or a missing entity, so an empty string
		// means there was no usable reply.
		String result = "";
		// 初始化 HttpClient
		HttpClient httpClient = MyHttpUtils.initHttpClient();
		try {

			Log.i("HttpsService::Send", "Begin!");
			// 检验参数
			if (TransUtil.IsEmpty(address)) {
				Log.e("HttpsService::Send", "m_Url is null!");
				return result;
			}
			HttpPost httppost = new HttpPost(address);
			
			// 写入http包体
			StringEntity entity = new StringEntity(strJson, "utf-8"); //设置编码
	
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			
			httppost.setEntity(entity);

			//一个http请求 
			HttpResponse serverResponse = httpClient.execute(httppost);

			if (null == serverResponse) {
				Log.e("HttpsService::Send", "HttpResponse is null!");
				return result;
			}

			// 检查HTTP出错
			if (serverResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				Log.e("HttpsService::Send", "HttpResponse is error!");
				// Non-200 statuses return their number as text; for example 404 gives "404".
				result=serverResponse.getStatusLine().getStatusCode()+"";
				return result;
			}
			Log.e("HttpsgetStatusCode", serverResponse.getStatusLine().getStatusCode()+"");
			
			HttpEntity resp_entity = serverResponse.getEntity();
			if (resp_entity == null) {
				Log.e("HttpsService::Send", "HttpResp entity is null!");
				return result;
			}
			
			// The full body is read into the result only after the status and entity checks have
			// passed.
			result = EntityUtils.toString(resp_entity);
			
		} catch (SocketTimeoutException e) {
			result="out_time"; // "连接超时";	
			e.printStackTrace();
		}
		catch (ConnectTimeoutException e) {

			result="out_time"; // "连接超时";
	      
			e.printStackTrace();
		}
		catch (ConnectException e) {
			
			result="error_connection"; //"连接异常";
			
			e.printStackTrace();
		}catch (IOException e) {
			
			result="error_io"; // "数据包异常";
	
			e.printStackTrace();
		}
		return result;
	}
}
