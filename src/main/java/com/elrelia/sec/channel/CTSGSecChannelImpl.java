/*
 * Keeps one socket per instance. nfcConnect opens it, nfcSendData sends one request and blocks for
 * its answer, and disConnected closes it, so calls must come in that order. The Context argument
 * and nfcInit do nothing here.
 */
package com.elrelia.sec.channel;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * NFC 交易的联机通道：与网关的 TCP 连接。每条报文前加两字节长度，报文体为一字节发送类型
 * (0 公钥加密，1 明文，2 会话密钥加密)与数据；应答同样以两字节长度开头。
 * 设置(系统属性) ctsg.gateway 为"主机:端口"时，通道连到该网关，而不是交易给出的地址。
 * 返回码 0 表示成功，-1 表示失败。
 */
public class CTSGSecChannelImpl {
    public static final String GATEWAY = "ctsg.gateway";
    private static final int TIMEOUT = 15000;
    private Socket socket;

    public CTSGSecChannelImpl(Context context) {
    }

    public int nfcInit(long nMainThreadId) {
        return 0;
    }

    public int nfcConnect(String pchHostName, int nPort) {
        // The setting is split at its last colon, so "host:9000" gives host "host" and port 9000;
        // a value with no colon or a non-numeric port throws instead of returning -1.
        String gateway = System.getProperty(GATEWAY);
        if (gateway != null) {
            pchHostName = gateway.substring(0, gateway.lastIndexOf(':'));
            nPort = Integer.parseInt(gateway.substring(gateway.lastIndexOf(':') + 1));
        }
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(pchHostName, nPort), TIMEOUT);
            // The same 15-second limit then applies to every read, so a peer that never answers
            // makes nfcSendData throw SocketTimeoutException.
            socket.setSoTimeout(TIMEOUT);
            return 0;
        } catch (IOException e) {
            socket = null;
            return -1;
        }
    }

    public byte[] nfcSendData(long sendType, byte[] pchRawData, int nRawLen) throws Exception {
        if (socket == null) {
            throw new IOException("not connected");
        }
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        // The length counts the type byte: 10 data bytes give a prefix of 11; writeShort keeps
        // only the low 16 bits, so the data must stay under 65535 bytes.
        out.writeShort(nRawLen + 1);
        out.writeByte((int) sendType);
        out.write(pchRawData, 0, nRawLen);
        out.flush();
        DataInputStream in = new DataInputStream(socket.getInputStream());
        // The answer length is read as unsigned, 0 to 65535; readFully blocks until that many
        // bytes arrive, and throws EOFException if the stream ends first.
        byte[] answer = new byte[in.readUnsignedShort()];
        in.readFully(answer);
        return answer;
    }

    public int disConnected() {
        try {
            if (socket != null) {
                socket.close();
            }
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            // Cleared even when close fails, so a later send throws "not connected".
            socket = null;
        }
    }
}
