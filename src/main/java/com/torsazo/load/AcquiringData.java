/*
 * Holds card data in static fields, so every step of a read sees and overwrites the same values.
 */
package com.torsazo.load;

/**
 * 读卡过程中共享的卡片数据：选择(PPSE)与GPO应答、应用文件定位(AFL)、最后一条APDU应答、
 * 卡号与余额。缓冲区按各自的最大长度预先分配。
 */
public class AcquiringData {
	/** 最后一条 APDU 应答(不含状态字)，最长 256 字节 */
	public static byte[] APDU_Response_Byte = new byte[256];

	public static byte[] PBOC_PPSE_Response_ByteArray;
	public static byte[] PBOC_PPSE_Response_ByteArray_AID = new byte[16];
	/**
	 * Count of meaningful bytes in the AID array, which is allocated at full size.
	 */
	public static int PBOC_PPSE_Response_ByteArray_AID_len;

	public static byte[] PBOC_GPO_Response_ByteArray;
	public static byte[] PBOC_GPO_Response_ByteArray_AFL = new byte[252];
	/**
	 * Same rule for the AFL: only the first this-many bytes of the 252 hold data.
	 */
	public static int PBOC_GPO_Response_ByteArray_AFL_len;

	public static String BANKCARD_NUMBER_STRING;
	public static String BANKCARD_NUMBER;
	public static String PBOC_Balance;
}
