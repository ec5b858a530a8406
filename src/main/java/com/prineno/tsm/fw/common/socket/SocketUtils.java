/*
 * Static helpers for socket streams and for closing. Writers and readers wrap a Socket's streams,
 * and the SocketChannel overloads go through channel.socket(). The close methods skip null and log
 * errors instead of throwing, and echo prefixes a string.
 */
package com.prineno.tsm.fw.common.socket;

import com.prineno.tsm.fw.common.log.LogUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.channels.SocketChannel;

/***
 * socket相关的工具方法
 */
public class SocketUtils {

    public static PrintWriter getWriter(Socket socket) throws IOException {
        OutputStream socketOut = socket.getOutputStream();
        // This PrintWriter has no auto-flush and uses the platform default charset, so callers
        // must flush, and the text may not match the UTF-8 reader below.
        return new PrintWriter(socketOut);
    }

    public static PrintWriter getWriter(SocketChannel channel) throws IOException {

        return getWriter(channel.socket());
    }

    public static BufferedReader getReader(Socket socket) throws IOException {
        InputStream socketIn = socket.getInputStream();
        // Decodes as UTF-8 regardless of the platform charset.
        return new BufferedReader(new InputStreamReader(socketIn, "UTF-8"));
    }

    public static BufferedReader getReader(SocketChannel channel) throws IOException {
        return getReader(channel.socket());
    }

    public static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                LogUtil.error("close socket is error . exception : " + e.getMessage(), "SocketUtil::close()");
            }
        }
    }

    public static void close(SocketChannel channel) {
        if (channel != null) {
            try {
                channel.close();
            } catch (Exception e) {
                LogUtil.error("close SocketChannel is error . exception : " + e.getMessage(), "SocketUtil::close()");
            }
        }
    }

    /***
     * 给字符串加上echo前缀
     *
     * @param command
     *            一个输入的字符串参数
     * @return "echo:"加上输入的字符串
     */
    public static String echo(String command) {
        // "abc" becomes "echo:abc", and null becomes "echo:null".
        return "echo:" + command;
    }

}
