/*
 * Splits a fixed-layout key string into named fields and joins them back in the same order, so
 * getKeyEntity returns the string the one-argument constructor parsed.
 */
package com.draledor.hce.alg;

public class KeyEntity {

	private String enkey;
	private String offlinesn;
	private String random;
	private String flag;
	private String version;
	public KeyEntity(){
		
	}
	/**
	 * Parses nothing and always returns false.
	 */
	public boolean Init(String enkey){
		return false;
	}
	/**
	 * Layout by character index: 0–3 offlinesn, 4–11 random, 12–13 version, 14–15 flag, and 16
	 * onward enkey. Input shorter than 16 characters throws StringIndexOutOfBoundsException.
	 */
	public KeyEntity(String enkey){
		offlinesn = enkey.substring(0,4);
		random = enkey.substring(4,4 + 8);
		version = enkey.substring(12,12 + 2);
		flag = enkey.substring(14,14 + 2);
		this.enkey = enkey.substring(16);
	}
	public String getKeyEntity(){

		return offlinesn + random + version + flag + enkey ; 
	}



	public void finalize() throws Throwable {

	}



	public String getenkey() {
		return enkey;
	}



	public void setenkey(String enkey) {
		this.enkey = enkey;
	}
	public String getofflinesn() {

		return offlinesn;
	}



	public void setofflinesn(String offlinesn) {
		this.offlinesn = offlinesn;
	}



	public String getrandom() {
		return random;
	}



	public void setrandom(String random) {
		this.random = random;
	}



	public String getFlag() {
		return flag;
	}



	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getVersion() {
		return version;
	}



	public void setVersion(String version) {
		this.version = version;
	}

}//end KeyEntity
