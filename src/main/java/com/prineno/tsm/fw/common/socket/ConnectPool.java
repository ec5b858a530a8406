/*
 * Keeps a pool of client SocketHandle connections to one ip and port in a priority queue that
 * hands out connected handles before disconnected ones. InitPool must run first: it records the
 * address and limits, builds the queue and opens the initial connections. GetConnect takes a
 * handle, and when the queue is empty it first opens up to incnum more, without letting the total
 * opened pass maxnum. PutConnect returns a handle, and ClosePool closes whatever is queued.
 * GetInstance keeps one shared instance in a static field, while callers can also build separate
 * pools with the constructor.
 */
package com.prineno.tsm.fw.common.socket;

import com.prineno.tsm.fw.common.log.LogUtil;

import java.util.Comparator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * 连接池
 */
public class ConnectPool {

    /**
     * Shared instance, created on the first GetInstance call and closed and cleared by
     * FreeInstance.
     */
    protected static ConnectPool m_Inst;
    /**
     * Number of connections opened so far by InitPool and GetConnect; nothing in this class lowers
     * it, so it caps growth against m_nMaxNumber even while handles are checked out.
     */
    protected int m_nInitNumber;
    protected int m_nIncNumber;
    protected int m_nMaxNumber;

    /**
     * Holds the idle handles and stays null until InitPool, so ClosePool, GetConnect and
     * PutConnect need InitPool to have run first.
     */
    protected PriorityBlockingQueue m_Queue;

    private ClientPCollator m_Collator = null;
    public String m_sIp = "";
    public int m_nPort = 0;
    public int m_nType = 0;
    public int m_nGroup = 0;

    /** 构造函数 */
    public ConnectPool() {
        m_nInitNumber = 0;
        m_nIncNumber = 0;
        m_nMaxNumber = 0;
        m_Queue = null;
    }

    /** 获取服务实体 */
    public static ConnectPool GetInstance() {
        LogUtil.debug("start GetInstance", "ConnectPool::GetInstance()");
        if (m_Inst == null) {
            m_Inst = new ConnectPool();
        }
        return m_Inst;
    }

    /** 释放服务实体 */
    public static void FreeInstance() {
        LogUtil.debug("start FreeInstance", "ConnectPool::FreeInstance()");
        if (m_Inst != null) {
            // The queued connections are closed before the reference is dropped, so the next
            // GetInstance builds an empty, uninitialised pool.
            m_Inst.ClosePool();

            m_Inst = null;
        }
    }

    /** 关闭连接池 */
    public void ClosePool() {

        SocketHandle socketHandle;
        // Drains the queue until it is empty; handles that are currently checked out are not in it
        // and stay open.
        while (true) {
            socketHandle = (SocketHandle) m_Queue.poll();// 从队头获取一个，如果这个对列为空的话，就返回一个null
            if (socketHandle == null) {
                break;
            }
            socketHandle.Close();
        }

        LogUtil.debug("ClosePool is completed . ", "ConnectPool::ClosePool()");
    }

    /***
     * 使用传递的信息初始化socket通讯池
     * @param ip 地址
     * @param port 端口号
     * @param initnum 初始链接个数
     * @param incnum 每次进行增加的链接个数
     * @param maxnum 链接池中最大的链接个数
     * @return
     */
    public boolean InitPool(String ip, int port, int initnum, int incnum, int maxnum) {
        LogUtil.debug("start  InitPool. ", "ConnectPool::InitPool()");
        LogUtil.info("ip : " + ip, "ConnectPool::InitPool()");
        LogUtil.info("port : " + port, "ConnectPool::InitPool()");
        LogUtil.info("initnum : " + initnum, "ConnectPool::InitPool()");
        LogUtil.info("incnum " + incnum, "ConnectPool::InitPool()");
        LogUtil.info("maxnum " + maxnum, "ConnectPool::InitPool()");

        // m_nInitNumber is not set here; it is written only after all initial connections have
        // succeeded.
        m_nIncNumber = incnum;
        m_nMaxNumber = maxnum;

        m_sIp = ip;
        m_nPort = port;

        int nCount = 0;
        int nErrCount = 0;

        try {
            // The queue capacity is only an initial size, because PriorityBlockingQueue grows as
            // needed; the +1 keeps it at least 1 when maxnum is 0, which that constructor
            // requires.
            m_Collator = new ClientPCollator();
            // 做初始化连接
            m_Queue = new PriorityBlockingQueue<>(maxnum + 1, m_Collator);

            while (nCount < initnum) {
                // Failures count across the whole loop and successes do not reset them, so the
                // fifth failed attempt in total ends with false even if some connections were
                // made.
                if (5 == nErrCount) {
                    LogUtil.error("try 5 times connect hsm is error . ip :" + m_sIp + " port : " + m_nPort,
                            "ConnectPool::InitPool()");
                    return false;
                }
                // 连接
                SocketHandle connection = Connect();

                if (connection != null) {
                    ++nCount;
                    m_Queue.put(connection);
                } else {
                    LogUtil.error("connect hsm is error . ip :" + m_sIp + " port : " + m_nPort,
                            "ConnectPool::InitPool()");
                    ++nErrCount;
                }
            }
            m_nInitNumber = nCount;

        } catch (Exception e) {
            LogUtil.error("ConnectPool initialize error:" + e.getMessage(), "ConnectPool::InitPool()");
            return false;
        }
        LogUtil.debug("InitPool is completed . ", "ConnectPool::InitPool()");

        return true;
    }

