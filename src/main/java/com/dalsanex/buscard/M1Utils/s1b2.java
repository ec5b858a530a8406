/*
 * Supplies sector 1 block 2, the zero-balance backup wallet block, as bytes converted from its
 * fixed hex constant.
 */
package com.dalsanex.buscard.M1Utils;

import com.dalsanex.buscard.nfc.BlockSector;
import com.dalsanex.buscard.nfc.StrUtil;

/**
 * M1卡 扇区1块2：钱包备份值块(余额0)
 */
public class s1b2 extends BlockSector {

	private String data = "00000000FFFFFFFF0000000006F906F9";

	@Override
	public byte[] getByte() {
		return StrUtil.hexString2Bytes(data);
	}
}
