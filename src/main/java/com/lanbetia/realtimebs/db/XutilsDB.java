/*
 * Builds one xUtils DbManager for realtimebs.db in the app's files directory at version 1 and
 * exposes it through the public dbManager field.
 */
package com.lanbetia.realtimebs.db;

import android.content.Context;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class XutilsDB {
    public static final String DATABASE_NAME = "realtimebs.db";
    private Context context;
    private static XutilsDB instance;
    public DbManager dbManager;
    private DbManager.DaoConfig daoConfig;
    public static synchronized XutilsDB getInstance(Context context){
        if(instance == null){
            synchronized(XutilsDB.class){
                if(instance == null){
                    instance = new XutilsDB(context);
                }
            }
        }
        return instance;
    }

    public XutilsDB(Context context){
        super();
        this.context = context;
        setDB();
    }

    private void setDB() {
        // For example, a files directory of /a/files gives /a/files/realtimebs.db, and getFilePath
        // trims that back to /a/files for setDbDir.
        String path = context.getFilesDir().getAbsolutePath() + "/" + DATABASE_NAME;
        this.daoConfig = new DbManager.DaoConfig()
                .setDbName(DATABASE_NAME)
                .setDbDir(new File(getFilePath(path)))
                .setDbVersion(1)
                .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                    @Override
                    public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                    }
                });
        try {
            // On DbException the error is printed and dbManager stays null.
            this.dbManager = x.getDb(daoConfig);
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    public static String getFilePath(String path) {
        // Keeps everything before the last slash. A path with no slash makes lastIndexOf return
        // -1, and substring then throws StringIndexOutOfBoundsException.
        return path.substring(0, path.lastIndexOf("/"));
    }

}
