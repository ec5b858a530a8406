/*
 * Supplies the app's release channel code as one compile-time string constant.
 */
package com.dalsanex.zunyi.config;

/**
 * 描述：app发行渠道号设置
 *
 */
public class AppChannel {
    public static final String appChannel="0000";
}
