/*
 * Names the four kinds of operation a service can be typed by: add, update, query and delete.
 */
package com.prineno.tsm.fw.common.service;

/***
 * 服务类型枚举
 */
public enum ServiceType {
    /***
     * 新增操作的service类型
     */
    ADD_OPER,
    /***
     * 更新操作的service类型
     */
    UPDATE_OPER,
    /***
     * 查询操作的service类型
     */
    SEL_OPER,
    /***
     * 删除操作的service类型
     */
    DEL_OPER,
    ;
}
