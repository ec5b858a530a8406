/*
 * Supplies sector 6 block 1, a transaction record block, as bytes converted from a constant of 32
 * zero hex characters.
 */
package com.dalsanex.buscard.M1Utils;

import com.dalsanex.buscard.nfc.BlockSector;
import com.dalsanex.buscard.nfc.StrUtil;

/**
 * M1卡 扇区6块1：交易记录区清零
 */
public class s6b1 extends BlockSector {

	private String data = "00000000000000000000000000000000";

	@Override
	public byte[] getByte() {
		return StrUtil.hexString2Bytes(data);
	}
}
