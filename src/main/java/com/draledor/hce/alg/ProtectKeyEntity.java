/*
 * Holds the inputs WalletAlg uses to derive a protection key: a version, salt, handshake and
 * device identifier, parsed from one string or given as parts.
 */
package com.draledor.hce.alg;

public class ProtectKeyEntity {

	private int algversion;
	private String salt;
	private String handshake;
	private String imei;
	
	public ProtectKeyEntity(){
		
	}
	/**
	 * Layout: two decimal digits of version, 16 characters of salt, 16 of handshake, and the rest
	 * as imei. "01" + R1 + R2 + identifier gives version 1, salt R1 and handshake R2 when each is
	 * 16 characters.
	 */
	public ProtectKeyEntity(String enkey){
		algversion = Integer.parseInt(enkey.substring(0, 2));
		salt = enkey.substring(2, 2 + 16);
		handshake = enkey.substring(18, 18 + 16);
		imei = enkey.substring(18 + 16);
	}
	public ProtectKeyEntity(int algversion,String salt,String handshake,String imei) {
		this.algversion = algversion;
		this.salt = salt;
		this.handshake = handshake;
		this.imei = imei;
	}
	
	/**
	 * Salt and handshake hold the same four parts in different orders.
	 */
	public ProtectKeyEntity(String hd1,String hd2,String sl1,String sl2,String imei){
		this.algversion = 1;
		this.salt = hd1 + hd2 + sl1 + sl2;
		this.handshake = sl2 + hd1 + sl1 + hd2;
		this.imei=imei;
		
	}
	
    
	/**
	 * Prefixes "0", so output matches the parsed layout only for versions 0 to 9.
	 */
	public String getKeyEntity() {
		String sout = "0";
		sout += algversion;
		sout += salt ;
		sout += handshake ;
		sout += imei;		
		return sout;
	}




	public void finalize() throws Throwable {

	}



	public String getsalt() {
		return salt;
	}



	public void setsalt(String salt) {
		this.salt = salt;
	}



	public String gethandshake() {
		return handshake;
	}



	public void sethandshake(String handshake) {
		this.handshake = handshake;
	}



	public String getimei() {
		return imei;
	}



	public void setimei(String imei) {
		this.imei = imei;
	}
	public int getalgversion() {
		return algversion;
	}



	public void setalgversion(int algversion) {
		this.algversion = algversion;
	}



}//end ProtectKeyEntity
