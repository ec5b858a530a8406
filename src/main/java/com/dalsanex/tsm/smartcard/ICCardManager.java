/*
 * Holds the shared IsoDep used by SmartCardMgr's IC path and forwards APDU strings to
 * SmartCardOpenmobile.
 */
package com.dalsanex.tsm.smartcard;

import android.nfc.tech.IsoDep;

/**
 * 非接卡管理类
 * 
 * 
 */
public class ICCardManager {
	public static IsoDep isodep;

	public ICCardManager() {
	}

	/**
	 * 发送apdu指令
	 * 
	 * @param apdu
	 */
	public String sendAPDU(String apdu) {
		return SmartCardOpenmobile.getInstance().sendAPDU(apdu);
	}
}
