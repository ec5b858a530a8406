/*
 * Same create, update, delete and query wrapper as for SearchBean, but over an untyped ORMLite Dao
 * whose table is set by the entity class passed to the first getInstance call. Each method that
 * reaches the Dao catches SQLException, prints it and falls back to nothing, -1, 0 or null. Here
 * update(Object) inserts or updates, and the two other update overloads change columns in every
 * row.
 */
package com.lanbetia.realtimebs.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataDao implements DataImpl {
    private static DataDao instance;
    private Context mContext;
    private DatabaseHelper databaseHelper;
    private Dao<Object, Integer> dao; //Dao<T,ID>  T代表JavaBean    ID代表主键id


    /**
     * getHelper and getDao failures are only printed; dao then stays null.
     */
    protected DataDao(Context mContext, Class t) {
        this.mContext = mContext;
        try {
            databaseHelper = DatabaseHelper.getHelper(mContext);
            dao = databaseHelper.getDao(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static DataDao getInstance(Context context, Class t) {
        if (instance == null) {
            // The lock object is the Class passed in. The one instance made here keeps the Dao for
            // that class, and every later call returns this same instance.
            synchronized (t) {
                if (instance == null) {
                    instance = new DataDao(context, t);
                }
            }
        }
        return instance;
    }

    /**
     * @param t 实体概念
     * @Title: insert
     * @Description: 添加单个实体类
     */
    @Override
    public void insert(Object t) {
        try {
            dao.create(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param arrayList
     * @Title: insert
     * @Description: 添加实体数组
     */
    @Override
    public void insert(List arrayList) {
        try {
            dao.create(arrayList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param t 更改对象
     * @Title: update
     * @Description: 添加或修改数据类
     */
    @Override
    public void update(Object t) {
        try {
            // createOrUpdate inserts when no row shares the object's id and updates that row
            // otherwise.
            dao.createOrUpdate(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: update
     * @Description: 修改所有数据的两个字段值
     */
    @Override
    public void update(String column1, String value1, String column2, String value2) {
        try {
            // No where clause: both columns are set in every row of the table;
            // update("a","1","b","2") leaves each row with a=1 and b=2.
            dao.updateBuilder().updateColumnValue(column1, value1).updateColumnValue(column2, value2).update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: update
     * @Description: 修改所有数据的一个字段值
     */
    @Override
    public void update(String column1, String value1) {
        try {
            dao.updateBuilder().updateColumnValue(column1, value1).update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param t 删除对象
     * @Title: delete
     * @Description: 删除数据实体
     */
    @Override
    public void delete(Object t) {
        try {
            dao.delete(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param column1
     * @param value1
     * @Title: delete
     * @Description: 删除字段等于某值的数据
     */
    @Override
    public void delete(String column1, String value1) {
        try {
            // Deletes matches one by one after loading them. If one delete throws, the rows
            // removed so far stay removed and the rest are left.
            ArrayList<Object> arrayList = (ArrayList<Object>) dao.queryForEq(column1, value1);
            if (arrayList != null) {
                for (Object t : arrayList) {
                    dao.delete(t);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: deleteAll
     * @Description: 删除所有数据
     */
    @Override
    public int deleteAll() {
        try {
            DeleteBuilder<Object, Integer> deleteBuilder = dao.deleteBuilder();    //使用构造器来删除
            // Returns the number of rows deleted: 0 for an empty table and -1 on failure.
            return deleteBuilder.delete();    //删除所有数据,删除数据的行数
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * @param column1
     * @param value1
     * @Title: query
     * @Description: 查询某一任意条数据
     */
    @Override
    public List query(String column1, String value1) {
        try {
            // Equality match on one column. Returns null on failure, but an empty list when
            // nothing matches.
            List list = dao.queryBuilder().where().eq(column1, value1).query();    //传递的field的名字必须与Javabean中定义的变量名字相同，要不然找不到数据
            return list;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @param column1
     * @param value1
     * @Title: query
     * @Description: 按两个字段值查询
     */
    @Override
    public List query(String column1, String value1, String column2, String value2) {
        try {
            // Rows must match both columns (AND).
            return dao.queryBuilder().where().eq(column1, value1).and().eq(column2, value2).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * @Title: queryCount
     * @Description: 查询总数
     */
    @Override
    public long queryCount() {
        try {
            // Counts all rows; 0 also comes back on failure, so an error looks like an empty
            // table.
            return dao.queryBuilder().countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @Title: queryAll
     * @Description: 查找整个表
     */
    @Override
    public List<?> queryAll() {
        try {
            List<Object> arrayList = dao.queryForAll();
            // Both branches yield arrayList, so the list is returned as queried, or null when the
            // query throws.
            return arrayList != null ? arrayList : null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
