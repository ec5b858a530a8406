/*
 * Block-sector type whose byte form of init turns raw bytes into hex text with TransUtil and
 * passes it to the String form. That form returns true without reading the data, so the fields
 * keep their preset values.
 */
package com.dalsanex.buscard.nfc;

import com.prineno.tsm.fw.common.util.TransUtil;

public class s1b0 extends BlockSector {

	private String city = "";
	
	private String effectivedata = "20991231";
	private String enabledata = "20160506";
	
	private String version = "02";
	private String rechargetimes = "0003";
	private String cheack = "00";
	
	public s1b0(int sector, int block) {
		super(sector, block);
	}
	
	public s1b0(){
		
	}
	
	@Override
	public boolean init(byte[] data) {
		return init(TransUtil.Bytes2HexString(data));
	}

	@Override
	public boolean init(String data) {
		return true ;
	}

}
