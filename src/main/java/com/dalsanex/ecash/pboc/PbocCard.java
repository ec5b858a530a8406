/*
 * Sends PBOC/EMV card commands over an IsoDep link through Tag objects and parses the card's
 * answers. Most int methods return 0 on success and 1 on failure. Responses and parsed values pass
 * between methods through static fields of AcquiringData rather than return values, so the calls
 * must run in order. SelectPPSE stores the PPSE answer, and Search_PPSE_Res_AID then parses it
 * into the AID buffer. GPO stores its answer, Search_GPO_Res_AFL cuts the AFL out of it, and only
 * then can qPBOC_ReadRecords_fromGPORes walk that AFL.
 */
package com.dalsanex.ecash.pboc;

import android.nfc.tech.IsoDep;
import com.torsazo.SDAndIC.Iso7816;
import com.torsazo.icoverairload.util.Util;
import com.torsazo.load.AcquiringData;

public class PbocCard
{
	// PBOC_ReadRecord() params
	private static final int SFI_LOG = 24; // 交易日志文件SFI
	private static final int SFI_EXTRA = 21; // 附加日志文件SFI
	
	// Other
	private static final byte[] name_PSF = {};
		
	private static final byte[] name_PAY = {
		(byte)0x50
				};
	
	// ****************************** ISO14443 ADAPTOR FUNCTION ************************************************
	
	public static int ConncetPbocCard(IsoDep isoDep)
	{
		Tag tag = new Tag(isoDep);
		tag.connect();
		
		// The return value is fixed at 0 and carries no status.
		return 0;
	}
	
	public static int ClosePbocCard(IsoDep isoDep)
	{
		Tag tag = new Tag(isoDep);
		tag.close();
		
		return 0;
	}
	/**
	 * Sends the first len bytes of byteArray as one APDU. On status 9000 or 61xx it copies the
	 * whole response, status word included, into AcquiringData.APDU_Response_Byte and returns its
	 * length. Such a response holds at least two bytes, so the other results cannot be mistaken
	 * for success: 1 means status 6A83, and 0 means any other failure or a response larger than
	 * the buffer.
	 */
	public static int directApduCmd(IsoDep isoDep, byte[] byteArray, int len)
	{
		byte[] cmd = new byte[len];
		byte[] payload;
		
		Tag tag = new Tag(isoDep);
		
		System.arraycopy(byteArray, 0, cmd, 0, len);
		payload = tag.apduCmd(cmd);
		
		if(payload.length < 2){
			return 0;
		}else{
			if((payload[payload.length-2] == (byte)0x90 && payload[payload.length-1] == 0x00)
				|| (payload[payload.length-2] == 0x61)) {
				//返回的有效数据
				if(payload.length > AcquiringData.APDU_Response_Byte.length){
					return 0;
				}
				System.arraycopy(payload, 0, AcquiringData.APDU_Response_Byte, 0, payload.length);
				return payload.length; 
			} else if(payload[payload.length-2] == 0x6c){
				// Status 6Cxx carries the correct Le in xx. It is written into byte 4 and the
				// command is sent once more, so cmd must hold at least 5 bytes here. Example: 6C
				// 1A resends the command with Le 0x1A.
				cmd[4] = payload[payload.length-1];	// reset le
				payload = tag.apduCmd(cmd);
				
				if(payload.length < 2){
					return 0;
				}
				if((payload[payload.length-2] == (byte)0x90 && payload[payload.length-1] == 0x00)
						|| (payload[payload.length-2] == 0x61)) {
					if(payload.length > AcquiringData.APDU_Response_Byte.length){
						return 0;
					}
					System.arraycopy(payload, 0, AcquiringData.APDU_Response_Byte, 0, payload.length);
					return payload.length; 
				}
				if(payload[payload.length-2] == 0x6A && payload[payload.length-1] == (byte)0x83) {	// 不存在
					return 1;
				}
			} else if(payload[payload.length-2] == 0x6A && payload[payload.length-1] == (byte)0x83) {	// 不存在
				return 1;
			}
		}
		return 0;
	}

