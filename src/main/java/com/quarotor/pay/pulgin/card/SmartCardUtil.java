/*
 * Static slots that hold one SmartCardTransMgr per card type, so separate parts of the app can
 * share a handler. Setting a slot replaces the old handler without closing it.
 */
package com.quarotor.pay.pulgin.card;

public class SmartCardUtil {
	private static SmartCardTransMgr SIMHandler;
	private static SmartCardTransMgr ICHandler;
	private static SmartCardTransMgr SDHandler;
	public static SmartCardTransMgr getSIMHandler() {
		return SIMHandler;
	}
	public static void setSIMHandler(SmartCardTransMgr sIMHandler) {
		SIMHandler = sIMHandler;
	}
	public static SmartCardTransMgr getSDHandler() {
		return SDHandler;
	}
	public static void setSDHandler(SmartCardTransMgr sDHandler) {
		SDHandler = sDHandler;
	}
	public static SmartCardTransMgr getICHandler() {
		return ICHandler;
	}
	public static void setICHandler(SmartCardTransMgr iCHandler) {
		ICHandler = iCHandler;
	}

}