    /***
     *使用连接池的原始信息建立一个socket连接
     * @return
     */
    protected SocketHandle Connect() {
        LogUtil.debug("start  connect. ", "ConnectPool::Connect()");
        LogUtil.info("ip : " + m_sIp, "ConnectPool::Connect()");
        LogUtil.info("port : " + m_nPort, "ConnectPool::Connect()");

        // 初始化连接对象
        SocketHandle client = new SocketHandle();

        // Uses a fixed 60-second timeout, which SocketHandle keeps and also applies as its read
        // timeout after each Send.
        if (!client.Connect(m_sIp, m_nPort, 60000)) {
            LogUtil.debug("connect is error.  ip : " + m_sIp + " port : " + m_nPort, "ConnectPool::Connect()");
            return null;
        } else {
            LogUtil.debug("connect is completed . ", "ConnectPool::Connect()");
            return client;
        }
    }

    /**
     * 从连接池获取连接
     *
     * @return
     */
    public synchronized SocketHandle GetConnect() {
        // Synchronized, so only one caller at a time can grow the pool or wait in take();
        // PutConnect is not synchronized, so returning threads can still refill the queue while a
        // caller waits here.
        LogUtil.debug("start  GetConnect. ", "ConnectPool::GetConnect()");
        try {
            LogUtil.info("m_Queue size : " + m_Queue.size(), "ConnectPool::GetConnect()");
            // The pool grows only when no idle handle is queued.
            if (m_Queue.size() == 0) {
                // 判断目前是否需要通过增加个数来扩展连接池
                int inum = 0;

                // m_nInitNumber counts the connections created so far, so growth is
                // measured from the live pool size.
                if (m_nInitNumber < m_nMaxNumber) {
                    // 判断是否需要扩展数量以满足inum
                    if (m_nInitNumber + m_nIncNumber <= m_nMaxNumber) {
                        inum = m_nIncNumber;
                    } else if (m_nInitNumber + m_nIncNumber > m_nMaxNumber) {
                        // With 2 opened, an increment of 3 and a maximum of 4, 2 + 3 exceeds 4, so
                        // 4 - 2 = 2 are opened; once 4 are open inum stays 0 and the caller waits
                        // in take() for a returned handle.
                        inum = m_nMaxNumber - m_nInitNumber;
                    }

                }

                int nCount = 0;
                int nErrCount = 0;

                // 如果有的话，那么动态地扩充这么多的连接对象
                while (nCount < inum) {
                    // Five failed attempts in one growth round return null; handles already opened
                    // in that round stay queued and counted.
                    if (5 == nErrCount) {
                        LogUtil.error("try 5 times get connect is error. ", "ConnectPool::GetConnect()");
                        return null;
                    }

                    SocketHandle connection = Connect();
                    if (connection != null) {
                        ++nCount;
                        LogUtil.debug("add Connect. ", "ConnectPool::GetConnect()");
                        m_Queue.put(connection);
                        // Each new handle is counted at once, so the cap stays right even if a
                        // later attempt in this round gives up.
                        ++m_nInitNumber;
                    } else {
                        LogUtil.warn("add Connect is error. ", "ConnectPool::GetConnect()");
                        ++nErrCount;
                    }
                }
            }
            SocketHandle conn;
            // take() blocks until a handle is available and returns the head, with connected
            // handles ahead of disconnected ones; an interrupt lands in the catch and yields null.
            conn = (SocketHandle) m_Queue.take();

            return conn;
        } catch (Exception e) {
            LogUtil.error("ConnectPool getConnect is error . exception : " + e.getMessage(),
                    "ConnectPool::GetConnect()");
            return null;
        }
    }

    /***
     * 将使用完毕的连接放回链接池中
     * @param conn 放回的socket链接
     */
    public void PutConnect(SocketHandle conn) {
        LogUtil.debug("start  PutConnect. ", "ConnectPool::PutConnect()");
        // Any handle is accepted and placed by its connection state; nothing checks that it came
        // from this pool or is still open.
        m_Queue.put(conn);
    }

    /**
     * 1、比较器：数字越小，优先级越高 2、判断SocketHandle客户端是否成功启动， 1）未启动优先级调低 2）已启动优先级最高
     */
    class ClientPCollator implements Comparator {

        /**
         * Ranks connected handles 1 and disconnected handles 2 and orders by rank, so connected
         * handles come first and handles in the same state compare as equal, with no further
         * ordering.
         */
        @Override
        public int compare(Object arg0, Object arg1) {
            if (arg0 instanceof SocketHandle && arg1 instanceof SocketHandle) {
                SocketHandle first = (SocketHandle) arg0;
                SocketHandle second = (SocketHandle) arg1;

                int firstRank = first.IsConnected() ? 1 : 2;
                int secondRank = second.IsConnected() ? 1 : 2;
                if (firstRank > secondRank) {
                    return 1;
                } else if (firstRank == secondRank) {
                    return 0;
                } else {
                    return -1;
                }
            }
            // Any argument that is not a SocketHandle, including null, raises ClassCastException.
            throw new ClassCastException("\ufffd\u023d\ufffd\u02b1\u04e6\ufffd\ufffd\ufffd\ufffdSocketHandle\ufffd\ufffd");
        }
    }
}
