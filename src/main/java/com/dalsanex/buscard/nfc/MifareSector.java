/*
 * Holds one sector's state: its index, up to four blocks, whether authentication passed, and its
 * two keys.
 */
package com.dalsanex.buscard.nfc;

public class MifareSector {
	public static final int BLOCKCOUNT = 4;

	public MifareBlock[] blocks = new MifareBlock[BLOCKCOUNT];

	public int sectorIndex;

	public boolean authorized;

	public MifareKey keyA;

	public MifareKey keyB;
}
