/*
 * Formats the current time with the caller's SimpleDateFormat pattern, using a new formatter on
 * each call.
 */
package com.quarotor.pay.pulgin.dataUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 设备信息：系统时间
 */
public class DeviceInfoManager {

	public static String getSystemTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
