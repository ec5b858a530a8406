/*
 * Finds this device's first IPv4 address that is not loopback by walking its network interfaces.
 */
package com.dalsanex.zunyi.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络相关：本机在网络上的 IP 地址。
 */
public class HttpUtils {

	/** 第一个非回环的 IPv4 地址；没有网络时为空串 */
	public static String getNetIp() {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(nif.getInetAddresses())) {
					// A 4-byte raw address is IPv4, and which one comes first follows the system's
					// interface order. Any failure, such as there being no interfaces, gives "".
					if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
