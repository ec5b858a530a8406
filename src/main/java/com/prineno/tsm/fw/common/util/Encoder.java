package com.prineno.tsm.fw.common.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Implementations write encoded or decoded bytes to the given stream and return the length
 * written.
 */
public interface Encoder {

	/**
	 *
	 * <b>函数描述：</b> 对数据进行编码<br>
	 * @param nData	要编码的数据
	 * @param nOffset 编码数据的起始偏移
	 * @param nLength 编码数据的长度
	 * @param out 编码后的数据输出流
	 * @return 编码数据的长度
	 * @throws IOException 异常
	 */
	public int encode(byte[] nData,  int nOffset,  int nLength, OutputStream out) throws IOException;

	 /**
	 *
	 * <b>函数描述：</b> 解码<br>
	 * @param encodedString 被解码字符串
	 * @param out 解码字节流
	 * @return 解码后数据长度
	 * @throws IOException 异常
	 */
	public int decode(String encodedString, OutputStream out) throws IOException;

	/**
	 *
	 * <b>函数描述：</b> 解码字节数组中的数据<br>
	 * @param bytesToEncode 被解码数据
	 * @param outLength 被解码数据的起始偏移
	 * @param decodedLength 被解码数据的长度
	 * @param out 解码字节流
	 * @return 解码后数据长度
	 * @throws IOException 异常
	 */
	public abstract int decode(byte bytesToEncode[], int outLength, int decodedLength, OutputStream out) throws IOException;
}
