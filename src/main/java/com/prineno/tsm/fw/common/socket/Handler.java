/*
 * Wraps one socket channel as a Runnable: run calls Execute on the channel and then closes it.
 */
package com.prineno.tsm.fw.common.socket;

import java.nio.channels.SocketChannel;

/***
 * 处理一个通道后将其关闭
 */
public class Handler implements Runnable {
    protected SocketChannel m_Channel = null;

    public Handler(SocketChannel channel) {
        m_Channel = channel;
    }

    @Override
    public void run() {
        Execute(m_Channel);
        // Reached only when Execute returns normally.
        SocketUtils.close(m_Channel);
    }

    protected void Execute(SocketChannel channel) {

    }
}
