/*
 * Derives session keys from a master key and a card random, then uses them to build an
 * authentication command, encrypt data or keys, and compute MACs. All values are hex strings
 * passed through DesUtil. GetSessionKey first diversifies the master key with GetSubKey and then
 * derives the session key. GetSessionKeyNoDisp skips that first step. The Type argument picks the
 * derivation: 0 for the encryption key, 1 for the MAC key and 2 for the key-encryption key. Every
 * public operation returns an empty string when a derived key comes back empty, and no state is
 * kept between calls.
 */
package com.prineno.tsm.fw.common.script;

public class GP {
	
	/**
	 * Uses the type 0 key to encrypt and the type 1 key to MAC. CardRandom must be at least 40
	 * characters long, or the substrings here and in the key derivation throw. The result is
	 * DeviceId, then the 16-character cryptogram, then the MAC over those two.
	 */
	public String ExternalAuth(String MasterKey,String CardRandom,String TerminalRandom,String DeviceId){
		String StrEncryptKey = GetSessionKey(MasterKey,CardRandom,0);
		if(StrEncryptKey==null||StrEncryptKey.length()<1)
		{
			System.out.println("Get Enc Session Key Error");
			return "";
		}
		String StrMacKey = GetSessionKey(MasterKey,CardRandom,1);
		if(StrMacKey==null||StrMacKey.length()<1)
		{
			System.out.println("Get Mac Session Key Error");
			return "";
		}

		// The card part is characters 24 to 39 of CardRandom (16 hex characters), and the terminal
		// random follows it.
		String StrDestData = CardRandom.substring(24,40)+TerminalRandom;

		DesUtil Des = new DesUtil();

		String StrEncData = Des.DesEnData(StrEncryptKey,StrDestData, DES_TYPE.DES2_CBC, PADDING.ALLPADDING, "");

		// Only the last 16 hex characters, the final CBC block, are kept as the cryptogram.
		StrEncData = StrEncData.substring(StrEncData.length()-16);
		if(StrEncData.length()<1||StrEncData==null)
		{
			System.out.println("Get HostAuth Error");
			return "";
		}
		StrDestData = DeviceId+StrEncData;
		System.out.println("Header:"+StrDestData);
		// The MAC covers the header exactly as built on the line above, so any change to that
		// layout changes the MAC.
		String StrMac = Des.Mac(StrMacKey,StrDestData,MAC_TYPE.ALG3,"",PADDING.ALLPADDING);
		if(StrMac.length()<1||StrMac==null)
		{
			System.out.println("Get Mac Error");
			return "";
		}
		StrDestData = StrDestData + StrMac;
		return StrDestData;
	}
	
	/**
	 * Follows the same flow as ExternalAuth, except that the session keys are encrypted straight
	 * under the master key with no GetSubKey step, and a length byte follows DeviceId.
	 */
	public String ExternalAuthNoDisp(String MasterKey,String CardRandom,String TerminalRandom,String DeviceId){
		String StrEncryptKey = GetSessionKeyNoDisp(MasterKey,CardRandom,0);
		if(StrEncryptKey==null||StrEncryptKey.length()<1)
		{
			System.out.println("Get Enc Session Key Error");
			return "";
		}
		String StrMacKey = GetSessionKeyNoDisp(MasterKey,CardRandom,1);
		if(StrMacKey==null||StrMacKey.length()<1)
		{
			System.out.println("Get Mac Session Key Error");
			return "";
		}

		String StrDestData = CardRandom.substring(24,40)+TerminalRandom;

		DesUtil Des = new DesUtil();

		String StrEncData = Des.DesEnData(StrEncryptKey,StrDestData, DES_TYPE.DES2_CBC, PADDING.ALLPADDING, "");

		StrEncData = StrEncData.substring(StrEncData.length()-16);
		if(StrEncData.length()<1||StrEncData==null)
		{
			System.out.println("Get HostAuth Error");
			return "";
		}
		// The length byte is the cryptogram's byte count plus 8: a 16-character cryptogram gives
		// 16/2+8 = 16, written as "10". This byte is part of the MACed data.
		StrDestData = DeviceId+String.format("%02X",(StrEncData.length()/2+8))+StrEncData;
		System.out.println("Header:"+StrDestData);
		String StrMac = Des.Mac(StrMacKey,StrDestData,MAC_TYPE.ALG3,"",PADDING.ALLPADDING);
		if(StrMac.length()<1||StrMac==null)
		{
			System.out.println("Get Mac Error");
			return "";
		}
		StrDestData = StrDestData + StrMac;
		return StrDestData;
	}
	
