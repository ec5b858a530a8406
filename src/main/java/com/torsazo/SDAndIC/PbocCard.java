/*
 * Static helpers that drive a contactless card through an IsoDep link: they select applications,
 * fetch a random number, send GPO, read records and the balance, and parse the PPSE and GPO
 * replies. Results pass between methods through static fields of AcquiringData, so calls must run
 * in order. SelectPPSE must store its reply before Search_PPSE_Res_AID parses it. GPO must store
 * its reply before Search_GPO_Res_AFL pulls out the AFL that qPBOC_ReadRecords_fromGPORes walks.
 * Most methods return 0 on success and 1 on failure.
 */
package com.torsazo.SDAndIC;

import android.nfc.tech.IsoDep;
import com.torsazo.load.AcquiringData;

import com.quarotor.pay.pulgin.dataUtil.ConversionTools;
import com.quarotor.pay.pulgin.dataUtil.SumaConstants;

public class PbocCard implements SumaConstants{
	private static final byte [] name_PSF = {0x31,0x50,0x41,0x59,0x2E,0x53,0x59,0x53,0x2E,0x44,0x44,0x46,0x30,0x31};//1PAY.SYS.DDF01
	private static final byte [] name_PAY = {(byte) 0x50};//P
	private static final int SFI_EXTRA = 0x15;
	private static final int SFI_LOG = 0x18;
	/**
	 * Each method wraps the given IsoDep in a fresh Tag. Connect and close report 0 whatever
	 * happens.
	 */
	public static int ConncetPbocCard(IsoDep techInfo){
		Tag t1 = new Tag(techInfo);
		t1.connect();
		return 0;
	}
	public static int ClosePbocCard(IsoDep techInfo){
		Tag t1 = new Tag(techInfo);
		t1.close();
		return 0;
	}
	
	//直接传 APDU 命令
	public static int  directApduCmd(IsoDep techInfo,byte []cmd,int iSend_Len){
		Tag t1 = new Tag(techInfo);
		byte[] cmd_handl = null;
		byte[] rsp;
		cmd_handl = new byte[iSend_Len];
		System.arraycopy(cmd, 0, cmd_handl, 0, iSend_Len);
		rsp = t1.apduCmd(cmd_handl);
		// Without two bytes there is no status word to test.
		if (rsp.length < 2){
			return 0;
		}
		// Accepts 9000, or 61 with any second byte.
		if ((rsp[rsp.length - 2] == (byte) 0x90 && rsp[rsp.length - 1] == 0x00)||
				rsp[rsp.length - 2] == 0x61){
			// A reply too large for the shared buffer is treated as failure.
			if (rsp.length > AcquiringData.APDU_Response_Byte.length){
				return 0;
			}
			System.arraycopy(rsp, 0, AcquiringData.APDU_Response_Byte, 0, rsp.length);
			return rsp.length;
		}else if(rsp[rsp.length - 2] == 0x6C){
			//6C: 按卡片返回的长度重发
			cmd_handl[4] = rsp[rsp.length - 1];
			rsp = t1.apduCmd(cmd_handl);
			if (rsp.length < 2){
				return 0;
			}
			if ((rsp[rsp.length - 2] == (byte) 0x90 && rsp[rsp.length - 1] == 0x00)
					|| rsp[rsp.length - 2] == 0x61){
				if (rsp.length > AcquiringData.APDU_Response_Byte.length){
					return 0;
				}
				System.arraycopy(rsp, 0, AcquiringData.APDU_Response_Byte, 0, rsp.length);
				return rsp.length;
			}else if (rsp[rsp.length - 2] == 0x6A && rsp[rsp.length - 1] == (byte)0x83){//获取所有交易记录结束
				return 1;
			}else{
				return 0;
			}
		}else if (rsp[rsp.length - 2] == 0x6A && rsp[rsp.length - 1] == (byte)0x83){//获取所有交易记录结束
			return 1;
		}else{
			return 0;
		}
	}
	//选择1PAY.SYS.DDF01
	public static int  SelectPSE(IsoDep techInfo){
		Tag t1 = new Tag(techInfo);
		Iso7816.Response rsp;
	    // Only the status is checked; the reply body is discarded.
	    rsp = t1.selectByAID(
				name_PSF[0],
				name_PSF[1],
				name_PSF[2],
				name_PSF[3],
				name_PSF[4],
				name_PSF[5],
				name_PSF[6],
				name_PSF[7],
				name_PSF[8],
				name_PSF[9],
				name_PSF[10],
				name_PSF[11],
				name_PSF[12],
				name_PSF[13]);//1PAY.SYS.DDF01
	    if (!rsp.isOkey()){
	    	return 1;
	    }
	    return 0;
	}
	//选择2PAY.SYS.DDF01
	public static int  SelectPPSE(IsoDep techInfo){
		Tag t1 = new Tag(techInfo);
		Iso7816.Response rsp;
	    // Same name as the PSE select except for the first byte. The reply is kept for
	    // Search_PPSE_Res_AID.
	    rsp = t1.selectByAID(
				(byte)0x32,
				name_PSF[1],
				name_PSF[2],
				name_PSF[3],
				name_PSF[4],
				name_PSF[5],
				name_PSF[6],
				name_PSF[7],
				name_PSF[8],
				name_PSF[9],
				name_PSF[10],
				name_PSF[11],
				name_PSF[12],
				name_PSF[13]);//2PAY.SYS.DDF01
	    if (!rsp.isOkey()){
	    	return 1;
	    }
	    AcquiringData.PBOC_PPSE_Response_ByteArray = rsp.getBytes();
	    return 0;
	}
	
