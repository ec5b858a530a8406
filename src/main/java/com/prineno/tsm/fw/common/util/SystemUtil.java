/*
 * Reads the current date as text and walks the network interfaces for the first non-empty hardware
 * address, formatted as dash-separated upper-case hex.
 */
package com.prineno.tsm.fw.common.util;

import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

/**
 * Facts about the machine a licence is bound to: today's date and the MAC address.
 */
public class SystemUtil {

	/** Today as yyyy-MM-dd. */
	public static String getCurDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/** The hardware address of the first interface that has one, as XX-XX-XX-XX-XX-XX; "" if none. */
	public static String getMacAddress() {
		try {
			// Interfaces with no hardware address, such as loopback, give null or empty and are
			// skipped.
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				byte[] mac = ni.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < mac.length; i++) {
					// The & 0xFF stops a negative byte from sign-extending, so 0xAB prints AB
					// rather than FFFFFFAB.
					sb.append(i == 0 ? "" : "-").append(String.format("%02X", mac[i] & 0xFF));
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
