package com.draledor.util;

/**
 * 交易记录列表的一项
 */
public class IteamBean {
}