	public String SessionKeyEnData(String StrMasterKey, String StrRandom, String StrData){
		String StrEncryptKey = GetSessionKey(StrMasterKey, StrRandom, 0);
		if(StrEncryptKey==null||StrEncryptKey.length()<1)
		{
			return "";
		}
		DesUtil d = new DesUtil();
		// Encrypts under the type 0 session key in DES2 CBC with ALLPADDING and an empty IV
		// argument.
		String StrDestData = d.DesEnData(StrEncryptKey, StrData, DES_TYPE.DES2_CBC, PADDING.ALLPADDING,"");
		if(StrDestData.length()<1||StrDestData==null)
		{
			return "";
		}
		return StrDestData;
	}
	
	public String SessionKeyEnDataNoDisp(String StrMasterKey, String StrRandom, String StrData){
		String StrEncryptKey = GetSessionKeyNoDisp(StrMasterKey, StrRandom, 0);
		if(StrEncryptKey==null||StrEncryptKey.length()<1)
		{
			return "";
		}
		DesUtil d = new DesUtil();
		String StrDestData = d.DesEnData(StrEncryptKey, StrData, DES_TYPE.DES2_CBC, PADDING.ALLPADDING,"");
		if(StrDestData.length()<1||StrDestData==null)
		{
			return "";
		}
		return StrDestData;
	}
	
	/**
	 * Uses the type 2 session key in ECB mode with NOPADDING, so StrData reaches DesUtil unpadded.
	 */
	public String SessionKeyEnKey(String StrMasterKey, String StrRandom, String StrData){
		String StrEncryptKey = GetSessionKey(StrMasterKey, StrRandom, 2);
		if(StrEncryptKey==null||StrEncryptKey.length()<1)
		{
			return "";
		}
		DesUtil d = new DesUtil();
		String StrDestData = d.DesEnData(StrEncryptKey, StrData, DES_TYPE.DES2_ECB, PADDING.NOPADDING,"");
		if(StrDestData.length()<1||StrDestData==null)
		{
			return "";
		}
		return StrDestData;
	}
	
	public String SessionKeyEnKeyNoDisp(String StrMasterKey, String StrRandom, String StrData){
		String StrEncryptKey = GetSessionKeyNoDisp(StrMasterKey, StrRandom, 2);
		if(StrEncryptKey==null||StrEncryptKey.length()<1)
		{
			return "";
		}
		DesUtil d = new DesUtil();
		String StrDestData = d.DesEnData(StrEncryptKey, StrData, DES_TYPE.DES2_ECB, PADDING.NOPADDING,"");
		if(StrDestData.length()<1||StrDestData==null)
		{
			return "";
		}
		return StrDestData;
	}
	
	/**
	 * The first argument is not a ready MAC key: it is used as the master key for the type 1
	 * derivation.
	 */
	public String SessionKeyMac(String StrMacKey, String StrRandom, String StrData){
		String StrMac = GetSessionKey(StrMacKey, StrRandom, 1);
		if(StrMac==null||StrMac.length()<1)
		{
			return "";
		}
		DesUtil d = new DesUtil();
		String Str = d.Mac(StrMac, StrData, MAC_TYPE.ALG3, "", PADDING.ALLPADDING);
		if(Str.length()<1||Str==null)
		{
			return "";
		}
		return Str;
	}
	
