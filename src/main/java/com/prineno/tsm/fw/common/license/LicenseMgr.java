/*
 * Issues and checks licenses bound to a date and a MAC address. GetConditionCode gives a Base64
 * code of the current date and MAC. CreateLicense turns such a code plus app and HSM limits into a
 * Base64 token encrypted with an RSA private key, and setLic decrypts a token with the public key
 * to fill the License fields. Verfiy then compares those fields with the current date, the MAC and
 * the in-use counts in appcount and hsmcount, which callers must set first.
 */
package com.prineno.tsm.fw.common.license;

import com.prineno.tsm.fw.common.util.Base64;
import com.prineno.tsm.fw.common.util.RSAUtils;
import com.prineno.tsm.fw.common.util.SystemUtil;
import com.prineno.tsm.fw.common.util.TimeUtil;
import com.prineno.tsm.fw.common.util.TransUtil;

public class LicenseMgr {
	protected static LicenseMgr instance = null;
	
	/**
	 * These are the counts currently in use, compared against the licensed limits; they are not
	 * read from the license.
	 */
	protected int appcount;
	protected int hsmcount;
	
	public int getAppcount() {
		return appcount;
	}

	public void setAppcount(int appcount) {
		this.appcount = appcount;
	}

	public int getHsmcount() {
		return hsmcount;
	}

	public void setHsmcount(int hsmcount) {
		this.hsmcount = hsmcount;
	}

	protected License lic = null;
	
	public static LicenseMgr getInstance(){
		if(instance == null){
			instance = new LicenseMgr();
		}
		
		return instance;
	}
	
	public static void freeInstance(){
		if(instance != null){
			instance = null;
		}
	}
	
	public String GetConditionCode(){
		String date = SystemUtil.getCurDate();
		String mac = SystemUtil.getMacAddress();
    	
    	// "#!#" separates fields here and in CreateLicense and setLic, so no value may contain it.
    	String context = date + "#!#" + mac;
    	
    	return Base64.encode(context.getBytes()).toString();
	}

	public License getLic() {
		return lic;
	}

	public void setLic(License lic) {
		this.lic = lic;
		try {
			// The given License object is changed in place. Any decrypt, decode or number-parse
			// failure, or a field count other than four, leaves lic null, so Verfiy returns false.
			String back = TransUtil.Bytes2HexString(RSAUtils.decryptByPublicKey(Base64.decode(this.lic.getLic()), this.lic.getPub()));
			String[] context = TransUtil.ascii2string(back).split("#!#");
			if(context.length != 4){
				this.lic = null;
				return;
			}
			
			this.lic.setDate(context[0]);
			this.lic.setMac(context[1]);
			this.lic.setAppcount(Integer.parseInt(context[2]));
			this.lic.setHsmcount(Integer.parseInt(context[3]));
		} catch (Exception e) {
			e.printStackTrace();
			this.lic = null;
		}
	}
	
	public String CreateLicense(String lic,int appcount,int hsmcount,String key){
		try {
			// The decoded code already holds "date#!#mac", so the result has the four fields
			// setLic expects, in order: date, mac, app count, hsm count.
			String code = new String(Base64.decode(lic));
			String context = code + "#!#" + appcount + "#!#" + hsmcount;
			
			byte[] back = RSAUtils.encryptByPrivateKey(context.getBytes(), key);
			
			return Base64.encode(back);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty string signals failure.
		return "";
	}
	
	public boolean Verfiy(){
		if(lic == null){
			return false;
		}
		
		try {
			
			// Checks stop at the first one that fails; an exception in any of them also gives
			// false.
			if(!VerfiyDate()){
				return false;
			}
			if(!VerfiyMac()){
				return false;
			}
			if(!VerfiyAppCount()){
				return false;
			}
			if(!VerfiyHsmCount()){
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	protected boolean VerfiyDate(){
		return TimeUtil.DiffDate(lic.getDate(), SystemUtil.getCurDate());
	}
	
	protected boolean VerfiyMac(){
		if(!SystemUtil.getMacAddress().equals(lic.getMac())){
			return false;
		}
		return true;
	}
	
	protected boolean VerfiyAppCount(){
		// Equal counts pass: with a limit of 5, an appcount of 5 passes and 6 fails.
		return appcount <= lic.getAppcount();
	}
	
	protected boolean VerfiyHsmCount(){
		return hsmcount <= lic.getHsmcount();
	}
}
