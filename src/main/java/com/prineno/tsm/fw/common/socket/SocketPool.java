/*
 * Holds one ConnectPool per integer group number in a map. Init builds and fills a new ConnectPool
 * for an address and stores it under its group only if that succeeds. GetFreeConnection and
 * PutConnection look up the group and pass through to GetConnect and PutConnect. GetInstance keeps
 * one shared instance in a static field.
 */
package com.prineno.tsm.fw.common.socket;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * 按分组管理的连接池集合
 */
public class SocketPool {

    /**
     * Created lazily by GetInstance; FreeInstance only clears the reference and leaves the group
     * pools and their connections as they are.
     */
    protected static SocketPool m_Pool;
    Logger logger = Logger.getLogger(this.getClass());

    /**
     * Keyed by group number; each value is its own ConnectPool, separate from ConnectPool's static
     * instance.
     */
    protected Map<Integer, ConnectPool> m_ConPool;// 连接池对象

    /** 构造函数 */
    public SocketPool() {
        m_ConPool = new HashMap<Integer, ConnectPool>();
    }

    /** 获取服务实体 */
    public static SocketPool GetInstance() {
        if (m_Pool == null) {
            m_Pool = new SocketPool();
        }
        return m_Pool;
    }

    /** 释放服务实体 */
    public static void FreeInstance() {
        if (m_Pool != null) {
            m_Pool = null;
        }
    }

    /**
     * 根据指定的参数初始化连接池
     *
     * @param ip
     *            Ip地址
     * @param port
     *            端口
     * @param initnum
     *            初始连接个数
     * @param incnum
     *            每次新增的连接个数
     * @param maxnum
     *            最多连接个数
     * @param nGroup
     *            连接池分组值
     * @return
     */
    public boolean Init(String ip, int port, int initnum, int incnum, int maxnum, int nGroup) {
        logger.debug("SocketPool init begin");
        logger.info("ip: " + ip);
        logger.info("port: " + port);
        logger.info("InitNum: " + initnum);
        logger.info("IncNum: " + incnum);
        logger.info("MaxNum: " + maxnum);
        logger.info("nGroup: " + nGroup);

        // Each group gets its own instance rather than ConnectPool.GetInstance(), so groups can
        // point at different addresses.
        ConnectPool connectPool = new ConnectPool();

        if (connectPool == null) {
            logger.fatal("new ConnectPool is null");
            return false;
        }

        // On failure the map is left unchanged, so an existing pool for the group keeps serving.
        if (!connectPool.InitPool(ip, port, initnum, incnum, maxnum)) {
            logger.fatal("Init ConnectPool is error. ip: " + ip + " port: " + port + " InitNum: " + initnum);
            return false;
        }

        logger.info("insert ConPool Group :" + nGroup);
        // An existing pool under the same group is replaced and is not closed here.
        m_ConPool.put(nGroup, connectPool);
        logger.debug("SocketPool init end");
        return true;
    }

    /***
     * 根据分组号获取一个空的且无占用的SocketHandle服务
     *
     * @param nGroup
     *            分组编号
     * @return
     */
    public SocketHandle GetFreeConnection(Integer nGroup) {
        logger.debug("GetFreeConnection begin");
        logger.info("Group : " + nGroup);
        // A null group finds no pool and returns null, like any unknown group.
        ConnectPool connectPool = m_ConPool.get(nGroup);

        if (connectPool == null) {
            logger.error("get ConnectPool is null. Group : " + nGroup);
            return null;
        }

        logger.debug("GetFreeConnection end");
        // May block inside GetConnect until a handle is returned once the group's pool has reached
        // its maximum, and returns null when growing or waiting fails.
        return connectPool.GetConnect();
    }

    /***
     * 归还使用完毕后的SocketHandle对象
     *
     * @param conn
     *            SocketHandle连接对象
     * @param nGroup
     *            分组编号
     */
    public void PutConnection(SocketHandle conn, Integer nGroup) {
        logger.debug("PutConnection begin");
        logger.info("Group : " + nGroup);
        ConnectPool connectPool = m_ConPool.get(nGroup);

        if (connectPool == null) {
            logger.error("get ConnectPool is null. Group : " + nGroup);
            // For an unknown group the handle is neither queued nor closed; the call is only
            // logged.
            return;
        }

        connectPool.PutConnect(conn);
    }

}
