package com.lannenex.buscard.base;

/**
 * 公交卡充值的数据层标记接口
 */
public interface BusCardBaseModel {
}
