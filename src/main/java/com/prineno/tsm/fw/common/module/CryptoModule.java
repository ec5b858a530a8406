/*
 * Runs DES-family encryption, decryption and MAC for an HsmCmdInfo. Each public method takes the
 * key string from the info's KeyInfo, diversifies it with KeyDiv and picks an algorithm code from
 * key length and mode. It then hands key, data and IV to a fresh DesUtil.
 */
package com.prineno.tsm.fw.common.module;

import com.prineno.tsm.fw.common.script.DES_TYPE;
import com.prineno.tsm.fw.common.script.DesUtil;
import com.prineno.tsm.fw.common.script.MAC_TYPE;
import com.prineno.tsm.fw.common.script.PADDING;

//算法处理模块
public class CryptoModule {
	
	//数据加密
	public String EnData(HsmCmdInfo info){
		KeyInfo key = info.GetDekKey();

		String rootkey = key.GetKeyIndex();
		int ntype = key.GetMode();
		String subkey = KeyDiv(rootkey,key.GetDiv());
		
		// A 16-char key maps to 1 or 0 and a 32-char key to 3 or 2, for mode 0 or 1; any other
		// length or mode gives -1.
		int nkeytype = GetEnType(subkey,ntype);

		return EnData(subkey,info.GetData(),nkeytype,key.getPad(),info.GetIv());
	}
	
	//数据解码
	public String DeData(HsmCmdInfo info){
		KeyInfo key = info.GetDekKey();

		String rootkey = key.GetKeyIndex();
		int ntype = key.GetMode();
		String subkey = KeyDiv(rootkey,key.GetDiv());
		
		int nkeytype = GetEnType(subkey,ntype);
		
		// Decryption takes no padding argument, so the key's pad setting is not used here.
		return DeData(subkey,info.GetData(),nkeytype,info.GetIv());
	}
	
	//mac算法
	public String Mac(HsmCmdInfo info){
		KeyInfo key = info.GetMacKey();

		String rootkey = key.GetKeyIndex();
		String subkey = KeyDiv(rootkey,key.GetDiv());
		
		// The MAC algorithm comes straight from the key's macalg value, without GetEnType.
		return Mac(subkey,info.GetData(),key.getMacalg(),info.GetIv(),key.getPad());
	}
	
	//密钥分散
	protected String KeyDiv(String rootkey, String keydiv) {
		if(keydiv.isEmpty()){
			return rootkey;
		}
		
		String divdata = rootkey;
		int nlen = 0;
		
		// Each pass encrypts the next key-length slice of keydiv under the current key, with
		// padding 0 and an empty IV, and the loop bound and offsets are reread from divdata after
		// each pass. A keydiv shorter than the key gives zero passes and returns the root.
		// Example: a 32-char root with a 64-char keydiv first encrypts chars 0–32 under the root;
		// if that result is 32 chars, it then encrypts chars 32–64 under the result.
		for(int i = 0 ; i < keydiv.length() / divdata.length() ; i++){
			
			nlen = i * divdata.length();
			divdata = EnData(divdata,keydiv.substring(nlen, divdata.length()*(i+1)),GetDivType(divdata),0,"");
			
		}
		
		return divdata;
	}

	//获取分散类型
	protected int GetDivType(String divdata) {
		// Returns the same codes that GetEnType gives for mode 0.
		switch (divdata.length()) {
		case 16:
			return 1;
		case 32:
			return 3;
			default:
				return -1;
		}
	}

	//按密钥长度和加解密方向获取算法类型
	protected int GetEnType(String rootkey, int ntype) {
		switch (rootkey.length()) {
		case 16:
			switch (ntype) {
			case 0:
				return 1;
			case 1:
				return 0;
			default:
				return -1;
			}
		case 32:
			switch (ntype) {
			case 0:
				return 3;
			case 1:
				return 2;
			default:
				return -1;
			}
		default:
			return -1;
		}
	}

	//数据加密
	protected String EnData(String subkey,String data,int ntype,int npadtype,String iv){
		DesUtil des = new DesUtil();
		return des.DesEnData(subkey,data, DES_TYPE.valueOf(ntype), PADDING.valueOf(npadtype),iv);
	}
	
	//数据解码
	protected String DeData(String subkey,String data,int ntype,String iv){
		DesUtil des = new DesUtil();
		return des.DesDeData(subkey,data, DES_TYPE.valueOf(ntype),iv);
	}
	
	//mac算法,仅支持des mac
	protected String Mac(String subkey,String data,int nmactype,String iv,int npadtype) {
		DesUtil des = new DesUtil();
		return des.Mac(subkey,data, MAC_TYPE.valueOf(nmactype), iv, PADDING.valueOf(npadtype));
	}
}