	//选择PBOC
	public static int  SelectPBOC(IsoDep techInfo){
		Tag t1 = new Tag(techInfo);
		Iso7816.Response rsp;
	    // Fixed eight-byte AID; only the status word is used.
	    rsp = t1.selectByAID(
				(byte)0xA0,
				(byte)0x00,
				(byte)0x00,
				(byte)0x03,
				(byte)0x33,
				(byte)0x01,
				(byte)0x01,
				(byte)0x01);//PBOC
	    if (!rsp.isOkey()){
	    	return 1;
	    }
	    return 0;
	}
	//选择qPBOC
	public static int  SelectqPBOC(IsoDep techInfo,byte []aid_byte){
		Tag t1 = new Tag(techInfo);
		Iso7816.Response rsp;
	    rsp = t1.selectByAID(aid_byte);//qPBOC
	    if (!rsp.isOkey()){
	    	return 1;
	    }
	    return 0;
	}
	
	//获取随机数
	public static int  GetRand(IsoDep techInfo){ 
	    Iso7816.Response rsp;
		Tag t1 = new Tag(techInfo);
		//get Rand
		rsp = t1.getRand();
		if (!rsp.isOkey()){
			return 1;
		}
		return 0;
	}
	
	//GPO
	public static int  GPO(IsoDep techInfo, byte key_id, byte []  cpid){
	    Iso7816.Response rsp;
		Tag t1 = new Tag(techInfo);
		// The reply is stored for Search_GPO_Res_AFL.
		rsp = t1.gpo(key_id, cpid);
		if (!rsp.isOkey()){
			return 1;
		}
		AcquiringData.PBOC_GPO_Response_ByteArray = rsp.getBytes();
		return 0;
	}
	
	//读记录
	public static int  ReadRecord(IsoDep techInfo, byte record_i, byte sfi_i){
	    Iso7816.Response rsp;
		Tag t1 = new Tag(techInfo);
		// P2 puts the SFI in the top five bits with 0x04 set, so sfi 1 gives 0x0C. The record
		// contents are not kept.
		rsp = t1.readRecord(record_i, (byte)(sfi_i<<3|4));
		if (!rsp.isOkey()){
			return 1;
		}
		return 0;
	}
	
