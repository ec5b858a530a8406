/*
 * Posts a GBK-encoded XML message over HttpURLConnection and reads back the first line of the
 * reply. httpSendAndReceive returns that line, and httpPostAndGetResponse returns a map holding
 * the status code and the line. httpSendAndReceive_tsm wraps httpSendAndReceive with GztMsgUtils
 * assembly of the message and disassembly of the reply. The status code and reply are also
 * recorded in responseDataMap, which every call on the instance reuses.
 */
package com.dalsanex.tsm.util;

import com.dalsanex.buscard.utlis.ContextUtil;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

public class SumaPostHandler implements SumaConstants{
	
	/**
	 * Keys into the map returned by httpPostAndGetResponse; the code value is stored as a decimal
	 * string, for example "200".
	 */
	public final String MAP_HTTP_RESPONSE_RESPONSE = "response";
	public final String MAP_HTTP_RESPONSE_CODE = "code";
	public final String MAP_HTTP_RESPONSE_COOKIE_ID = "CookieID";
	private int 				 httpRspCode = 0;
	/**
	 * Shared by every call on this instance and never cleared, so a response entry from an earlier
	 * call stays until it is overwritten.
	 */
	private Map<String, Object>  responseDataMap = new HashMap<>();
	
	/**
	 * 抽取POST请求后的两类信息（code，response）,并将两类信息封装到Map集合中。
	 */
	public Map<String, Object> httpPostAndGetResponse(String aUrl, String aMsg) {
		// The body is encoded with GBK, matching the charset declared in the header.
		byte[] out = aMsg.getBytes(Charset.forName("GBK"));
		OutputStream os = null;
		Map<String, Object> responseMap = null;
		HttpURLConnection client = null;

		try {
			URL url = new URL(aUrl);
			client = (HttpURLConnection) url.openConnection();
			if (client == null) {
				return null;
			}
			client.setRequestMethod("POST"); // 使用POST 方法
			// Content-Length is the GBK byte count, not the character count, because each Chinese
			// character takes two bytes in GBK.
			client.setRequestProperty("Content-Length", String.valueOf(out.length));
			client.setRequestProperty("Content-Type", "text/xml; charset=GBK");
			// Gives up after 20 seconds if no connection is made, and after 90 seconds without
			// reply data.
			client.setConnectTimeout(20000);
			client.setReadTimeout(90000);
			TerminalDataUtil.printLog("HTTP_SEND: "+aMsg);
			os = client.getOutputStream();
			if (os == null) {
				return null;
			}
			os.write(out);
			// The output stream is flushed and closed before getResponseCode is called, which
			// completes the request body.
			safeCloseOutputStream(os);
			os = null;
			httpRspCode = client.getResponseCode();
			TerminalDataUtil.printLog("responseCode: " + httpRspCode);
			responseDataMap.put(MAP_HTTP_RESPONSE_CODE, httpRspCode + "");
			// Any status other than 200, including other 2xx codes, returns null, although the
			// code has already been put in the map.
			if (httpRspCode != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), Charset.forName("GBK")));
			// Only the first line of the body is read, and anything after the first line break is
			// dropped.
			String line = reader.readLine();
			reader.close();

			// A missing line or a four-character line gives null. A shorter line returns the map
			// without a response entry, and a longer one is stored under response.
			if (line == null) {
				return null;
			} else if (line.length() == 4) {
				return null;
			} else if (line.length() > 4) {
				TerminalDataUtil.printLog(line);
				responseDataMap.put(MAP_HTTP_RESPONSE_RESPONSE, line);
			}
			// The returned map is the instance field itself, not a copy.
			responseMap = responseDataMap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			safeClose(null);
			safeDisConnect(client);
		}

		// Still null if an exception was caught before the assignment.
		return responseMap;
	}
	
	
	/**
	 * 抽取POST请求后的两类信息（code，stringXmlResponse）,并将请求后的Response响应完整的Xml类型返回
	 */
	public String httpSendAndReceive(String aUrl, String aMsg) {
		byte[] out = aMsg.getBytes(Charset.forName("GBK"));
		OutputStream os = null;
		HttpURLConnection client = null;

		try {
			URL url = new URL(aUrl);
			client = (HttpURLConnection) url.openConnection();
			if (client == null) {
				return null;
			}
			client.setRequestMethod("POST"); // 使用POST 方法
			client.setRequestProperty("Content-Length", String.valueOf(out.length));
			client.setRequestProperty("Content-Type", "text/xml; charset=GBK");
			client.setConnectTimeout(20000);
			client.setReadTimeout(90000);
			os = client.getOutputStream();
			if (os == null) {
				return null;
			}
			os.write(out);
			safeCloseOutputStream(os);
			os = null;
			httpRspCode = client.getResponseCode();
			TerminalDataUtil.printLog("responseCode: " + httpRspCode);
			responseDataMap.put(MAP_HTTP_RESPONSE_CODE, httpRspCode + "");
			if (httpRspCode != HttpURLConnection.HTTP_OK) {
				return null;
			}
			BufferedReader reader = new BufferedReader(new InputStreamReader(client.getInputStream(), Charset.forName("GBK")));
			String line = reader.readLine();
			reader.close();

			if (line == null) {
				return null;
			} else if (line.length() == 4) {
				return null;
			} else if (line.length() > 4) {
				responseDataMap.put(MAP_HTTP_RESPONSE_RESPONSE, line);
			}
			return line;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			safeClose(null);
			safeDisConnect(client);
		}

		return null;
	}
	
	public String httpSendAndReceive_tsm(String aUrl, String aMsg) {
		TerminalDataUtil.printLog ( "HTTP_IN :"+aMsg);
		// Wraps aMsg in the message XML, sends it, then unwraps the reply; a null from any of the
		// three steps makes this method return null.
		String stringmessage = GztMsgUtils.assembleMessageXml( aMsg, ContextUtil.getInstance());
		if( stringmessage == null )
			return null;

		String response = this.httpSendAndReceive( aUrl, stringmessage);
		if(response == null )
			return null;

		response = GztMsgUtils.disAssembleMessageXml( response);

		if( response == null )
			return null;

		TerminalDataUtil.printLog ( "HTTP_OUT:"+response);
		return response;
	}
	
	
	public void safeClose(InputStream inputstream) {
		try {
			if (inputstream != null) {
				inputstream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 刷新并关闭输出流
	 */
	public void safeCloseOutputStream(OutputStream inputstream) {
		try {
			if (inputstream != null) {
				inputstream.flush();
				inputstream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void safeDisConnect(HttpURLConnection inputstream) {
		try {
			if (inputstream != null) {
				inputstream.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
