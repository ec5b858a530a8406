/*
 * Holds constants that implementing classes inherit; interface fields are implicitly final, so the
 * debug flags cannot change at run time.
 */
package com.dalsanex.tsm.util;

/**
 * Suma 常量类
 *
 */
public interface SumaConstants {
    public static final String TEST_PATH = "http://203.0.113.10:9090/gztmtps/gztService";//测试地址


    public static Boolean flag_DEBUG = false;
    public static Boolean flag_THREAD_DEBUG = true;
    public static Boolean flag_gy_debug = true;
    public final static String DEBUG_FILTER = "SumaLog";
}