	// ****************************** UPBOC ACL DEFINE FUNCTION ************************************************
	//pse
	public static int SelectPSE(IsoDep isoDep)
	{
		Tag tag = new Tag(isoDep);
		
		Iso7816.Response response = tag.selectByAID(new byte[]{});
		
		if(!response.isOkey()){
			return 1;
		}
		
		return 0;
	}
	//PPSE
	public static int SelectPPSE(IsoDep isoDep)
	{
		Tag tag = new Tag(isoDep);
		
		Iso7816.Response response = tag.selectByAID(new byte[]{});
		if(!response.isOkey()){
			return 1;
		}
		
		// Kept for Search_PPSE_Res_AID, which reads this field instead of taking a parameter.
		AcquiringData.PBOC_PPSE_Response_ByteArray = response.getBytes();
		
		return 0;
	}
	
	public static int SelectPBOC(IsoDep isoDep)
	{
		Tag tag = new Tag(isoDep);
		
		Iso7816.Response response = tag.selectByAID(new byte[]{});
		if(!response.isOkey()){
			return 1;
		}
		return 0;
	}
	
	public static int SelectqPBOC(IsoDep isoDep, byte[] aid)
	{
		Tag tag = new Tag(isoDep);
		
		Iso7816.Response response = tag.selectByAID(aid);
		if(!response.isOkey()){
			return 1;
		}
		return 0;
	}
	
	public static int GetRand(IsoDep isoDep)
	{
		Tag tag = new Tag(isoDep);
		
		Iso7816.Response response = tag.getRand();
		if(!response.isOkey()){
			return 1;
		}
		return 0;
	}
	
	public static int GPO(IsoDep isoDep, byte ins_cmd, byte[] pdol)
	{
		Tag tag = new Tag(isoDep);
		
		Iso7816.Response response = tag.gpo(ins_cmd, pdol);
		if(!response.isOkey()){
			return 1;
		}
		
		// Kept for Search_GPO_Res_AFL, which parses this field.
		AcquiringData.PBOC_GPO_Response_ByteArray = response.getBytes();
		
		return 0;
	}
	
	public static int ReadRecord(IsoDep isoDep, byte recordNo, byte sfi)
	{
		Tag tag = new Tag(isoDep);
		
		// P2 puts the SFI in its top five bits and 100b in its low three, marking P1 as a record
		// number; SFI 1 gives P2 0x0C. Only the status is checked, and the record data is not
		// kept.
		Iso7816.Response response = tag.readRecord(recordNo, (byte)((sfi << 3) | 4));
		if(!response.isOkey()){
			return 1;
		}
		return 0;
	}
	
	public static int GetBalance(IsoDep isoDep){
		Tag tag = new Tag(isoDep);
		
		Iso7816.Response response = tag.getBalance();
		if(!response.isOkey()){return 1;}
		
		byte[] balanceArray = response.getBytes();
		
		String balance_temp = Util.ByteArrayToString(balanceArray, (short)balanceArray.length);
		// The hex text drops its first six characters, which are three response bytes. A response
		// shorter than three bytes therefore fails with 1.
		if(balance_temp == null || balance_temp.length() < 6){return 1;}
		// 跳过响应头部的 6 个十六进制字符
		AcquiringData.PBOC_Balance = balance_temp.substring(6);
		return 0;
	}
	
	// ****************************** UPBOC ACP L2 CORE FUNCTION ************************************************
	
	/**
	 * @Describe: PPSE select response
	 * @return : 0 成功, 1 失败
	 */
	public static int qPBOC_Parse_Deal_PPSE_Res()
	{
		String errMsg = Search_PPSE_Res_AID();
		if(!errMsg.equals("")){return 1;}
		return 0;
	}
	
