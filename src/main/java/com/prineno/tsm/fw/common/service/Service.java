package com.prineno.tsm.fw.common.service;

/***
 * 服务接口
 */
public interface Service {

}
