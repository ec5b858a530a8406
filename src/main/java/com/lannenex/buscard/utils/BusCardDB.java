/*
 * Opens the per-user bus card database with xUtils. It builds the configuration the first time the
 * database is requested, then reuses the same DbManager for later calls on the same BusCardDB
 * instance.
 */
package com.lannenex.buscard.utils;

import com.prineno.tsm.fw.common.module.StringModule;
import com.dalsanex.buscard.utlis.ContextUtil;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * @description 该类包括的功能有：
 * 创建HCE 卡 的数据库
 */
public class BusCardDB {

    private  static  BusCardDB busCardDB;

    private BusCardDB(){}

    /**
     * Returns the stored instance when one exists; otherwise it creates a new BusCardDB.
     */
    public static BusCardDB getBusCardDB(){
        if (null == busCardDB){
            return new BusCardDB();
        }
        return busCardDB;
    }


    /**
     * Set on the first creatBusCardDb call; null means the database has not been opened yet.
     */
    private DbManager dbManager;
    private DbManager.DaoConfig daoConfig;

    /**
     * 获取HCE卡数据库对象
     * @return db
     */
    public DbManager creatBusCardDb() throws DbException {
        if (null == dbManager){
            // The database directory sits under the app's private files directory. The file name
            // is prefixed with the user id, so each user gets a separate database file.
            String  rootFilePath = ContextUtil.getContext().getFilesDir().getAbsolutePath() + "/busCardMsg";
            daoConfig = new DbManager.DaoConfig()
                .setDbName(ContextUtil.getUserId_2() + "busCardMsg.db")
                .setDbDir(new File(StringModule.getFilePath(rootFilePath)))
                .setDbVersion(2)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener () {
                    @Override
                    public void onUpgrade (DbManager db, int oldVersion, int newVersion) {

                    }
                });
            dbManager = x.getDb(daoConfig);
            return dbManager;
        }
        return dbManager;
    }
}