	/**
	 * @Describe: GPO response
	 * @return : 0 成功, 1 失败
	 */
	public static int qPBOC_Parse_Deal_GPO_Res()
	{
		String errMsg = Search_GPO_Res_AFL();
		if(!errMsg.equals("")){return 1;}
		
		return 0;
	}
	
	public static int qPBOC_ReadRecords_fromGPORes(IsoDep isoDep)
	{
		byte sfi;
		int i, start, end;
		
		// Each AFL entry is four bytes: the SFI in the top five bits of the first byte, then the
		// first and last record numbers; the fourth byte is unused here. The count is capped by
		// both the stored length and the buffer size, and a trailing partial entry is dropped.
		// Example: 08 01 03 00 reads records 1 to 3 of SFI 1.
		int afl_entries = Math.min(AcquiringData.PBOC_GPO_Response_ByteArray_AFL_len,
				AcquiringData.PBOC_GPO_Response_ByteArray_AFL.length) / 4;
		
		for(i=0;i<afl_entries;i++){
			sfi = (byte)(AcquiringData.PBOC_GPO_Response_ByteArray_AFL[i*4] >> 3);
			start = AcquiringData.PBOC_GPO_Response_ByteArray_AFL[i*4+1];
			end = AcquiringData.PBOC_GPO_Response_ByteArray_AFL[i*4+2];
			while(start <= end){
				// Stops at the first record the card refuses, so the remaining records and entries
				// are not read.
				if(ReadRecord(isoDep,(byte)start, sfi) != 0){return 1;}
				start++;
			}
		}
		return 0;
	}
	
	/**
	 * Walks a fixed TLV layout (6F, 84, A5, BF0C, 61, 4F) in the stored PPSE response and copies
	 * the first AID into PBOC_PPSE_Response_ByteArray_AID. It returns an empty string on success
	 * and an error text otherwise, which qPBOC_Parse_Deal_PPSE_Res maps to 0 or 1. The lengths of
	 * A5, BF0C and 61 are stepped over without being checked, so only the first directory entry is
	 * seen.
	 */
	public static String Search_PPSE_Res_AID()
	{
		if(AcquiringData.PBOC_PPSE_Response_ByteArray == null){return "PPSE响应格式错误";}
		
		int offset = 0;
		int total = AcquiringData.PBOC_PPSE_Response_ByteArray.length;
		
		// 6F Tag
		if(total < 4) {
			return "PPSE响应格式错误";
		}
		if(AcquiringData.PBOC_PPSE_Response_ByteArray[offset] != 0x6F) {
			return "PPSE响应格式错误";
		}
		// The outer length must equal the array size minus its tag and length bytes, so nothing
		// may follow the 6F template and only a one-byte length is accepted.
		if(AcquiringData.PBOC_PPSE_Response_ByteArray[offset + 1] != (AcquiringData.PBOC_PPSE_Response_ByteArray.length - 2)) {
			return "PPSE响应格式错误";
		}
		offset += 2;
		
		// 84 Tag
		if(AcquiringData.PBOC_PPSE_Response_ByteArray[offset] != (byte)0x84) {
			return "PPSE响应格式错误";
		}
		
		// Skips the 84 name by its length. For example, a 14-byte name moves offset from 2 to 18,
		// where A5 must start.
		offset += (AcquiringData.PBOC_PPSE_Response_ByteArray[offset + 1] & 0xFF) + 2;
		
		// A5 Tag
		if(offset >= total || AcquiringData.PBOC_PPSE_Response_ByteArray[offset] != (byte)0xA5) {
			return "PPSE响应格式错误";
		}
		offset += 2;
			
		// BF0C Tag
		if(offset + 1 >= total) {
			return "PPSE响应格式错误";
		}
		if(AcquiringData.PBOC_PPSE_Response_ByteArray[offset] != (byte)0xBF
			|| AcquiringData.PBOC_PPSE_Response_ByteArray[offset + 1] != (byte)0x0C) {
			return "PPSE响应格式错误";
		}
		// Steps over the two BF0C tag bytes and its single length byte.
		offset += 3;
		
		// 61 Tag
		if(offset >= total || AcquiringData.PBOC_PPSE_Response_ByteArray[offset] != 0x61) {
			return "PPSE响应格式错误";
		}
		offset += 1;
		offset += 1;
		
		// 4F Tag
		if(offset >= total || AcquiringData.PBOC_PPSE_Response_ByteArray[offset] != 0x4F) {
			return "PPSE响应格式错误";
		}
		offset += 1;
		
		if(offset >= total) {
			return "PPSE响应格式错误";
		}
		int aidLen = AcquiringData.PBOC_PPSE_Response_ByteArray[offset] & 0xFF;
		// The AID must lie inside the array and fit the AID buffer.
		if(offset + 1 + aidLen > total || aidLen > AcquiringData.PBOC_PPSE_Response_ByteArray_AID.length) {
			return "PPSE响应格式错误";
		}
		
		// copy AID into global
		System.arraycopy(AcquiringData.PBOC_PPSE_Response_ByteArray, offset + 1, AcquiringData.PBOC_PPSE_Response_ByteArray_AID, 0, AcquiringData.PBOC_PPSE_Response_ByteArray[offset]);
		AcquiringData.PBOC_PPSE_Response_ByteArray_AID_len = AcquiringData.PBOC_PPSE_Response_ByteArray[offset];
		return "";
	}
	
