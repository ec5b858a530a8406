/*
 * Wraps one blocking client Socket together with its streams and a connected flag. Connect stores
 * the address and timeout and calls ReConnect, which replaces any earlier socket and returns
 * whether the new connect worked. Send writes and flushes a byte array and then applies the same
 * timeout to reads, so a Recv after a Send waits at most that long. Recv returns the bytes from a
 * single read, Close shuts the streams and the socket, and IsConnected reports the flag set by
 * these calls.
 */
package com.prineno.tsm.fw.common.socket;

import com.prineno.tsm.fw.common.log.LogUtil;

import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * socket连接的封装
 */
public class SocketHandle {
    protected int m_nPort;
    protected String m_sIP;
    protected Socket m_Sock = null;
    protected InputStream m_In;
    protected OutputStream m_Out;
    /**
     * Set true only by a successful ReConnect and false by a failed one or by Close; failures in
     * Send and Recv leave it unchanged.
     */
    protected boolean m_bIsConn = false;
    /**
     * Milliseconds, used both as the connect timeout and, after Send, as the read timeout.
     */
    protected int m_nTimeOut = 30000;
    /**
     * Serial number given to the constructor; nothing in this class reads it.
     */
    public int m_nSerial;

    /**
     * 使用指定的流水号构造
     *
     * @param Serial
     *            int类型的流水号...
     */
    public SocketHandle(int Serial) {
        m_nSerial = Serial;
    }

    /***
     * 构造器
     */
    public SocketHandle() {

    }

    /***
     * 使用默认超时时间建立socket连接.
     *
     * @param ip
     *            对端的ip地址
     * @param port
     *            对端的端口
     * @return
     */
    public boolean Connect(String ip, int port) {

        m_sIP = ip;
        m_nPort = port;

        // Reuses the current timeout, which is 30000 ms unless an earlier three-argument Connect
        // changed it.
        return Connect(m_sIP, m_nPort, m_nTimeOut);

    }

    /***
     * 建立通讯连接(本端为客户端)...
     *
     * @param ip
     *            对端通讯的ip地址
     * @param port
     *            对端的服务端口
     * @param nTimeout
     *            超时时间
     * @return true 如果已经连接 false 如果没有连接
     */
    public boolean Connect(String ip, int port, int nTimeout) {
        m_sIP = ip;
        m_nPort = port;
        m_nTimeOut = nTimeout;

        return ReConnect();
    }

    /***
     * 重新建立连接...
     *
     * @return 如果返回true,则表示已经连接,否则未连接
     */
    public boolean ReConnect() {

        try {

            // 释放原有连接
            if (m_Sock != null) {
                // The old socket is closed, which also closes its streams.
                try {
                    m_Sock.close();
                } catch (Exception e) {
                    LogUtil.error("close old socket exception : " + e.getMessage(), "SocketHandle::ReConnect()");
                }
                // Cleared even if close failed, so a failed reconnect below never leaves the old
                // socket in place.
                m_Sock = null;
            }

            try {
                LogUtil.debug("start conntect . ", "SocketHandle::ReConnect()");
                // A fresh Socket is needed because a closed socket cannot be connected again.
                m_Sock = new Socket();

                // 设置连接被关闭时候的延时时间...socket的延时时间...
                m_Sock.setSoLinger(true, 2);

                LogUtil.info("ip :[" + m_sIP + "]port :[" + m_nPort + "]timeout :[" + m_nTimeOut + "]",
                        "SocketHandle::ReConnect()");
                // Blocks for up to m_nTimeOut ms. A timeout raises SocketTimeoutException, a
                // subclass of InterruptedIOException, and is logged by the first catch. Other
                // failures, such as a refused connection, go to the second catch; both leave
                // m_bIsConn false and the unconnected socket in m_Sock.
                m_Sock.connect(new InetSocketAddress(m_sIP, m_nPort), m_nTimeOut);

                // 获取输入流和输出留...
                m_In = m_Sock.getInputStream();
                m_Out = m_Sock.getOutputStream();

                // Set only after both streams are obtained, so true implies m_In and m_Out are
                // assigned.
                m_bIsConn = true;
                LogUtil.debug("socket connect is ok", "SocketHandle::ReConnect()");
            } catch (InterruptedIOException e) {
                LogUtil.error("socket is timeout . exception : " + e.getMessage(), "SocketHandle::ReConnect()");
                m_bIsConn = false;
            } catch (Exception e) {
                m_bIsConn = false;
                LogUtil.error("can not connect . exception : " + e.getMessage(), "SocketHandle::ReConnect()");
            }

        } catch (Throwable e) {
            // 其他错误被忽略,返回当前连接状态
        }

        // Returns the flag as set above; if the outer Throwable catch is reached, it returns
        // whatever value the flag held before.
        return m_bIsConn;
    }

