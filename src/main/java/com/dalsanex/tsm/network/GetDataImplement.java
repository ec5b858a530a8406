/*
 * Sends HTTP requests with OkGo and hands each outcome to an OkgoCallback along with the int code
 * the caller supplied, so one callback can serve several requests. The public sendHttp overloads
 * only pick a private sender: JSON POST for a request string, form POST or query GET for a map,
 * header GET when headers are given. execute is asynchronous, so sendHttp returns before any
 * callback runs; success delivers the body string, failure the whole OkGo Response.
 */
package com.dalsanex.tsm.network;

import android.util.Log;

import com.melnevo.android.utils.Comms;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;

import java.util.Map;

/**
 * 网络请求实现体
 */
public class GetDataImplement implements GetData {
	


	@Override
	public void sendHttp(Map<String, String> params, String url, OkgoCallback callback, HttpType httpType, int code, HttpHeaders headers) {
		// httpType and params are not consulted here: every call becomes a GET carrying only the
		// given headers.
		sendGet(url, callback, code, headers);
	}

	@Override
	public void sendHttp(Map<String, String> params, String url, OkgoCallback callback, HttpType httpType, int code) {

		// A POST with null params is sent as a plain GET, so a caller must pass a map, even an
		// empty one, to get a form POST.
		if (httpType == HttpType.POST) {
			if (params == null) {
				sendGet(url, callback, code);
			}else {
				sendPost(params, url, callback, code);
			}

		} else {
			// GET, or a null httpType, appends the map entries as query parameters when params is
			// non-null.
			if (params == null) {
				sendGet(url, callback, code);
			}else {
				sendGet(params, url, callback, code);
			}

		}


	}

	@Override
	public void sendHttp(String requstStr, String url, OkgoCallback callback, HttpType httpType, int code) {

		// httpType is ignored; the string always goes out as a JSON request body on a POST.
		OkGo.<String>post(url)
				.upJson(requstStr)
				.execute(new StringCallback() {

					@Override
					public void onSuccess(Response<String> response) {

						callback.onSuccess( response.body(),code);

					}

					@Override
					public void onError(Response<String> response) {
						callback.onFail(response,code);
					}
				});

	}


	/**
	 * Map entries are sent as form parameters in the POST body.
	 */
	private void sendPost(Map<String, String> params, String url, OkgoCallback callback, int code) {
		 OkGo.<String>post(url)
		.params(params)
		.execute(new StringCallback() {
				@Override
				public void onSuccess(Response<String> response) {

					callback.onSuccess( response.body(),code);

				}

				@Override
				public void onError(Response<String> response) {
					callback.onFail(response,code);
				}
			});
	}

	/**
	 * 发送get 请求
     */
	private void sendGet(Map<String, String> params, String urlstr, OkgoCallback callback, int requestCode) {

		OkGo.<String>get(urlstr)
				.params(params)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						Comms.printLogInfo("sendGet------","onSuccess: " + response.body().toString() );

						callback.onSuccess( response.body(),requestCode);

					}

					@Override
					public void onError(Response<String> response) {
						callback.onFail(response,requestCode);
					}
				});
	}


	private void sendGet(String urlstr, OkgoCallback callback, int requestCode) {

		// Plain GET with no parameters or headers, used for null params in both branches of the
		// map overload.
		OkGo.<String>get(urlstr).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				Comms.printLogInfo("sendGet------","onSuccess: " + response.body().toString() );

				callback.onSuccess( response.body(),requestCode);

			}

			@Override
			public void onError(Response<String> response) {
				callback.onFail(response,requestCode);
			}
		});
	}

	private void sendGet(String urlstr, OkgoCallback callback, int requestCode, HttpHeaders headers) {

		OkGo.<String>get(urlstr)
				.headers(headers)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						Comms.printLogInfo("sendGet------","onSuccess: " + response.body().toString() );

						callback.onSuccess( response.body(),requestCode);

					}

					@Override
					public void onError(Response<String> response) {
						callback.onFail(response,requestCode);
					}
				});

	}




	/**
	 * Static fire-and-forget GET with a User-Agent header: ua is logged at error level, the
	 * success body is only logged, and nothing reaches an OkgoCallback.
	 */
	public static void sendGetHeader(String urlstr, String ua) {
		Log.e("ua---", ua);
		HttpHeaders headers = new HttpHeaders();
		headers.put("User-Agent", ua);

		OkGo.<String>get(urlstr)
				.headers(headers)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						Comms.printLogInfo("sendGet------","onSuccess: " + response.body().toString() );
					}

					@Override
					public void onError(Response<String> response) {
					}
				});

	}

}