	/**
	 * Cuts the AFL out of a GPO response in template 77 form, expecting the 82 element first and
	 * the 94 element right after it. It returns an empty string on success or an error text
	 * otherwise, which qPBOC_Parse_Deal_GPO_Res maps to 0 or 1.
	 */
	public static String Search_GPO_Res_AFL()
	{
		int offset = 0;
		
		if(AcquiringData.PBOC_GPO_Response_ByteArray == null){return "GPO响应格式错误";}
		int total = AcquiringData.PBOC_GPO_Response_ByteArray.length;
		if(total < 2) {
			return "GPO响应格式错误";
		}
		if(AcquiringData.PBOC_GPO_Response_ByteArray[0] != 0x77) {
			return "GPO响应格式错误";
		}
		
		// 长度字段为 81 xx 时多占一个字节
		if(AcquiringData.PBOC_GPO_Response_ByteArray[1] != (byte)0x81){
			offset = 2; 
		}else{
			offset = 3; 
		}
		
		// 82 Tag
		if(offset + 1 >= total || AcquiringData.PBOC_GPO_Response_ByteArray[offset] != (byte)0x82) {
			return "GPO响应格式错误";
		}
		// Example: 77 81 xx 82 02 b1 b2 94 08 gives offset 3, then 7 at tag 94, and copies 8 AFL
		// bytes (two entries) starting at offset 9.
		offset += (2 + (AcquiringData.PBOC_GPO_Response_ByteArray[offset + 1] & 0xFF));
		
		// 94Tag
		if(offset + 1 >= total || AcquiringData.PBOC_GPO_Response_ByteArray[offset] != (byte)0x94) {
			return "GPO响应格式错误";
		}
		int aflLen = AcquiringData.PBOC_GPO_Response_ByteArray[offset + 1] & 0xFF;
		// The AFL must lie inside the response and fit the AFL buffer.
		if(offset + 2 + aflLen > total || aflLen > AcquiringData.PBOC_GPO_Response_ByteArray_AFL.length) {
			return "GPO响应格式错误";
		}
		AcquiringData.PBOC_GPO_Response_ByteArray_AFL_len = AcquiringData.PBOC_GPO_Response_ByteArray[offset + 1];
		System.arraycopy(AcquiringData.PBOC_GPO_Response_ByteArray, offset + 2, 
						 AcquiringData.PBOC_GPO_Response_ByteArray_AFL, 0, 
						 AcquiringData.PBOC_GPO_Response_ByteArray[offset + 1]);
		return "";
	}

}