    /***
     * 发送数据包...
     *
     * @param data 要发送的字节数组数据
     * @return true 如果处理成功
     */
    public boolean Send(byte[] data) {
        LogUtil.debug("start send . ", "SocketHandle::Send()");
        try {
            LogUtil.info("send length : " + data.length, "SocketHandle::Send()");
            // Before any successful connect m_Out is null, so the write fails into the catch and
            // the method returns false.
            m_Out.write(data);
            m_Out.flush();

            LogUtil.debug("send is ok  ", "SocketHandle::Send()");

            // The read timeout is applied only after a successful write, so Recv waits at most
            // m_nTimeOut ms for the reply; a timeout there is caught and gives null.
            m_Sock.setSoTimeout(m_nTimeOut);

            return true;
        } catch (Exception e) {
            LogUtil.debug("send is error, exception : " + e.getMessage(), "SocketHandle::Send()");

            return false;
        }
    }

    /***
     * socket用于读取对端的数据消息
     *
     * @param lengh
     *            最多读取的数据长度
     * @return
     */
    public byte[] Recv(int lengh) {
        LogUtil.debug("start Recv . ", "SocketHandle::Recv()");
        try {

            // 接收缓冲区
            byte[] temp = new byte[lengh];

            // 读取长度
            int i_Len = m_In.read(temp);
            // One read call returns whatever has arrived, up to lengh bytes, so a longer reply can
            // take several Recv calls: with lengh 1024 and 300 bytes pending, a 300-byte array
            // comes back.
            LogUtil.info("recv length :" + i_Len, "SocketHandle::Recv()");

            // 必须是要大于0,才说明拿到了有效数据
            if (i_Len > 0) {
                LogUtil.info("recv is ok .", "SocketHandle::Recv()");
                byte[] data = new byte[i_Len];
                System.arraycopy(temp, 0, data, 0, i_Len);
                return data;
            }
            // Reached when read returns -1 at end of stream, or 0 when lengh is 0; callers get
            // null for both, just as for errors.
            LogUtil.info("recv is error .", "SocketHandle::Recv()");

            return null;

        } catch (Exception e) {
            // Timeouts, a null stream and a negative lengh all end here with null.
            LogUtil.error("recv error\ufffd\ufffd" + e.getMessage(), "SocketHandle::Recv()");
            return null;
        }
    }

    /**
     * 关闭连接
     */
    public void Close() {
        LogUtil.debug("start close . ", "SocketHandle::Close()");
        try {
            // If one close throws, the later closes are skipped but the flag is still cleared;
            // calling Close before any connect fails at m_Out and only logs.
            m_Out.close();
            m_In.close();
            m_Sock.close();
            m_bIsConn = false;
        } catch (Exception e) {
            LogUtil.error("close exception . exception : " + e.getMessage(), "SocketHandle::Close()");
            m_bIsConn = false;
        }
    }

    /**
     * 是否已连接。
     *
     * @return the boolean
     */
    protected boolean IsConnected() {
        // Reflects only the last ReConnect or Close, not whether the peer is still reachable.
        return m_bIsConn;
    }

}
