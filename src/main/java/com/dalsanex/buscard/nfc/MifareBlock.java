/*
 * Plain holder pairing a block's raw bytes with its index, with no length or range checks.
 */
package com.dalsanex.buscard.nfc;

/**
 * M1卡一个数据块(16字节)
 */
public class MifareBlock {
	public byte[] data;

	public int blockIndex;
}
