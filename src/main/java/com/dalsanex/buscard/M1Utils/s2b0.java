/*
 * Supplies sector 2 block 0, the recharge record area, as bytes converted from a constant of 32
 * zero hex characters.
 */
package com.dalsanex.buscard.M1Utils;

import com.dalsanex.buscard.nfc.BlockSector;
import com.dalsanex.buscard.nfc.StrUtil;

/**
 * M1卡 扇区2块0：充值记录区清零
 */
public class s2b0 extends BlockSector {

	private String data = "00000000000000000000000000000000";

	@Override
	public byte[] getByte() {
		return StrUtil.hexString2Bytes(data);
	}
}
