package com.elrelia.sec.channel;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * NFC 交易的联机通道：与网关的 TCP 连接，每条报文前加两字节长度，应答同样以长度开头。
 * 返回码 0 表示成功，-1 表示失败。
 */
public class CTSGSecChannelImpl {
    private static final int TIMEOUT = 15000;
    private Socket socket;

    public CTSGSecChannelImpl(Context context) {
    }

    public int nfcInit(long nMainThreadId) {
        return 0;
    }

    public int nfcConnect(String pchHostName, int nPort) {
        try {
            socket = new Socket();
            socket.connect(new InetSocketAddress(pchHostName, nPort), TIMEOUT);
            socket.setSoTimeout(TIMEOUT);
            return 0;
        } catch (IOException e) {
            socket = null;
            return -1;
        }
    }

    public byte[] nfcSendData(long nMainThreadId, byte[] pchRawData, int nRawLen) throws Exception {
        if (socket == null) {
            throw new IOException("not connected");
        }
        DataOutputStream out = new DataOutputStream(socket.getOutputStream());
        out.writeShort(nRawLen);
        out.write(pchRawData, 0, nRawLen);
        out.flush();
        DataInputStream in = new DataInputStream(socket.getInputStream());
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
            socket = null;
        }
    }
}
