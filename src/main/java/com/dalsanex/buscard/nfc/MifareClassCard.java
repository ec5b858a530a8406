/*
 * Holds a fixed-size sector array whose slots all start as null.
 */
package com.dalsanex.buscard.nfc;

/**
 * M1卡：按扇区数分配的扇区表
 */
public class MifareClassCard {
	private final MifareSector[] sectors;

	public MifareClassCard(int sectorCount) {
		sectors = new MifareSector[sectorCount];
	}
}
