package com.lanbetia.realtimebs.db;

import java.util.List;

/**
 * 数据库相关操作接口
 */
public interface XutlisDataImpl{

    /**
     * <p>单个添加传入</p>
     *
     * @param objet 实体类
     */
    void insert(Object objet);

    /**
     * <p>数组添加传入</p>
     *
     * @param datas 实体数组类
     */
    void insert(List datas);

    /**
     * <p>修改一个完整的类</p>
     *
     * @param data 实体类
     */
    void update(Object data);

    /**
     * <p>修改列传入</p>
     *
     * @param column1 字段一
     * @param value1  字段一属性值
     * @param column2 字段二
     * @param value2  字段二属性
     */
    void update(String column1, String value1, String column2, String value2);


    /**<p>根据修改列传入</p>
     *
     * @param column1 字段一
     * @param value1 字段一属性
     */
    void update(String column1,String value1);
    /**
     *  <p>删除某个对象传入</p>
     * @param entity
     */
    void delete(Object entity);

    /**
     *  <p>删除某个列传入</p>
     * @param column1 字段一
     * @param value1  字段一属性值
     */
    void delete(String column1, String value1);


    /**
     *  <p>删除所有数据</p>
     *
     * @return
     */
    int deleteAll();
    /**
     *  <p>删除整个表</p>
     *
     * @param entityType 表对应的实体类
     */
    void deleteTable(Class entityType);

    /**
     *  <p>根据查询某个列传入</p>
     *
     * @param column1 字段一
     * @param value1  字段一属性值
     * @return
     */
    List query(String column1,String value1,Class entityType);

    /**
     *  <p>根据查询某个列传入</p>
     *
     * @param column1 字段一
     * @param value1  字段一属性值
     * @param column2 字段二
     * @param value2   字段二属性值
     * @return
     */
    List query(String column1,String value1,String column2,String value2,Class entityType);

    /**
     *  <p>查询表的总个数</p>
     *
     * @return
     */
    long queryCount(Class entityType);

    /**
     *  <p>查询整个表</p>
     *
     * @param entityType
     * @return
     */
    List queryAll(Class entityType);

    /**
     *  <p>按某列升序查询整个表</p>
     *
     * @param entityType,orderColumn
     * @return
     */
    List queryAll(Class entityType,String orderColumn);


    /**
     *  <p>按某列升序查询第一条数据</p>
     *
     * @param entityType,orderColumn
     * @return
     */
    Object queryObj(Class entityType,String orderColumn);
}
