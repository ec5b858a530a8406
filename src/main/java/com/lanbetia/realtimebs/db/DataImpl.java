package com.lanbetia.realtimebs.db;

import java.util.List;

/**
 * 数据库相关操作接口
 */
public interface DataImpl {
    /**
     * @param t 实体概念
     * @Title: insert
     * @Description: 添加单个实体类
     */
    void insert(Object t);

    /**
     * @param arrayList
     * @Title: insert
     * @Description: 添加实体数组
     */
    void insert(List arrayList);


    /**
     * @param t 更改对象
     * @Title: update
     * @Description: 修改数据类
     */
    void update(Object t);

    /**
     * @Title: update
     * @Description: 修改两个字段值
     */
    void update(String column1, String value1, String column2, String value2);

    /**
     * @Title: update
     * @Description: 修改一个字段值
     */
    void update(String column1, String value1);

    /**
     * @param t 删除对象
     * @Title: delete
     * @Description: 删除数据实体
     */
    void delete(Object t);

    /**
     * @param column1
     * @param value1
     * @Title: delete
     * @Description: 删除字段等于某值的数据
     */
    void delete(String column1, String value1);

    /**
     * @Title: deleteAll
     * @Description: 删除所有数据
     */
    int deleteAll();

    /**
     * @param column1
     * @param value1
     * @Title: query
     * @Description: 按一个字段值查询
     */
    List query(String column1, String value1);

    /**
     * @param column1
     * @param value1
     * @Title: query
     * @Description: 按两个字段值查询
     */
    List query(String column1, String value1, String column2, String value2);

    /**
     * @Title: queryCount
     * @Description: 查询总数
     */
    long queryCount();

    /**
     * @Title: queryAll
     * @Description: 查找整个表
     */
    List queryAll();

}
