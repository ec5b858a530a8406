/*
 * Supplies sector 1 block 1, the zero-balance wallet value block, as bytes converted from its
 * fixed hex constant.
 */
package com.dalsanex.buscard.M1Utils;

import com.dalsanex.buscard.nfc.BlockSector;
import com.dalsanex.buscard.nfc.StrUtil;

/**
 * M1卡 扇区1块1：钱包值块(余额0)
 */
public class s1b1 extends BlockSector {

	private String data = "00000000FFFFFFFF0000000005FA05FA";

	@Override
	public byte[] getByte() {
		return StrUtil.hexString2Bytes(data);
	}
}
