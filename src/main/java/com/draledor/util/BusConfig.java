/*
 * Holds recharge-type constants, plus a print type shared across the process that setPrintType
 * overwrites.
 */
package com.draledor.util;

public class BusConfig {
	
	/** 云平台充值 */
	public static final int CLOUDBUSCARD = 0;
	/** 公交卡自助充值 */
	public final static int BUSCARDRECHARGE = 1;
	
	public static int PRINTTYPE = 0;
	
	public static void setPrintType(int printType) {
		PRINTTYPE = printType;
	}
	
}
