/*
 * Creates a fixed thread pool and a server socket channel bound to a local port when the object is
 * constructed.
 */
package com.prineno.tsm.fw.common.socket;

import java.net.InetSocketAddress;
import java.nio.channels.ServerSocketChannel;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/***
 * 基于Nio的通讯服务器,带有线程池和绑定端口的服务器通道
 */
public class EchoServer {
    protected int m_nPort = 8000; // 端口号
    protected int m_nPoolSize = 4;// 每个处理器对应的线程个数
    protected ExecutorService m_Executor;// 线程池
    protected ServerSocketChannel m_ServerChannel;// 服务器通道

    public EchoServer() throws Exception {

        // The thread count is m_nPoolSize per processor: on 8 processors the default of 4 gives 32
        // threads.
        m_Executor = Executors.newFixedThreadPool(m_nPoolSize * Runtime.getRuntime().availableProcessors());

        m_ServerChannel = ServerSocketChannel.open();
        // Binding happens in the constructor, so a port already in use makes construction throw.
        m_ServerChannel.socket().bind(new InetSocketAddress(m_nPort));
    }

    /**
     * The arguments go straight to the pool and the bind; m_nPort and m_nPoolSize keep their
     * defaults of 8000 and 4.
     */
    public EchoServer(int port, int poolSize) throws Exception {

        m_Executor = Executors.newFixedThreadPool(poolSize * Runtime.getRuntime().availableProcessors());
        m_ServerChannel = ServerSocketChannel.open();

        m_ServerChannel.socket().bind(new InetSocketAddress(port));
    }

    public void Service() {

    }
}
