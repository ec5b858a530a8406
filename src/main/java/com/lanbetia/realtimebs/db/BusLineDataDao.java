/*
 * Create, update, delete and query operations on the SearchBean table through an ORMLite Dao taken
 * from DatabaseHelper. One shared instance is built on the first getInstance call and keeps that
 * call's Context; its constructor fetches the helper and the Dao once. Each method that reaches
 * the Dao catches SQLException, prints it and returns a fallback (nothing, -1, 0 or null) instead
 * of rethrowing, so callers must check what comes back. Column filters use equality, and the bulk
 * updates have no where clause, so they touch every row.
 */
package com.lanbetia.realtimebs.db;

import android.content.Context;

import com.lanbetia.realtimebs.bean.SearchBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class BusLineDataDao implements BusLineDataImpl {
    private static BusLineDataDao instance;
    private Context mContext;
    private DatabaseHelper databaseHelper;
    private Dao<SearchBean, Integer> dao; //Dao<T,ID>  T代表JavaBean    ID代表主键id


    protected BusLineDataDao(Context mContext) {
        this.mContext = mContext;
        try {
            databaseHelper = DatabaseHelper.getHelper(mContext);
            // If getHelper or getDao throws, the error is only printed and dao stays null.
            dao = databaseHelper.getDao(SearchBean.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public static BusLineDataDao getInstance(Context context) {
        // The unlocked null test avoids taking the lock once the instance exists. The second test
        // inside the lock stops two threads that both saw null from each building an instance. The
        // Context of the first caller is the one kept.
        if (instance == null) {
            synchronized (BusLineDataDao.class) {
                if (instance == null) {
                    instance = new BusLineDataDao(context);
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
    public void insert(SearchBean t) {
        try {
            // Any SQLException, for example from a constraint, is printed and dropped, so the
            // caller learns nothing of the failure.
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
    public void insert(ArrayList<SearchBean> arrayList) {
        try {
            dao.create(arrayList);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @param t 更改对象
     * @Title: update
     * @Description: 修改数据类
     */
    @Override
    public void update(SearchBean t) {
        try {
            dao.update(t);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: update
     * @Description: 未实现
     */
    @Override
    public void update(String column1, String value1) {

    }

    /**
     * @Title: update2
     * @Description: 修改所有数据的一个字段值
     */
    @Override
    public void update2(String column1, String value1) {
        try {
            // With no where clause, the value goes into that column in every row; update2("x","1")
            // sets x to 1 in all rows.
            dao.updateBuilder().updateColumnValue(column1, value1).update();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * @Title: update3
     * @Description: 修改所有数据的两个字段值
     */
    @Override
    public void update3(String column1, String value1, String column2, String value2) {
        try {
            // Same all-rows rule, with two columns set in one update.
            dao.updateBuilder().updateColumnValue(column1, value1).updateColumnValue(column2, value2).update();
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
    public void delete(SearchBean t) {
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
            // Deletes matches one at a time after loading them. If one delete throws, the rows
            // removed so far stay removed and the rest are left in place.
            ArrayList<SearchBean> arrayList = (ArrayList<SearchBean>) dao.queryForEq(column1, value1);
            if (arrayList != null) {
                for (SearchBean t : arrayList) {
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
            DeleteBuilder<SearchBean, Integer> deleteBuilder = dao.deleteBuilder();    //使用构造器来删除
            // -1 marks a failure; 0 means the table was already empty.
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
    public List<SearchBean> query(String column1, String value1) {
        // Returns null on SQLException, but an empty list when nothing matches, so callers must
        // test for both.
        try {
            List<SearchBean> list = dao.queryBuilder().where().eq(column1, value1).query();    //传递的field的名字必须与Javabean中定义的变量名字相同，要不然找不到数据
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
    public List<SearchBean> query(String column1, String value1, String column2, String value2) {
        try {
            // Both equalities must hold (AND).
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
            // With no where clause every row is counted; a failure also yields 0, so an error
            // looks like an empty table.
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
    public ArrayList<SearchBean> queryAll() {
        try {
            ArrayList<SearchBean> arrayList = (ArrayList<SearchBean>) dao.queryForAll();
            // Both branches return arrayList, so the caller gets the list as queried, or null only
            // when the query throws.
            return arrayList != null ? arrayList : null;
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
