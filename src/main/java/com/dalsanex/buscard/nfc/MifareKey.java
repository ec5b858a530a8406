/*
 * Plain holder for a sector key's raw bytes; the length is not checked.
 */
package com.dalsanex.buscard.nfc;

/**
 * M1卡扇区密钥(6字节)
 */
public class MifareKey {
	public byte[] key;
}
