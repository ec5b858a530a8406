/*
 * Holds process-wide static values that any code may read or overwrite at any time.
 */
package com.dalsanex.zunyi.bean;

public class BeanUtils {

	public static String sn = "";// 设备sn号
	public static double distance = 0.00;
	public static String ma = "";
	public static String devicename = "";// 蓝牙设备名

}
