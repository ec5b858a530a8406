/*
 * Two String values, "0" and "1", compared as text rather than as numbers.
 */
package com.dordevel.ffadsdk.Common.Constants;

/**
 * 当前安装包的下载属于谁  用于区分某个平台的下载
 * */
public class FFDownAction {
    public static final String Down = "0";
    public static final String GDT = "1";
}
