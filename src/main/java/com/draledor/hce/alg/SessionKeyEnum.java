/*
 * Chooses which protection key WalletAlg applies when encrypting or decrypting fields.
 */
package com.draledor.hce.alg;

//密钥类型

public enum SessionKeyEnum {
	SESSION_DATA_KEY_E,
	/**
	 * 交易密钥密钥加密
	 */
	SESSION_KEY_KEY_E,
	/**
	 * 钱包密钥加密
	 */
	SESSION_MENOY_KEY_E

}
