/*
 * Thin wrapper around HttpURLConnection that forwards each call unchanged, so the network layer
 * works against one small type. Instances come only from openConnection. As HttpURLConnection
 * requires, timeouts, method, request properties and the doInput/doOutput flags must be set before
 * connect, getOutputStream or getInputStream.
 */
package com.dordevel.ffadsdk.Common.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;

public class FFHttpConnection {

    private HttpURLConnection mConnection;

    private FFHttpConnection() {

    }


    public static FFHttpConnection openConnection(String url) throws IOException {
        FFHttpConnection connection = new FFHttpConnection();
        // This only creates the connection object; no network traffic happens until connect or a
        // read. The cast assumes an http or https URL; any other scheme throws ClassCastException
        // here.
        connection.mConnection = (HttpURLConnection) new URL(url).openConnection();
        return connection;
    }

    public void setConnectTimeout(int timeout) {
        mConnection.setConnectTimeout(timeout);
    }

    public void setReadTimeout(int timeout) {
        mConnection.setReadTimeout(timeout);
    }

    public void setRequestMethod(String method) throws ProtocolException {
        mConnection.setRequestMethod(method);
    }

    public void setRequestProperty(String key, String value) {
        mConnection.setRequestProperty(key, value);
    }

    public int getResponseCode() throws IOException {
        return mConnection.getResponseCode();
    }

    public URL getURL() {
        return mConnection.getURL();
    }

    public long getContentLength() {
        // HttpURLConnection returns -1 when the length is unknown or does not fit in an int; that
        // value is widened to long unchanged.
        return mConnection.getContentLength();
    }

    public InputStream getInputStream() throws IOException {
        return mConnection.getInputStream();
    }

    public void disconnect() {
        mConnection.disconnect();
    }

    public void connect() throws IOException {
        mConnection.connect();
    }

    public void setDoOutput(boolean output){
        mConnection.setDoOutput(output);
    }

    public void setDoInput(boolean input){
        mConnection.setDoInput(input);
    }

    public OutputStream getOutputStream() throws IOException {
        return mConnection.getOutputStream();
    }
}