	public String SessionKeyMacNoDisp(String StrMacKey, String StrRandom, String StrData){
		String StrMac = GetSessionKeyNoDisp(StrMacKey, StrRandom, 1);
		if(StrMac==null||StrMac.length()<1)
		{
			return "";
		}
		DesUtil d = new DesUtil();
		String Str = d.Mac(StrMac, StrData, MAC_TYPE.ALG3, "", PADDING.ALLPADDING);
		if(Str.length()<1||Str==null)
		{
			return "";
		}
		return Str;
	}
	
	/**
	 * Builds 32 hex characters of derivation data: Random characters 8 to 19 appear twice, each
	 * followed by a type-specific four-character tag. The data is encrypted under MasterKey in ECB
	 * mode, and Random needs at least 20 characters. A Type outside 0 to 2 leaves the data empty,
	 * and a null Type throws when the switch unboxes it.
	 */
	public String GetSubKey(String MasterKey,String Random,Integer Type){
		String StrSubKey="";
		switch (Type) {
		case 0:
			StrSubKey = Random.substring(8,20)+"F001"+Random.substring(8,20)+"0F01";
			break;
		case 1:
			StrSubKey = Random.substring(8,20)+"F002"+Random.substring(8,20)+"0F02";
			break;
		case 2:
			StrSubKey = Random.substring(8,20)+"F003"+Random.substring(8,20)+"0F03";
			break;
		}
		DesUtil Des = new DesUtil();
		System.out.println("Session Key:"+StrSubKey);
		return Des.DesEnData(MasterKey, StrSubKey, DES_TYPE.DES2_ECB, PADDING.NOPADDING, "");
	}
	
	/**
	 * Works in two stages: it diversifies the master key with GetSubKey, then encrypts one block
	 * under that sub key in CBC mode without padding. The ciphertext is the session key, and
	 * Random needs at least 28 characters.
	 */
	public String GetSessionKey(String MasterKey,String Random,int Type){
		String StrSessionKey = "";
		String StrEncryptKey = "";
		String StrSubKey = GetSubKey(MasterKey,Random,Type);
		if(StrSubKey==null||StrSubKey.length()<1)
		{
			return "";
		}
		
		switch (Type) {
		case 0:
			// The block is a four-character type constant, then Random characters 24 to 27, then
			// 24 zero characters: 4+4+24 = 32 characters, so NOPADDING fits.
			StrSessionKey="0182"+Random.substring(24,28)+"000000000000000000000000";
			break;
		case 1:
			StrSessionKey="0101"+Random.substring(24,28)+"000000000000000000000000";
			break;
		case 2:
			StrSessionKey="0181"+Random.substring(24,28)+"000000000000000000000000";
			break;
		}
		DesUtil Des = new DesUtil();
		System.out.println("Session Key:"+StrSessionKey);
		StrEncryptKey = Des.DesEnData(StrSubKey, StrSessionKey, DES_TYPE.DES2_CBC, PADDING.NOPADDING, "");
		return StrEncryptKey;
	}
	
	/**
	 * Builds the same block as GetSessionKey but encrypts it directly under MasterKey.
	 */
	public String GetSessionKeyNoDisp(String MasterKey,String Random,int Type){
		String StrSessionKey = "";
		String StrEncryptKey = "";
		
		
		switch (Type) {
		case 0:
			StrSessionKey="0182"+Random.substring(24,28)+"000000000000000000000000";
			break;
		case 1:
			StrSessionKey="0101"+Random.substring(24,28)+"000000000000000000000000";
			break;
		case 2:
			StrSessionKey="0181"+Random.substring(24,28)+"000000000000000000000000";
			break;
		}
		DesUtil Des = new DesUtil();
		System.out.println("Session Key:"+StrSessionKey);
		StrEncryptKey = Des.DesEnData(MasterKey, StrSessionKey, DES_TYPE.DES2_CBC, PADDING.NOPADDING, "");
		return StrEncryptKey;
	}
}