	//查询余额
	public static int  GetBalance(IsoDep techInfo){ 
	    Iso7816.Response rsp;
		Tag t1 = new Tag(techInfo);
		rsp = t1.getBalance();
		if (!rsp.isOkey()){
			return 1;
		}
		// Only the text after its first six characters is stored as the balance.
		String tempStr = ConversionTools.ByteArrayToString(rsp.getBytes(), (short) (rsp.getBytes().length));
		AcquiringData.PBOC_Balance = tempStr.substring(6);
		return 0;
	}
	
	//解析 PPSE 返回数据
	public static int qPBOC_Parse_Deal_PPSE_Res(){
		// Any error code from the search, F1 to F7, collapses to 1.
		if (!((Search_PPSE_Res_AID().equals("0x00")))){
			return 1;
		}
		return 0;
	}
	
	//解析 GPO 返回数据
	public static int qPBOC_Parse_Deal_GPO_Res(){
		if (!((Search_GPO_Res_AFL().equals("0x00")))){
			return 1;
		}
		return 0;
	}
	
	//根据GPO数据读记录
	public static int qPBOC_ReadRecords_fromGPORes(IsoDep techInfo) {
		int i;
		int j;
		int k = 0;
		// Each AFL entry is four bytes: SFI byte, first record and last record; the fourth byte is
		// not used here. For example, 08 01 02 00 reads records 1 and 2 of SFI 1. A trailing
		// partial entry is ignored, and the first failed read stops the walk.
		k = (AcquiringData.PBOC_GPO_Response_ByteArray_AFL_len/4);
		for (i = 0;i < k;i++){
			for (j = AcquiringData.PBOC_GPO_Response_ByteArray_AFL[4*i+1];j <= AcquiringData.PBOC_GPO_Response_ByteArray_AFL[4*i+2];j++){
				if (ReadRecord(techInfo,(byte)j,(byte)(AcquiringData.PBOC_GPO_Response_ByteArray_AFL[4*i]>>3))!= 0){
					return 1;
				}
			}
		}
		return 0;
	}
	
	// 搜索返回数据中的AID
	public static String Search_PPSE_Res_AID(){
		int j;
		j = 0;
		// Each error string marks the stage that failed, so a caller can tell where the template
		// broke.
		if (AcquiringData.PBOC_PPSE_Response_ByteArray == null){
			return "0xF1";
		}
		//寻找 6F
		if (!hasBytes(AcquiringData.PBOC_PPSE_Response_ByteArray, j, 2)
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[j]!= 0x6F 
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[j+1] != (AcquiringData.PBOC_PPSE_Response_ByteArray.length-2)){
			return "0xF2";
		}
		j = j+2;
		
		//寻找 84
		if (!hasBytes(AcquiringData.PBOC_PPSE_Response_ByteArray, j, 2)
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[j] != (byte)0x84
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[j+1] < 0){
			return "0xF3";
		}
		// Skips the 84 tag, its length byte and its value.
		j += 2+AcquiringData.PBOC_PPSE_Response_ByteArray[j+1];
		
		//寻找 A5
		if (!hasBytes(AcquiringData.PBOC_PPSE_Response_ByteArray, j, 1)
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[j] != (byte)0xA5){
			return "0xF4";
		}
		
		//寻找 bf0c
		j += 2;
		if (!hasBytes(AcquiringData.PBOC_PPSE_Response_ByteArray, j, 2)
				|| !(AcquiringData.PBOC_PPSE_Response_ByteArray[j] == (byte)0xBF 
				&&  AcquiringData.PBOC_PPSE_Response_ByteArray[j+1] == (byte)0x0C)){
			return "0xF5";
		}
		
		//寻找 61
		j += 3;
		if (!hasBytes(AcquiringData.PBOC_PPSE_Response_ByteArray, j, 1)
				|| !(AcquiringData.PBOC_PPSE_Response_ByteArray[j]== 0x61 )){
			return "0xF6";
		}
		
		//寻找 4F
		j += 2;
		if (!hasBytes(AcquiringData.PBOC_PPSE_Response_ByteArray, j, 2)
				|| !(AcquiringData.PBOC_PPSE_Response_ByteArray[j] == 0x4F )){
			return "0xF7";
		}
		// The AID must fit both inside the reply and inside the destination buffer.
		if (!hasBytes(AcquiringData.PBOC_PPSE_Response_ByteArray, j+2, AcquiringData.PBOC_PPSE_Response_ByteArray[j+1])
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[j+1] > AcquiringData.PBOC_PPSE_Response_ByteArray_AID.length){
			return "0xF7";
		}
		System.arraycopy(AcquiringData.PBOC_PPSE_Response_ByteArray, j+2, AcquiringData.PBOC_PPSE_Response_ByteArray_AID, 0, AcquiringData.PBOC_PPSE_Response_ByteArray[j+1]);
		AcquiringData.PBOC_PPSE_Response_ByteArray_AID_len = AcquiringData.PBOC_PPSE_Response_ByteArray[j+1];
		return "0x00";
	}
	
