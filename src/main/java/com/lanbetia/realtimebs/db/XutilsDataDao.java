/*
 * Performs xUtils saves, deletes and selects by calling the dbManager of the shared XutilsDB. One
 * XutilsDataDao instance is made on the first getInstance call and keeps that call's Context. The
 * query, count and drop methods take the entity class on every call, so one instance serves any
 * table. Where a method reaches dbManager, DbException is caught and printed, and the query
 * methods then return null.
 */
package com.lanbetia.realtimebs.db;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.xutils.ex.DbException;

/**
 * xutils 方式的数据库增删改查
 * 说明：这里是对XutilsDB数据库的 增删改查 的操作类
 */
public class XutilsDataDao implements XutlisDataImpl{

    private static XutilsDataDao instance;
    private  Context mContext;
    private  XutilsDB xutilsDB;

    protected XutilsDataDao(Context context){
        super();
        this.mContext = context;
        // Reuses the XutilsDB singleton, so every caller shares one dbManager; that field is null
        // if the database failed to open.
        xutilsDB = XutilsDB.getInstance(mContext);
    }

    public static XutilsDataDao getInstance(Context context) {
        if (instance == null) {
            synchronized (XutilsDataDao.class) {
                if (instance == null) {
                    instance = new XutilsDataDao(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void insert(List list) {
        // The whole list goes to save in one call; a failure is only printed, so the caller is not
        // told which items were stored.
        try {
            // xutils中数据库添加类单个添加和数组添加一样
            xutilsDB.dbManager.save(list);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void insert(Object obj) {
        try {
            // A single object goes through the same save call as the list overload.
            xutilsDB.dbManager.save(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**<p>添加或修改一个完整的类</p>
     *
     * @param obj
     */
    @Override
    public void update(Object obj) {
        try {
            // saveOrUpdate writes a new row, or replaces the row whose id is already stored.
            xutilsDB.dbManager.saveOrUpdate(obj);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**<p>未实现</p>
     *
     * @param column1 字段一
     * @param value1  字段一属性值
     * @param column2 字段二
     * @param value2  字段二属性
     */
    @Override
    public void update(String column1, String value1, String column2, String value2) {

    }

    /**<p>未实现</p>
     *
     * @param column1 字段一
     * @param value1 字段一属性
     */
    @Override
    public void update(String column1, String value1) {

    }

    /**
     *  <p>删除某个对象传入</p>
     *
     * @param obj 要删除的对象
     */
    @Override
    public void delete(Object obj) {
        try {
            xutilsDB.dbManager.delete(obj);
        } catch (DbException e) {
            e.printStackTrace();
            // Besides the stack trace, writes a fixed error line to the Android log, so failed
            // deletes show up under that tag.
            Log.e("删除对象失败","delete---");
        }
    }

    /**
     *  <p>未实现</p>
     * @param column1 字段一
     * @param value1  字段一属性值
     */
    @Override
    public void delete(String column1, String value1) {
    }

    /**
     *  <p>未实现, 始终返回0</p>
     */
    @Override
    public int deleteAll() {
        return 0;
    }

    /**
     *  <p>删除整个表</p>
     *
     * @param class1 表对应的实体类
     */
    @Override
    public void deleteTable(Class class1) {
        try {
            // dropTable removes the table itself, not just its rows.
            xutilsDB.dbManager.dropTable(class1);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     *  <p>根据查询某个列传入</p>
     *
     * @param column1 字段一
     * @param value1  字段一属性值
     * @return
     */
    @Override
    public List query(String column1, String value1,Class class1) {

        try {
            // Equality select on one column of the given class's table; null on DbException.
            return    xutilsDB.dbManager.selector(class1).where(column1,"=",value1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  <p>根据查询某个列传入</p>
     *
     * @param column1 字段一
     * @param value1  字段一属性值
     * @param column2 字段二
     * @param value2   字段二属性值
     * @return
     */
    @Override
    public List query(String column1, String value1, String column2, String value2,Class class1) {
        try {
            // Both conditions must hold (AND).
            return    xutilsDB.dbManager.selector(class1).where(column1,"=",value1).and(column2,"=",value2).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  <p>未实现, 始终返回0</p>
     */
    @Override
    public long queryCount(Class class1) {
        return 0;
    }

    /**
     *  <p>查询整个表</p>
     *
     * @return
     */
    @Override
    public List queryAll(Class class1) {
        try {
            // Returns every row of the class's table, or null on DbException.
            return    xutilsDB.dbManager.selector(class1).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  <p>按某列升序查询整个表</p>
     *
     * @return
     */
    @Override
    public List queryAll( Class class1,String column1) {
        try {
            // Sorts on column1, with true passed as orderBy's boolean argument.
            return    xutilsDB.dbManager.selector(class1).orderBy(column1,true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     *  <p>按某列升序查询第一条数据</p>
     *
     * @return
     */
    @Override
    public Object queryObj( Class class1,String column1) {
        try {
            // Returns the first row of that same ordering, or null on DbException.
            return    xutilsDB.dbManager.selector(class1).orderBy(column1,true).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }
}
