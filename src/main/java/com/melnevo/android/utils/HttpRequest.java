/*
 * Sends HTTP requests and returns each reply as a string, reporting failures as short marker
 * strings instead of throwing. httpSends posts JSON over its own HttpURLConnection. httpsSend,
 * getHttGet and getHttPost all use the one lazily built client from getHttpClient, and so share
 * its connection pool and settings. That client routes https through SSLSocketFactoryEx, which
 * opens TLS sockets from a default-initialized TLS context and checks the host name. Callers tell
 * success from failure only by comparing the returned string with the markers each method uses,
 * and those markers differ from method to method.
 */
package com.melnevo.android.utils;

import android.content.Context;
import android.util.Log;

import com.prineno.tsm.fw.common.util.TransUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.ProxySelector;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpRequest {

    /**
     * The shared client, built on first use by getHttpClient. It stays null until a build succeeds
     * and is only touched inside that synchronized method.
     */
    private static HttpClient client = null;

    /**
     * Posts strJson as UTF-8 JSON and returns the whole body on status 200. Any other status gives
     * "error_connection", a timeout gives "out_time", a refused connection gives
     * "error_connection", and other I/O failures give "error_io". Lines are joined without their
     * line breaks, so a body of lines "a" and "b" comes back as "ab".
     */
    @SuppressWarnings("deprecation")
    public static String httpSends(String adress_Http, String strJson,
            Context context) {
        String res = "";
            try {
                Comms.printLogInfo("networkConnection===========adress_Http:",
                        adress_Http);
                Comms.printLogInfo("networkConnection===========strJson:",
                        strJson);

                URL url = new URL(adress_Http);
                HttpURLConnection connection = (HttpURLConnection) url
                        .openConnection();
                // Output must be enabled before getOutputStream is called, or the request body
                // cannot be written.
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setRequestMethod("POST");
                // Both limits are 30000 ms; when one expires, a SocketTimeoutException is thrown
                // and becomes "out_time".
                connection.setReadTimeout(30000);
                connection.setConnectTimeout(30000);
                connection.setUseCaches(false);
                connection.setInstanceFollowRedirects(true);
                connection
                        .setRequestProperty("Content-Type", "application/json");
                connection.connect();
                DataOutputStream dos = new DataOutputStream(
                        connection.getOutputStream());
                // Encoding explicitly as UTF-8 keeps the body independent of the platform charset;
                // a null strJson throws NullPointerException here, which no catch handles.
                byte[] bytes = strJson.getBytes("utf-8");
                dos.write(bytes, 0, bytes.length);
                dos.flush();
                dos.close();

                Comms.printLogInfo(
                        "networkConnection=======connection.getResponseCode():",
                        connection.getResponseCode() + "");

                // Reading the status a second time does not resend anything, because the
                // connection caches the status after the first read.
                if (connection.getResponseCode() == 200) {
                    BufferedReader br = new BufferedReader(
                            new InputStreamReader(connection.getInputStream(),
                                    "utf-8"));
                    String inputline = null;
                    while ((inputline = br.readLine()) != null) {
                        res = res + inputline;
                    }
                    br.close();
                    connection.disconnect();
                    Comms.printLogInfo("========返回的结果的为========", res);
                    return res;

                } else {
                    res = "error_connection";
                }
            } catch (SocketTimeoutException e) {
                // The timeout subclasses of IOException are caught before ConnectException and
                // IOException, since Java rejects a catch for a subclass placed after its
                // superclass.
                Comms.printLogDebug(
                        "SocketTimeoutException================e.getMessage():",
                        "");
                res = "out_time";
                e.printStackTrace();
            } catch (ConnectTimeoutException e) {
                res = "out_time";
                Comms.printLogDebug(
                        "ConnectTimeoutException================e.getMessage():",
                        "");
                e.printStackTrace();
            } catch (ConnectException e) {
                res = "error_connection";
                Comms.printLogDebug(
                        "ConnectException================e.getMessage():", "");
                e.printStackTrace();
            } catch (IOException e) {
                Comms.printLogDebug(
                        "IOException================e.getMessage():", "");
                res = "error_io";
                e.printStackTrace();
            }

            return res;
    }

    /**
     * 以JSON方式发送HTTPS POST请求，返回响应内容、状态码或错误标识
     */

    public static String httpsSend(String url, String strJsonContent,
            String sslName, Context context) {

        HttpPost post;
        String result = "";
        HttpEntity entity;
        HttpResponse resp;

        Log.e("httpsSendaddress", url);
        Log.e("httpsSendsslName", sslName);

        // This local hides the static field of the same name and refers to the shared pooled
        // client.
        HttpClient client = getHttpClient();

        try {
            Comms.printLogInfo("HttpsService::Send", strJsonContent);
            Comms.printLogInfo("HttpsService::Send", "Url :" + url);
            Log.i("HttpsService::Send", "Begin!");
            // An empty url returns "" before any request is made; the same value is returned for a
            // null response or a missing entity.
            if (TransUtil.IsEmpty(url))
            {
                Log.e("HttpsService::Send", "m_Url is null!");
                return "";
            }

            post = new HttpPost(url);
            // The body is labelled application/json and encoded as UTF-8, set on the entity itself
            // rather than taken from the client's parameters.
            StringEntity se = new StringEntity(strJsonContent, "utf-8");
            se.setContentEncoding("UTF-8");
            se.setContentType("application/json");
            post.setEntity(se);

            /** 发送Post请求 */
            resp = client.execute(post);
            if (null == resp) {
                Log.e("HttpsService::Send", "HttpResponse is null!");
                return "";
            }
            // A non-200 status returns the code itself as text, so a 404 reply gives "404". The
            // body is consumed first so that the pooled connection is released back to the
            // manager.
            if (resp.getStatusLine().getStatusCode() != 200) {
                Log.e("HttpsService::Send", "HttpResponse is error!");
                if (resp.getEntity() != null) {
                    resp.getEntity().consumeContent();
                }
                return resp.getStatusLine().getStatusCode() + "";

            }

            Log.e("HttpsServicegetStusCode", resp.getStatusLine()
                    .getStatusCode()
                    + "");
            entity = resp.getEntity();
            if (null == entity) {
                Log.e("HttpsService::Send", "HttpResp entity is null!");
                return "";
            }

            // The entity's declared charset is used, falling back to UTF-8 when none is declared.
            result = EntityUtils.toString(entity, "UTF-8");
            Comms.printLogDebug("HttpsService::Send", "Res :" + result);
        } catch (SocketTimeoutException e) {
            // Unlike in httpSends, a connect timeout here yields "connect_time", while a read
            // timeout yields "out_time".
            Comms.printLogDebug(
                    "SocketTimeoutException================e.getMessage():", "");
            result = "out_time";
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            result = "connect_time";
            Comms.printLogDebug(
                    "ConnectTimeoutException================e.getMessage():",
                    "");
            e.printStackTrace();
        } catch (ConnectException e) {
            result = "error_connection";
            Comms.printLogDebug(
                    "ConnectException================e.getMessage():", "");
            e.printStackTrace();
        } catch (IOException e) {
            Comms.printLogDebug(
                    "IOException================e.getMessage():", "IOException");
            result = "error_io";
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sends a GET with params URL-encoded into the query string and returns the body on status
     * 200; every other status and any I/O failure give "error". For example, a path P with {a: "x
     * y"} requests P + "?a=x+y", and an empty map leaves a trailing "?". The query order follows
     * the map's iteration order. params must not be null, because keySet on null throws before any
     * request is sent.
     */
    public static String getHttGet(Map<String, String> params, String path) {

        String resultString = "error";
        List<BasicNameValuePair> fparams = new LinkedList<BasicNameValuePair>();
        for (String key : params.keySet()) {
            fparams.add(new BasicNameValuePair(key, params.get(key)));
        }
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.addAll(fparams);
        String paramStr = URLEncodedUtils.format(fparams, "UTF-8");
        HttpGet httpGet = new HttpGet(path + "?" + paramStr);
        HttpResponse httpResponse;
        try {
            httpResponse = getHttpClient().execute(httpGet);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                resultString = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
            } else if (statusCode == 404) {
                resultString = "error";
            } else {
                resultString = "error";
            }
            // Non-200 bodies are consumed so that the pooled connection is freed; on status 200,
            // reading the entity into a string already drains it.
            if (statusCode != 200 && httpResponse.getEntity() != null) {
                httpResponse.getEntity().consumeContent();
            }
            Comms.printLogInfo("result-------------------", "statusCode"
                    + statusCode);
            Comms.printLogInfo("result-------------------", "HttpGet返回结果"
                    + resultString);
        } catch (SocketTimeoutException e) {
            resultString = "error";
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            resultString = "error";
            e.printStackTrace();
        } catch (IOException e) {
            resultString = "error";
            e.printStackTrace();
        }

        return resultString;
    }

    /**
     * Posts params as a UTF-8 form-encoded body and returns the body on status 200. It returns
     * "serverError" on any other status, "serverTimeOut" on a connect or read timeout, and "error"
     * on other I/O failures, including an unsupported encoding name.
     */
    public static String getHttPost(Map<String, String> params, String url) {
        Comms.printLogInfo("url-------------------", url);
        String tempString = "error";
        List<BasicNameValuePair> fparams = new LinkedList<BasicNameValuePair>();
        for (String key : params.keySet()) {
            fparams.add(new BasicNameValuePair(key, params.get(key)));
        }
        HttpPost httpPost = new HttpPost(url);
        HttpResponse httpResponse;
        List<NameValuePair> urlParams = new ArrayList<NameValuePair>();
        urlParams.addAll(fparams);
        String paramStr = URLEncodedUtils.format(fparams, "UTF-8");
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(urlParams, "UTF-8"));
            httpResponse = getHttpClient().execute(httpPost);
            int statusCode = httpResponse.getStatusLine().getStatusCode();
            if (statusCode == 200) {
                tempString = EntityUtils.toString(httpResponse.getEntity(),
                        "UTF-8");
            } else {
                tempString = "serverError";
                if (httpResponse.getEntity() != null) {
                    httpResponse.getEntity().consumeContent();
                }
            }
            Comms.printLogInfo("result-------------------", "statusCode"
                    + statusCode);
            Comms.printLogInfo("result-------------------", "HttpGet返回结果"
                    + tempString);
        } catch (SocketTimeoutException e) {
            tempString = "serverTimeOut";
            e.printStackTrace();
        } catch (ConnectTimeoutException e) {
            tempString = "serverTimeOut";
            e.printStackTrace();
        } catch (IOException e) {
            tempString = "error";
            e.printStackTrace();
        }

        return tempString;
    }

    /**
     * Builds the shared client once under the class lock, so concurrent first calls cannot create
     * two clients. If the build throws, a plain DefaultHttpClient is returned without being
     * stored; the next call then tries the full build again, and requests made in between use
     * default settings.
     */
    public synchronized static HttpClient getHttpClient() {
        if (null == client) {
            try {
                KeyStore trustStore = KeyStore.getInstance(KeyStore
                        .getDefaultType());
                // A keystore must be loaded before it is used; loading from null creates it empty.
                trustStore.load(null, null);
                // The empty store only satisfies the base class; the sockets sf hands out come
                // from its own TLS context, which uses the system's default trust.
                SSLSocketFactoryEx sf = new SSLSocketFactoryEx(trustStore);
                sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                HttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
                // 连接超时时间
                int timeoutConnection = 30 * 1000;
                // Set the timeout in milliseconds until a connection is
                // established.
                HttpProtocolParams.setUseExpectContinue(params, true);
                // 取得连接的超时时间，从连接池中取得
                ConnManagerParams.setTimeout(params, 30 * 1000);
                // Set the default socket timeout (SO_TIMEOUT) in milliseconds
                // which is the timeout for waiting for data.
                int timeoutSocket = 30 * 1000;
                // All three waits are 30 s: for a connection from the pool, for the TCP connect,
                // and for data once connected.
                HttpConnectionParams
                        .setConnectionTimeout(params, timeoutConnection);
                HttpConnectionParams.setSoTimeout(params, timeoutSocket);
                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory
                        .getSocketFactory(), 80));
                schemeRegistry.register(new Scheme("https", sf, 443));
                // The thread-safe manager lets the single shared client serve several threads at
                // once; each response must still be consumed, or its connection stays leased.
                ClientConnectionManager ccm = new ThreadSafeClientConnManager(
                        params, schemeRegistry);
                client = new DefaultHttpClient(ccm, params);
                // Like Android's own client, requests follow the system's proxy settings.
                ((DefaultHttpClient) client).setRoutePlanner(new ProxySelectorRoutePlanner(schemeRegistry, ProxySelector.getDefault()));
            } catch (Exception e) {
                e.printStackTrace();
                return new DefaultHttpClient();
            }

        }

        return client;
    }

    /**
     * TLS socket factory for the https scheme. It creates sockets from its own TLS context instead
     * of the base class's context.
     */
    static class SSLSocketFactoryEx extends SSLSocketFactory {

        /**
         * This context is created while the instance is built, and its NoSuchAlgorithmException is
         * why the constructor declares that exception.
         */
        SSLContext sslContext = SSLContext.getInstance("TLS");

        /**
         * Both createSocket overrides use sslContext rather than the context the base class builds
         * from truststore.
         */
        public SSLSocketFactoryEx(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);
            // 使用系统默认的证书校验
            sslContext.init(null, null, null);
        }

        /**
         * Wraps an already-connected socket in TLS for the given host and port. When a verifier is
         * set, a host name mismatch closes the new socket and rethrows, so the unverified socket
         * is not returned. A failure while closing is ignored, so the verification error is the
         * one that is thrown.
         */
        @Override
        public Socket createSocket(Socket socket, String host, int port,
                boolean autoClose) throws IOException, UnknownHostException {
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory()
                    .createSocket(socket, host, port, autoClose);
            X509HostnameVerifier verifier = getHostnameVerifier();
            if (verifier != null) {
                try {
                    verifier.verify(host, sslSocket);
                } catch (IOException e) {
                    try {
                        sslSocket.close();
                    } catch (IOException ignored) {
                    }
                    throw e;
                }
            }
            return sslSocket;
        }

        /**
         * Returns an unconnected TLS socket from the same context; connecting it is left to the
         * caller.
         */
        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }

    }
}
