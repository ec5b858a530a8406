/*
 * Holds application-wide settings in static fields: fixed status and action tags, an advert server
 * address and file path, a screen resolution, a timestamp string and a load flag, some of them
 * mutable and shared by every caller.
 */
package com.dalsanex.ecash.config;

/**
 * 配置信息
 */
public final class Configuration {
	/**
	 * Outcome tags compared as strings; being compile-time constants, their values are inlined
	 * into callers.
	 */
	static public final String FAIL = "fail";
	static public final String SUCCESS = "success";
	/**
	 * Action tags, kept beside the outcome tags.
	 */
	static public final String RECHARGE = "recharge";
	static public final String RESEARCH = "research";

	/** 用于记录：进入BaseActivity前的时间 **/
	public static String Time_Enter_BaseActivity = "0";

	/** 屏幕分辨率 **/
	public static int Resolution = 720;

	/** 广告服务器地址 **/
	public static String URL = "http://192.168.1.122:7001/advert/getAdvert";
	/** 广告文件存放路径 **/
	public static final String ALBUM_PATH = "/data/data/com.example.icoverairload/files/";
	/**是否加载MainActivity**/
	public static int Activity_LoadMainActivity_Flag = 0;
	/**版本控制**/
	public static final String VERSION_CONFIG = "2.0" ;
}