	// 搜索GPO返回数据中的AFL
	public static String Search_GPO_Res_AFL(){
		int j;
		int ase_pf_tl = 0;
		if (AcquiringData.PBOC_GPO_Response_ByteArray == null){
			return "0xF1";
		}
		
		if (!hasBytes(AcquiringData.PBOC_GPO_Response_ByteArray, 0, 2)
				|| !(AcquiringData.PBOC_GPO_Response_ByteArray[0] == 0x77)){
			return "0xF2";
		}
		
		//长度字节为 81 时多占一个字节
		j = 2;
		// 0x81 marks a long-form length taking one extra byte; any other value is read as a single
		// length byte.
		if ((AcquiringData.PBOC_GPO_Response_ByteArray[1] == (byte)0x81)){
			ase_pf_tl = 1;
		}
		j = j+ase_pf_tl;
		
		// The 82 element comes first, and its value is skipped by its length.
		if (!hasBytes(AcquiringData.PBOC_GPO_Response_ByteArray, j, 2)
				|| !(AcquiringData.PBOC_GPO_Response_ByteArray[j] == (byte)0x82)
				|| AcquiringData.PBOC_GPO_Response_ByteArray[j+1] < 0){
			return "0xF3";
		}
		
		j = j+2+AcquiringData.PBOC_GPO_Response_ByteArray[j+1];
		if (!hasBytes(AcquiringData.PBOC_GPO_Response_ByteArray, j, 2)
				|| !(AcquiringData.PBOC_GPO_Response_ByteArray[j] == (byte)0x94)){
			return "0xF4";
		}
		// The AFL must lie within the reply and fit the AFL buffer before it is copied.
		if (!hasBytes(AcquiringData.PBOC_GPO_Response_ByteArray, j+2, AcquiringData.PBOC_GPO_Response_ByteArray[j+1])
				|| AcquiringData.PBOC_GPO_Response_ByteArray[j+1] > AcquiringData.PBOC_GPO_Response_ByteArray_AFL.length){
			return "0xF4";
		}
		
		AcquiringData.PBOC_GPO_Response_ByteArray_AFL_len = AcquiringData.PBOC_GPO_Response_ByteArray[j+1];
		System.arraycopy(AcquiringData.PBOC_GPO_Response_ByteArray, j+2, AcquiringData.PBOC_GPO_Response_ByteArray_AFL, 0, AcquiringData.PBOC_GPO_Response_ByteArray[j+1]);
		return "0x00";
	}
	
	/**
	 * Subtracting count from the array length avoids overflow in offset+count. A negative count,
	 * such as a signed length byte of 0x80 or above, fails the check.
	 */
	private static boolean hasBytes(byte[] data, int offset, int count){
		return offset >= 0 && count >= 0 && offset <= data.length - count;
	}
}
