/*
 * Builds smart-card command APDUs and sends them through the shared SumaSDlibIC instance, turning
 * the card's status word into small integer codes (0 success, 2 failure, and 3 to 6 for PIN and
 * security cases). The low-level methods write header and data into the static g_apduBuf, set
 * g_apduLen, call Pboc_App_Direct_Command and, when the card answers 0x9000, copy sdLib.g_Response
 * to the caller. Higher-level routines chain them. selectApp opens the application, and then
 * getCardHolderInfo, getBankCardList or UpdateEF05 read or write files and store results in public
 * static fields. caculateMAC and loadDescrypt pack a key, call InitForDescrypt and feed data
 * through DesCrypt in 240-character chunks. The PIN methods record g_pinState, which UpdateBinary
 * and UpdateRecord read to choose between codes 5 and 6; because the buffers are static, one
 * command must finish before the next one is built.
 */
package com.torsazo.sdlib;

import com.dalsanex.ecash.pboc.SumaSDlibIC;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class CUPMobileApdu {
	/* Returned STATUS */
	public static final int STATUS_OK = 0;							//no error
	public static final int STATUS_COMMUNICATION_FAILED = 1;		//sdlib communication failed
	public static final int STATUS_ERROR = 2;						//operation execute failed
	public static final int STATUS_PIN_NOT_BLOCKED = 3;				//pin is not blocked
	public static final int STATUS_PIN_BLOCK = 4;					//pin is blocked
	public static final int STATUS_PIN_NOT_VERIFIED = 5;			//pin is not verified
	public static final int STATUS_ACCESSSWITCHER_CLOSED = 6;		//permission denied
	/**
	 * Values stored in g_pinState; VerifyPIN, UnblockPIN and ChangePIN set them, and the update
	 * methods read them.
	 */
	private static final char PIN_IS_VERIFIED = 1;
	private static final char PIN_NOT_VERIFIED = 0;
	/**
	 * Number of occupied slots counted by getBankCardList; it is 0 when the card reports no cards.
	 */
	public static int cardSum;
	/**
	 * First byte of the file read with SFI 3 in getBankCardList, widened from a signed byte, so
	 * values of 0x80 and above become negative.
	 */
	public static int defaultRec;
	public static String cardHolderName = "张三";				//name of cardholder
	public static String cardHolderPhone;
	public static String certificateType;						//type of certificate
	public static String certificateNum;						//number of certificate

	/**
	 * Scratch holder for sub-call results in getCardHolderInfo and getBankCardList.
	 */
	private static int cResult;
	/**
	 * Starts as char 0, which equals PIN_NOT_VERIFIED, until a PIN command succeeds.
	 */
	private static char g_pinState;
				
	/**
	 * Status word compared with sdLib.g_SW after each command; only a match counts as success.
	 */
	final private static byte[] SW_OK = {(byte) 0x90, 0};
	/**
	 * Mapped to 6 by ReadRecord, to 5 by UpdateCardName, and to 2, 5 or 6 by the update methods.
	 */
	final private static byte[] SW_SECURITY_STATUS_NOT_SATISFIED = {0x69, (byte) 0x82};
	/**
	 * VerifyPIN and ChangePIN map this status word to 4 (PIN blocked).
	 */
	final private static byte[] SW_FILE_INVALID = {0x69, (byte) 0x83};
	/**
	 * UnblockPIN maps this status word to 3 (PIN not blocked).
	 */
	final private static byte[] SW_CONDITIONS_NOT_SATISFIED = {0x69, (byte) 0x85};
	
	private static byte[] g_SW = new byte[2];
	/**
	 * Outgoing command buffer shared by all the command methods; they prefill it with 0xFF, so
	 * bytes the code skips over go out as 0xFF padding.
	 */
	private static byte g_apduBuf[] = new byte[300];
	private static int g_apduLen;
	private static int[] g_outLen = new int[1];
	/**
	 * Receives up to 0x40 bytes in getCardHolderInfo; g_outLen gets the response length.
	 */
	private static byte[] g_outData = new byte[512];
	/**
	 * Staging area where UpdateEF05 assembles a log record before copying it to an exact-length
	 * array.
	 */
	private static byte[] g_inData = new byte[500];
	private static int[] g_inLen = new int[1];

	/**
	 * Every command in this class goes through this object, and results are read back from its
	 * g_SW, g_Response and g_RespLen fields.
	 */
	public static SumaSDlibIC sdLib = new SumaSDlibIC();
	static int fd = -1;
	/**
	 * Ten card slots filled by getBankCardList, indexed like recordIndex; free slots hold empty
	 * strings.
	 */
	public static String[] list_cardName = new String[10];
	public static String[] list_cardNum = new String[10];
	/**
	 * Per-slot flags from the card's bitmap: 0 means a card is present in that slot, 1 means the
	 * slot is empty.
	 */
	public static int[] recordIndex = new int[10];
	public static int[] indexConsistent = new int[10];
	public static String[] list_transaction = new String[20];


	//change String of GBK-code into common String
	public static String GBKtoSring(String data){
		// Decodes hex text into a String, reading it left to right. A pair that starts with 0 to 9
		// becomes one char (for example "41" gives 'A'). A group that starts with anything else is
		// taken as four hex digits and decoded by toGbkChar as a two-byte GBK code. Bytes 0x00 to
		// 0x9F therefore stay single, and higher lead bytes pull in the next byte. The input must
		// end on a complete pair or group, or substring and charAt throw.
		char c = 0;
		char c_tmp = 0;
		String str = "";
		int i;

		for(i = 0; i < data.length(); ){
			if((data.charAt(i) >= '0') && (data.charAt(i) <= '9'))
			{
				// High nibble from the first digit; the second digit is converted below, accepting
				// either case.
				c = (char)((data.charAt(i) - '0') * 16);
				c_tmp = data.charAt(i + 1);
				if((c_tmp >= '0') && (c_tmp <= '9'))
					c_tmp -= '0';
				else if((c_tmp >= 'A') && (c_tmp <= 'F'))
					c_tmp -= 'A' - 10;
				else if((c_tmp >= 'a') && (c_tmp <= 'f'))
					c_tmp -= 'a' - 10;
				c = (char)(c + c_tmp);
				str += c;
				i += 2;
			}
			else{
				String temp = data.substring(i, i + 4);
				str += CUPMobileApdu.toGbkChar(temp);
				i += 4;
			}
		}

		return str;
	}

	/**
	 * Turns exactly four hex digits into one char by splitting the value into a high and a low
	 * byte and decoding both as GBK. For "4142", the bytes 0x41 and 0x42 decode to "AB" and only
	 * 'A' is returned. Bad input, or a runtime without the gbk charset, ends in
	 * IllegalArgumentException.
	 */
	public static char toGbkChar(String input) {
		if(input == null || !input.matches("[0-9a-fA-F]{4}")){
			throw new IllegalArgumentException("GBK encoding data error!");
		}

		// convert input to integer
		int code;
		try{
			code = Integer.parseInt(input, 16);
			if(code < 0x0000 || code > 0xFFFF){
				throw new IllegalArgumentException("GBK encoding data error!");
			}
		}catch(Exception e){
			throw new IllegalArgumentException("GBK encoding data error!");
		}

		byte[] buf = new byte[2];
		buf[0] = (byte)((code >> 8) & 0xFF);
		buf[1] = (byte)(code & 0xFF);

		if(buf == null || buf.length != 2){
			throw new IllegalArgumentException("GBK encoding byte length must be 2");
		}

		String buffer;

		try {
			buffer = new String(buf, "gbk");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException("GBK encoding convert error!");
		}

		if(buffer == null){
			throw new IllegalArgumentException("GBK encoding convert error!");
		}

		return buffer.charAt(0);
	}
	
	//change String of string into common String
	public static boolean StringToBCD(char[] input , int len, char[] output,int[] outputlen) 
	{	
		// Packs hex-digit chars two per output char, high nibble first; output must hold at least
		// (len+1)/2 entries. For "123", len 3 gives outputlen 2 and output {0x12, 0x3F}: an odd
		// digit count fills the last low nibble with 0xF. On a non-hex char it returns false with
		// output left as 0xFF and outputlen already set. len must be at least 1, since the closing
		// step reads ch_divisor[0].
		char[] ch_divisor = new char[len];
		int i,j;
		int remainder;
		Arrays.fill(ch_divisor, (char)0xFF);
		Arrays.fill(output, (char)0xFF);
		
		remainder = len%2;
		outputlen[0] = (len+remainder)/2;
		for(i = 0;i <len;i ++) {
			if(input[i] >='0' && input[i] <='9') {
				ch_divisor[i] = (char)( input[i] -'0');
			}else if(input[i] >='a' && input[i] <='f') {
				ch_divisor[i] = (char)( input[i] -'a' + 10);
			}else if(input[i] >='A' && input[i] <='F') {
				ch_divisor[i] = (char)( input[i] -'A' + 10);
			}else {
				return false;
			}	 
		}
		
		// Fills every output char except the last one from full digit pairs; the last char is done
		// after the loop because it may have only one digit.
		for(i = 0;i <outputlen[0]-1;i ++) {
			j = 2*i;
			output[i] = (char)((char)(ch_divisor[j] <<4) & 0xF0);
			output[i] |= (char)(ch_divisor[j+1] & 0x0F);
		}

		j = 2*i;
		output[i] = (char)((char)(ch_divisor[j] <<4) & 0xF0);
		if(remainder !=0){
			output[i] |= 0x0F;
		}else{
			output[i] |= (char)(ch_divisor[j+1] & 0x0F);
		}
		return true;
	}

	/**
	 * Packs strBuf into outputbytes starting at index and returns the number of bytes written, or
	 * 0 if a char is not hex. The work array is sized from len but filled from strBuf.length(), so
	 * len must not be smaller than the string's length.
	 */
	public static int StringToBCD(String strBuf,int len,byte[] outputbytes,int index){
		char[] ch_divisor = new char[(len + len%2)/2];
		int[] outputlen = new int[1];
		int i;
		if(StringToBCD(strBuf.toCharArray(), strBuf.length(), ch_divisor, outputlen)){
			for(i=0;i<outputlen[0];i++) outputbytes[i + index] = (byte) ch_divisor[i];
		}else return 0;
		return outputlen[0];
	}

	/**
	 * Sends a select command, 01 A4 P1 00 Lc AID. SelectMode 0 gives P1 0x00 and mode 1 gives 0x04
	 * (select by name in ISO 7816-4); any other mode leaves P1 as 0xFF from the fill. It returns 0
	 * only on 0x9000 and 2 on any other outcome, and RespDataLen is reset to 0.
	 */
	public static int Select(int SelectMode,byte [] AppID,int AppIDlen,
							byte [] RespData,int[] RespDataLen){
		
		int index = 0;
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		RespDataLen[0] = 0;
		g_apduBuf[index ++] =0x01;
		g_apduBuf[index ++] =(byte)0xA4;
		if(SelectMode ==0x00)
			g_apduBuf[index] =0x00;
		else if(SelectMode ==0x01)
			g_apduBuf[index] =0x04;
		index ++;
		g_apduBuf[index ++] =0x00;
		g_apduBuf[index ++] =(byte)AppIDlen;
		System.arraycopy(AppID, 0, g_apduBuf, index, AppIDlen);
		index +=AppIDlen;
		
		g_apduLen = index;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen))
		{
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				return 0;
			}else{
				return 2;
			}
		}else{
			return 2;
		}
	}
	
	/**
	 * Opens the application, reads 0x40 bytes of the file with SFI 1 from offset 0, and decodes
	 * the name stored at its start into cardHolderName. It returns 2 if selection or reading
	 * fails; the name is left unchanged in that case.
	 */
	public static int getCardHolderInfo(){
		cResult = selectApp();
		if(cResult != 0) return 2;
		
		cResult = CUPMobileApdu.ReadBinary(0x01, 0x00, 0x40, g_outData, g_outLen);
		if(cResult == 6) return 6;
		else if(cResult != 0) return 2;
		
		String str="";
		// The cardholder name is taken from the first 20 bytes read, up to any 0xFF padding, as
		// zero-padded hex, which is the text GBKtoSring expects.
		for(int i = 0; i<20; i++){
			// An 0xFF byte ends the name. For bytes 41 42 FF the text is "4142", which decodes to
			// "AB".
			if((g_outData[i] & 0xFF) == 0xFF)break;
			if((g_outData[i] & 0xF0) == 0){
				str = str + '0' + Integer.toHexString(g_outData[i] & 0xff);
			}else {
				str = str + Integer.toHexString(g_outData[i] & 0xff);
			}
		}
		cardHolderName = CUPMobileApdu.GBKtoSring(str);
		return 0;
	}

	/**
	 * Sends 01 B0 P1 P2 Le. A non-zero SFI sets P1 to 0x80 plus the low five SFI bits (SFI 1 gives
	 * 0x81), which addresses the file by short identifier; Offset and BytesToRead keep only their
	 * low 8 bits. On 0x9000, g_RespLen bytes are copied into OutData, which must be large enough
	 * to hold them.
	 */
	public static int ReadBinary(int SFI,int Offset, int BytesToRead,byte[] OutData,int[] OutLen){
		int index = 0;
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		OutLen[0] = 0;
		
		g_apduBuf[index ++] = 0x01;
		g_apduBuf[index ++] = (byte)0xb0;
		if(SFI == 0)	g_apduBuf[index ++] = 0x00;
		else{
			g_apduBuf[index ++] = (byte)(0x80);
			g_apduBuf[index -1] |= (byte) (0x1F & SFI);
		}
		g_apduBuf[index ++] = (byte) Offset;
		g_apduBuf[index ++] = (byte) BytesToRead;
		
		g_apduLen = index;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				//has read the data
				System.arraycopy(CUPMobileApdu.sdLib.g_Response, 0, OutData, 0, CUPMobileApdu.sdLib.g_RespLen);
				OutLen[0] = CUPMobileApdu.sdLib.g_RespLen;
				return 0;
			}else{
				//read the data error
				return 2;
			}
		}else{
			//open or read port is error
			return 2;
		}	
	}
	
	/**
	 * Sends 01 B2 RecordNumber P2 Le, with P2 = (SFI << 3) | 0x04; SFI 5 gives 0x2C. It returns 6
	 * when the card reports that the security status is not satisfied, and 2 on any other failure.
	 */
	public static int ReadRecord(int SFI,int RecordNumber,int BytesToRead,
								byte[] OutData,int[] OutLen){
	
		int index = 0;
				
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		OutLen[0] = 0;
		
		g_apduBuf[index ++] = 0x01;
		g_apduBuf[index ++] = (byte)0xb2;
		g_apduBuf[index ++] = (byte) RecordNumber;
		g_apduBuf[index ++] = (byte) 0x04;
		g_apduBuf[index -1] |= (byte) ((SFI & 0x1F) << 3);
		g_apduBuf[index ++] = (byte) BytesToRead;
				
		g_apduLen = index;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				//has read the data
				System.arraycopy(CUPMobileApdu.sdLib.g_Response, 0, OutData, 0, CUPMobileApdu.sdLib.g_RespLen);
				OutLen[0] = CUPMobileApdu.sdLib.g_RespLen;
				return 0;
			}else if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_SECURITY_STATUS_NOT_SATISFIED)) return 6;
			else{
			//read the data error
				return 2;
			}
		}else{
		//open or read port is error
			return 2;
		}
	}
	
	/**
	 * Sends 01 D6 P1 Offset Lc data, building P1 from the SFI as ReadBinary does; 5 + BytesToWrite
	 * must fit in the 300-byte buffer. On 0x6982 the code is 2 for SFI 1 or 2, and otherwise 5 if
	 * no PIN has been verified or 6 if one has.
	 */
	public static int UpdateBinary(int SFI,int Offset,byte[] InData,int BytesToWrite){
		
		int index = 0;		
		
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[index ++] = 0x01;
		g_apduBuf[index ++] = (byte)0xd6;
		// SFI 0 sends P1 = 0x00 for the current file.
		if(SFI == 0)  g_apduBuf[index ++] = 0x00;
		else{
			g_apduBuf[index ++] = (byte)0x80;
			g_apduBuf[index -1] |= (byte)(0x1F & SFI);
		}
		g_apduBuf[index ++] = (byte) Offset;
		g_apduBuf[index ++] = (byte) BytesToWrite;
		System.arraycopy(InData, 0, g_apduBuf, index, BytesToWrite);
		index +=BytesToWrite;
			
		g_apduLen = index;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				return 0;
			}else if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_SECURITY_STATUS_NOT_SATISFIED)){
				if(SFI == 0x01 || SFI == 0x02)
					return 2;
				else if(g_pinState != PIN_IS_VERIFIED) return 5;
				else return 6;
			}else{
				return 2;
			}
		}else{
			return 2;
		}
	}
	
	/**
	 * Sends 01 DC RecordNumber P2 Lc data with the same P2 rule as ReadRecord. On 0x6982,
	 * g_pinState decides between 5 (PIN not verified) and 6 (PIN verified but access still
	 * refused).
	 */
	public static int UpdateRecord(int SFI,int RecordNumber,byte[] InData,int BytesToWrite){

		int index = 0;	
		
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[index ++] = 0x01;
		g_apduBuf[index ++] = (byte)0xdc;
		g_apduBuf[index ++] = (byte) RecordNumber;
		g_apduBuf[index ++] = (byte) 0x04;
		g_apduBuf[index -1] |= (byte) ((SFI & 0x1F) << 3);
		g_apduBuf[index ++] = (byte) BytesToWrite;
		System.arraycopy(InData, 0, g_apduBuf, index, BytesToWrite);
		index +=BytesToWrite;
			
		g_apduLen = index;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				return 0;
			}else if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_SECURITY_STATUS_NOT_SATISFIED)){
				if(g_pinState != PIN_IS_VERIFIED) return 5;
				else return 6;
			}else{
				return 2;
			}
		}else{
			return 2;
		}
	}

	/**
	 * Sends 01 20 00 00 08 followed by the PIN padded with 0xFF to eight bytes. A 3-byte PIN adds
	 * 5 padding bytes, so g_apduLen is 13. The state is cleared first, so a failed or rejected
	 * attempt leaves the PIN marked not verified; only 0x9000 marks it verified, and 0x6983
	 * returns 4.
	 */
	public static int VerifyPIN(byte[] InData,int BytesOfPIN) {
		
		int index = 0;

		//recover the pin state
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		
		g_pinState = PIN_NOT_VERIFIED; //set pin state
		g_apduBuf[index ++] = 0x01;
		g_apduBuf[index ++] = (byte)0x20;
		g_apduBuf[index ++] = 0x00;
		g_apduBuf[index ++] = 0x00;
		// The length check runs after the state reset, so an out-of-range length of 3 to 8 bytes
		// still clears g_pinState.
		if(BytesOfPIN > 8 || BytesOfPIN < 3) return 2;
		g_apduBuf[index ++] = 0x08;
		System.arraycopy(InData, 0, g_apduBuf, index, BytesOfPIN);
		index +=BytesOfPIN;
		Arrays.fill(g_apduBuf, index, index + 8 - BytesOfPIN, (byte) 0xFF);
		index +=8 - BytesOfPIN;

		g_apduLen = index;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				//the pin verify succeeded
				g_pinState = PIN_IS_VERIFIED; //set pin state
				return 0;
			}else if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_FILE_INVALID)){
				return 4;
			}else{
				//the pin verify failed
				return 2;
			}
		}else{
			return 2;
		}
	}
	
	/**
	 * Sends 81 2C 00 00 10 followed by two 8-byte fields, the PUK and then the new PIN. Index
	 * jumps over the unused bytes, which keep 0xFF from the fill, so the command is 21 bytes long
	 * whatever the PIN lengths. Success marks the PIN verified, and 0x6985 returns 3.
	 */
	public static int UnblockPIN(byte[] PUK,int BytesOfPUK,byte[] NewPIN,int BytesOfNewPIN){
		int index = 0;	
		
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[index ++] = (byte) 0x81;
		g_apduBuf[index ++] = 0x2C;
		g_apduBuf[index ++] = 0x00;
		g_apduBuf[index ++] = 0x00;
		g_apduBuf[index ++] = 0x10;
		if((BytesOfPUK>8 || BytesOfPUK<3) || (BytesOfNewPIN>8 || BytesOfNewPIN<3)) return 2;
		System.arraycopy(PUK, 0, g_apduBuf, index, BytesOfPUK);
		index +=BytesOfPUK;
		index +=8 - BytesOfPUK;
		System.arraycopy(NewPIN, 0, g_apduBuf, index, BytesOfNewPIN);
		index +=BytesOfNewPIN;
		index +=8 - BytesOfNewPIN;
		
		g_apduLen = index;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				g_pinState = PIN_IS_VERIFIED;
				return 0;
			}else if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_CONDITIONS_NOT_SATISFIED)){
				return 3;
			}else{
				return 2;
			}
		}else{
			return 2;
		}
	}
	
	/**
	 * Sends 81 5E P1 00 Lc, then the old PIN, an 0xFF separator and the new PIN; ChangeType 0
	 * gives P1 0x01 and any other value gives 0x02. With 6-byte PINs, g_apduLen reaches 12 before
	 * the header byte is set, so Lc is 13 and the command is 18 bytes. Success marks the PIN
	 * verified, and 0x6983 returns 4.
	 */
	public static int ChangePIN(int ChangeType,byte[] OldPIN,int BytesOfOldPIN,
								byte[] NewPIN,int BytesOfNewPIN) {
		
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduLen = 0;
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = 0x5E;
		if(ChangeType == 0x00)
			g_apduBuf[2] = 0x01;
		else
			g_apduBuf[2] = 0x02;
		g_apduBuf[3] = 0x00;
		if((BytesOfOldPIN>8 || BytesOfOldPIN<3) || (BytesOfNewPIN>8 || BytesOfNewPIN<3))
			return 2;

		System.arraycopy(OldPIN, 0, g_apduBuf, 5, BytesOfOldPIN);
		g_apduLen +=BytesOfOldPIN;
		g_apduBuf[5 + BytesOfOldPIN] = (byte) 0xFF;
		// Offset g_apduLen + 6 equals 5 + old length + 1, which places the new PIN just after the
		// separator.
		System.arraycopy(NewPIN, 0, g_apduBuf, g_apduLen + 6, BytesOfNewPIN);
		g_apduLen +=BytesOfNewPIN;
		g_apduBuf[4] = (byte)(g_apduLen + 1);//数据域长度 old pin + 选择位 + new pin
		g_apduLen +=6;

		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				g_pinState = PIN_IS_VERIFIED;
				return 0;
			}else if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_FILE_INVALID)){
				//pin is blocked
				return 4;
			}else{
				//cmd failed
				return 2;
			}
		}else{
			return 2;
		}
	}
	
	/**
	 * Loads a key for later DesCrypt calls with 81 1A TDESMode EncryptMethod Lc key, so it must
	 * succeed before those calls run. Modes 0x20 and 0x16 are refused before anything is sent.
	 * caculateMAC passes 0x15 and 1; loadDescrypt passes the values it is given.
	 */
	public static int InitForDescrypt(byte TDESMode,byte EncryptMethod,byte[] Key,int BytesOfKey){
		
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = (byte) 0x1A;
		
		//reject unsupported TDES modes
		if(TDESMode == 0x20 || TDESMode == (byte) 0x16) return 2;
		
		g_apduBuf[2] = TDESMode;
		g_apduBuf[3] = EncryptMethod;
		g_apduBuf[4] = (byte) BytesOfKey;
		System.arraycopy(Key, 0, g_apduBuf, 5, BytesOfKey);
		g_apduLen = 5 + BytesOfKey;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				return 0;
			}
		}
		return 2;
	}
	
	/**
	 * Sends one block, 81 FA decryTag 00 Lc data, and copies the card's response to output. len
	 * must be a multiple of 8 and is sent as one byte. The callers use tags 3 then 1 (caculateMAC)
	 * and 2 then 0 (loadDescrypt) for their middle and final chunks.
	 */
	public static int DesCrypt(byte decryTag,byte[] input,int len,byte[] output,int[] outputLen){
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		outputLen[0] = 0;
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = (byte) 0xFA;
		g_apduBuf[2] = decryTag;
		g_apduBuf[3] = 0x00;//data begin no use
			
		if(len %8 != 0)return 2;
		
		g_apduBuf[4] = (byte) len;
		System.arraycopy(input, 0, g_apduBuf, 5, len);
		g_apduLen = 5 + len;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				//has read the data
				System.arraycopy(CUPMobileApdu.sdLib.g_Response, 0, output, 0, CUPMobileApdu.sdLib.g_RespLen);
				outputLen[0] = CUPMobileApdu.sdLib.g_RespLen;
				return 0;
			}
		}
			
		return 2;
	}

	/**
	 * Sends 01 C0 00 00 Le to fetch pending response data; a request for 0 bytes is refused
	 * without sending.
	 */
	public static int GetResponse(int BytesToRead,byte[] OutData,int[] OutLen){
		Arrays.fill(g_apduBuf, (byte) 0xFF);

		g_apduBuf[0]= 0x01;
		g_apduBuf[1]= (byte)0xc0;
		g_apduBuf[2]= 0x00;
		g_apduBuf[3]= 0x00;
		if(BytesToRead == 0x00) return 2;
		g_apduBuf[4] = (byte) BytesToRead;	
		
		g_apduLen = 5;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				//has read the data
				System.arraycopy(CUPMobileApdu.sdLib.g_Response, 0, OutData, 0, CUPMobileApdu.sdLib.g_RespLen);
				OutLen[0] = CUPMobileApdu.sdLib.g_RespLen;
				return 0;
			}
		}
		return 2;
	}
	/**
	 * Sends 81 F2 00 P2. Tag 0 gives P2 0x01 and a fifth byte of 0x02, 5 bytes in all with no
	 * data. Tag 1 gives P2 0x02, Lc 0x0a and 15 bytes, with up to 10 bytes of InData; any
	 * shortfall stays 0xFF. getBankCardList uses tag 0, so its InData argument is not read.
	 */
	public static int GetBankCardEntry(int Tag,byte[] InData,int BytesOfInData,
										byte[] OutData,int[] OutLen){

		Arrays.fill(g_apduBuf, (byte) 0xFF);
		OutLen[0] = 0;
		g_apduBuf[0] = (byte) 0x81;
		g_apduBuf[1] = (byte) 0xF2;
		g_apduBuf[2] = 0x00;
		if(Tag == 0x00){
			g_apduBuf[3] = 0x01;
			g_apduBuf[4] = 0x02;
			g_apduLen = 5;
		}else if(Tag == 0x01){
			g_apduBuf[3] = 0x02;
			g_apduBuf[4] = 0x0a;//数据域总长度
			g_apduLen = 15;
		}

		if(Tag == 0x01){
			// The data field length byte is fixed at 0x0a. The bytes copied come from InData.
			if(BytesOfInData > 10) return 2;
			System.arraycopy(InData, 0, g_apduBuf, 5, BytesOfInData);
		}
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				System.arraycopy(CUPMobileApdu.sdLib.g_Response, 0, OutData, 0, CUPMobileApdu.sdLib.g_RespLen);
				OutLen[0] = CUPMobileApdu.sdLib.g_RespLen;
				return 0;
			}
		}
		return 2;
	}
	
	/**
	 * Sends 81 F8 02 CardIndex 08 followed by CardName, then writes 0x80 at byte 12 and sends 13
	 * bytes. getBankCardList passes a 7-byte packed timestamp, which fills bytes 5 to 11 and
	 * leaves byte 12 for the 0x80 marker.
	 */
	public static int GetBankCardInfo(int CardIndex,byte[] CardName,byte[] OutData,int[] OutLen){
		int index = 0;

		Arrays.fill(g_apduBuf, (byte) 0xFF);
		OutLen[0] = 0;
		g_apduBuf[index ++] = (byte) 0x81;
		g_apduBuf[index ++] = (byte) 0xF8;
		g_apduBuf[index ++] = 0x02; //cmd [将单张卡片的信息返回]
		g_apduBuf[index ++] = (byte) CardIndex;//卡片的索引
		g_apduBuf[index ++] = 0x08;//数据域长度

		System.arraycopy(CardName, 0, g_apduBuf, index, CardName.length);
		g_apduBuf[12] = (byte) 0x80;//数据域结束

		g_apduLen = 13;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				System.arraycopy(CUPMobileApdu.sdLib.g_Response, 0, OutData, 0, CUPMobileApdu.sdLib.g_RespLen);
				OutLen[0] = CUPMobileApdu.sdLib.g_RespLen;
				return 0;
			}
		}
		return 2;
	}
		
	/**
	 * Sends the 5-byte command 81 F6 00 P2 00, where P2 is 1 for true and 2 for false; it returns
	 * 0 only on 0x9000.
	 */
	public static int AccessSwitch(boolean flag){
		int index = 0;

		Arrays.fill(g_apduBuf, (byte)0xFF);
		g_apduBuf[index ++] = (byte)0x81;
		g_apduBuf[index ++] = (byte)0xF6;
		g_apduBuf[index ++] = 0x00;
		if(flag) g_apduBuf[index ++] = 1;//enable access switcher
		else g_apduBuf[index ++] = 2;// disable access switcher

		g_apduBuf[index ++] = 0x00;

		g_apduLen = index;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)) return 0;
		}
		return 2;
	}

	/**
	 * Sends 81 D4 cardIndex 24 14 followed by a fixed 20-byte name field; shorter names are padded
	 * with 0xFF, and the length is always 25. Names over 20 bytes return 2 unsent, and 0x6982 maps
	 * to 5.
	 */
	public static int UpdateCardName(int cardIndex,byte[] Name,int BytesOfName){
		int index = 0;

		Arrays.fill(g_apduBuf, (byte) 0xFF);
		g_apduBuf[index ++] = (byte) 0x81;
		g_apduBuf[index ++] = (byte) 0xD4;
		g_apduBuf[index ++] = (byte) cardIndex;
		g_apduBuf[index ++] = 0x24;//P2 new name + T_sum + L_sum
		g_apduBuf[index ++] = 0x14;//L of name
		if(BytesOfName > 20) return 2;
		g_apduLen = 25;//header + 20 bytes of name
		System.arraycopy(Name, 0, g_apduBuf, index, BytesOfName);

		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)) return 0;
			else if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_SECURITY_STATUS_NOT_SATISFIED)) return 5;
		}
		return 2;
	}
	
	/**
	 * Sends 01 84 00 00 08, asking the card for eight bytes of challenge data, and copies the
	 * reply to OutData.
	 */
	public static int GetChallenge(byte[] OutData,int[] OutLen){
		Arrays.fill(g_apduBuf, (byte) 0xFF);
		
		g_apduBuf[0] = 0x01;
		g_apduBuf[1] = (byte)0x84;
		g_apduBuf[2] = 0x00;
		g_apduBuf[3] = 0x00;
		g_apduBuf[4] = 0x08;
		
		g_apduLen = 5;
		if(CUPMobileApdu.sdLib.Pboc_App_Direct_Command(g_apduBuf, g_apduLen)){
			if(Arrays.equals(CUPMobileApdu.sdLib.g_SW, CUPMobileApdu.SW_OK)){
				//has get the challenge
				System.arraycopy(CUPMobileApdu.sdLib.g_Response, 0, OutData, 0, CUPMobileApdu.sdLib.g_RespLen);
				OutLen[0] = CUPMobileApdu.sdLib.g_RespLen;
				return 0;
			}
		}
		return 2;
	}
	
	/**
	 * Packs the 30-digit AID text into 15 bytes, initializes the library, sets
	 * SumaSDlibIC.SumaSD_Inited and selects the AID by name. A failed init, a failed select or any
	 * exception returns 1; a packing failure returns 2.
	 */
	public static int selectSDUpcard(){
		byte[] apduBuf = new byte[100];
		char[] in_aid = "A0000003334355502D4D4F42494C45".toCharArray();
		int[] outLen = new int[1];
		char[] out_aid = new char[200];
		byte[] g_respData = new byte[200];
		
		if(!CUPMobileApdu.StringToBCD(in_aid, in_aid.length, out_aid, outLen)) return 2;
		for(int i = 0; i < outLen[0]; i ++){
			apduBuf[i] = (byte)(out_aid[i] & 0xFF);
		}
		try{
			if(!CUPMobileApdu.sdLib.Suma_SD_Init()) return 1;//sdlib communication failed
			SumaSDlibIC.SumaSD_Inited = true;
			// outLen[0] is passed by value as the AID length before Select resets the same array
			// to 0.
			if(CUPMobileApdu.Select(1, apduBuf, outLen[0], g_respData, outLen) != 0) return 1;//sdlib communication failed
		}catch(Exception e){
			return 1;
		}

		return 0;
	}
	
	/**
	 * Packs the same AID, initializes the library, then opens the connection and confirms the
	 * application. It returns 1 if either of the last two calls reports false or anything throws,
	 * 2 if packing fails, and 0 otherwise.
	 */
	public static int selectApp(){
		byte[] apduBuf = new byte[100];
		char in_aid[] = "A0000003334355502D4D4F42494C45".toCharArray();
		int[] outLen = new int[1];
		char out_aid[] = new char[200];
		
		if(!CUPMobileApdu.StringToBCD(in_aid, in_aid.length, out_aid, outLen)) return 2;
		for(int i = 0; i < outLen[0]; i ++){
			apduBuf[i] = (byte)(out_aid[i] & 0xff);
		}

		try{
			CUPMobileApdu.sdLib.Suma_SD_Init();
			if(!CUPMobileApdu.sdLib.Pboc_Init_Connection()) return 1;
			if(!CUPMobileApdu.sdLib.Pboc_App_Confirm()) return 1;
		}catch(Exception e){ return 1;}

		return 0;
	}

	//[return]:[mac]; if failed, return null.
	public static String caculateMAC(String[] message,int count,String sSD){
		// Sets up the key from sSD plus "80" packed into eight bytes; sSD may hold at most 14 hex
		// digits, because the packed result must fit output_BCD. The first count messages are
		// joined with spaces, doubled spaces are collapsed, and the result is padded. The text is
		// sent through DesCrypt in 240-char chunks, and the last reply is returned as uppercase
		// hex, or null if any step fails.
		String[] mac = new String[1];
		String sMessage;
		int[] DataLen = new int[1];
		byte buf[] = new byte[512];
		byte output[] = new byte[512];
		
		if(count > message.length) return null;
		sMessage = sSD + "80";
		//convert sSD into BCD string
		char[] input     =  sMessage.toCharArray();
		int   inputLen   =  sMessage.length();
		char[] output_BCD = new char[8];				     
		Arrays.fill(output_BCD, (char)0xFF);                  
		if(!StringToBCD(input,inputLen,output_BCD,DataLen))	return null;
		
		for(int i = 0;i < DataLen[0];i ++) {
			buf[i] = (byte) (output_BCD[i] & 0xFF);
		}
		
		if(InitForDescrypt((byte) 0x15,(byte)1,buf,DataLen[0]) != 0) return null;
		
		mac[0] = message[0];
		// count must not exceed message.length; message[0] is used even when count is 1 or less.
		for(int i = 1;i < count;i ++)
		{
			mac[0] = mac[0] + " " + message[i];
		}
		
		//collapse runs of consecutive spaces into one
		for(int i = 0;i < mac[0].length() - 1;i ++){
			// The loop stops before the last char so charAt(i + 1) stays in range.
			if((mac[0].charAt(i) == ' ') && (mac[0].charAt(i + 1) == ' ')){
				// The i-- step re-examines the same position, so a run of three spaces collapses
				// in two passes; "a   b" becomes "a b".
				mac[0] = mac[0].substring(0,i + 1) + mac[0].substring(i + 2,mac[0].length());
				i --;
			}
		}
		
		//Contatenate '80'
		mac[0] = mac[0] + (char) 0x80;
		
		// Zero chars pad the length to a multiple of 8; "ab c" plus 0x80 is 5 chars and gains 3
		// zeros.
		while(mac[0].length() % 8 != 0){
			mac[0] = mac[0] + (char) 0x00;
		}
		
		//input data and get mac
		int j = 0;
		int k = 0;
		int Num;
		// 240 is a multiple of 8, so every chunk passes DesCrypt's length check. A 488-char string
		// gives Num 3, with chunks of 240, 240 and 8.
		if(mac[0].length() % 240 == 0){
			Num = mac[0].length()/240;
		}else{
			Num = mac[0].length()/240 + 1;
		}
		
		for(j=0;j<Num;j++){
			if(j < Num-1){
				input  =  mac[0].substring(240*j,240*(j+1)).toCharArray();
				//convert temp into byte array
				for(int i = 0;i < input.length;i ++) {
					// Only the low 8 bits of each char are sent, so chars above 0xFF lose their
					// high byte.
					buf[i] = (byte) (input[i] & 0xFF);
				}
				if(DesCrypt((byte)3,buf,input.length,output,DataLen) != 0) return null;
			}else{
				input  =  mac[0].substring(240*j,mac[0].length()).toCharArray();
				//convert temp into byte array
				for(int i = 0;i < input.length;i ++) {
					buf[i] = (byte) (input[i] & 0xFF);
				}
				if(DesCrypt((byte)1,buf,input.length,output,DataLen) != 0) return null;
			}
		}
		
		mac[0] = "";
		// Only the output of the final DesCrypt call is kept; the earlier chunks feed the card's
		// running state and their replies are overwritten.
		for(k=0;k<DataLen[0];k++){
			if((output[k] & 0xF0) == 0){
				mac[0] = mac[0] + '0' + Integer.toHexString(output[k] & 0xff);
			}else {
				mac[0] = mac[0] + Integer.toHexString(output[k] & 0xff);
			}
		}
		
		mac[0] = mac[0].toUpperCase();
		return mac[0];
	}
	
	//[return]:0-success,2-failed;
	public static int loadDescrypt(String sekKey,byte TDESMode,
			byte EncryptMethod,String sekKeyHash,int BytesOfHash, String[] after_CryptData, int[] outLen){

		// Packs sekKey plus "80" into at most eight key bytes and loads it with the caller's mode
		// and method. It then sends sekKeyHash through DesCrypt in 240-char chunks, appending each
		// reply to after_CryptData[0] as lowercase hex. Each chunk's length must be a multiple of
		// 8. An empty sekKeyHash gives Num 0, an empty result and outLen 0, and returns 0.
		byte   buf[] = new byte[512];
		byte output[] = new byte[512];
		String input;
		int j,k;
		input = sekKey + "80";
		// convert into BCD format
		char[] aid_in = input.toCharArray();
		char[] out_aid = new char[8];
		Arrays.fill(out_aid, (char)0xFF);
		
		if(!CUPMobileApdu.StringToBCD(aid_in,input.length(),out_aid,outLen)) return 2;
		for(int i = 0;i < outLen[0];i ++){ 
			buf[i] = (byte) (out_aid[i] & 0xFF);
		}
		
		if(InitForDescrypt(TDESMode,EncryptMethod,buf,outLen[0]) != 0) return 2;
		
		int Num;
		if(sekKeyHash.length() % 240 == 0){
			Num = sekKeyHash.length()/240;
		}else{
			Num = sekKeyHash.length()/240 + 1;
		}
		
		after_CryptData[0] = "";
		for(j = 0;j < Num;j ++){
			if(j < Num-1){
				input = sekKeyHash.substring(240*j,240*(j+1));
				//convert input into byte array
				for(int i = 0;i < input.length();i ++) {
					buf[i] = (byte) (input.charAt(i) & 0xFF);
				}
				if(DesCrypt((byte)2,buf,input.length(),output,outLen) != 0) return 2;    
			}else{
				input = sekKeyHash.substring(240*j,sekKeyHash.length());
				//convert input into byte array 
				for(int i = 0;i < input.length();i ++) {
					buf[i] = (byte) (input.charAt(i) & 0xFF);
				}
				if(DesCrypt((byte)0,buf,input.length(),output,outLen) != 0) return 2;
			}
			
			for(k = 0;k<outLen[0];k++){
				if((output[k] & 0xF0) == 0){
					after_CryptData[0] = after_CryptData[0] + '0'
							+ Integer.toHexString(output[k] & 0xff); 
				}else{
					after_CryptData[0] = after_CryptData[0] + Integer.toHexString(output[k] & 0xff);
				}
			}
		}
		
		// outLen first carries the key length and then each reply length; at the end it holds the
		// hex text length, two chars per byte.
		outLen[0] = after_CryptData[0].length();
		return 0;
	}
	
	
	/**
	 * Writes one log record to record file 5. The record is a 7-byte packed timestamp, the logType
	 * byte, the 4 bytes of logAmount's float bits, a 10-byte card number and the packed
	 * encryMethod. With encryMethod "01" that is 7 + 1 + 4 + 10 + 1 = 23 bytes. It returns 2 if
	 * selection, packing or the write fails.
	 */
	public static int UpdateEF05(int logType,float logAmount,String cardNo,String encryMethod){
		int[] DataLen = new int[1];
		if(selectApp() != 0) return 2;
		byte[] PIN = new byte[3];
		PIN[0] = (byte)0x12;
		PIN[1] = (byte)0x34;
		PIN[2] = (byte)0x56;
		// The result is not checked here; the call only sets g_pinState, which UpdateRecord uses
		// to choose between 5 and 6 if the write is refused.
		VerifyPIN(PIN,3);
		
		Arrays.fill(g_inData, (byte)0xFF);
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = df.format(new Date(System.currentTimeMillis()));
		char[] out_time = new char[512];
		if(!StringToBCD(timeStr.toCharArray(), timeStr.length(), out_time, DataLen)) return 2;
		byte[] byte_time = new byte[DataLen[0]];
		for(int i = 0; i < DataLen[0]; i++){
			byte_time[i] = (byte)(out_time[i]&0xff);
		}
		System.arraycopy(byte_time, 0, g_inData, 0, DataLen[0]);
		int Inlen = DataLen[0];
		
		g_inData[Inlen ++] = (byte)logType;
		
		char[] out_float = new char[512];
		// Raw IEEE 754 bits as hex; 1.0f gives "3f800000". A 7-digit result gains one leading zero
		// to reach 8 digits.
		String floatStr = Integer.toHexString(Float.floatToRawIntBits(logAmount));
		if(floatStr.length() < 8) floatStr = '0' + floatStr;
		if(!StringToBCD(floatStr.toCharArray(), floatStr.length(), out_float, DataLen)) return 2;
		byte[] byte_float = new byte[DataLen[0]];
		for(int i = 0; i < DataLen[0]; i++){
			byte_float[i] = (byte)(out_float[i]&0xff);
		}
		System.arraycopy(byte_float, 0, g_inData, Inlen, DataLen[0]);
		Inlen += DataLen[0];
		
		char[] out_cardNo = new char[512];
		// Card numbers shorter than 20 digits are padded with F, so "6222" packs to 62 22 FF FF FF
		// FF FF FF FF FF.
		while(cardNo.length() < 20)
			cardNo += "F";
		if(!StringToBCD(cardNo.toCharArray(), cardNo.length(), out_cardNo, DataLen)) return 2;
		byte[] byte_cardNo = new byte[DataLen[0]];
		for(int i = 0; i < DataLen[0]; i++){
			byte_cardNo[i] = (byte)(out_cardNo[i]&0xff);
		}
		System.arraycopy(byte_cardNo, 0, g_inData, Inlen, DataLen[0]);
		Inlen += DataLen[0];
		
		char[] out_encryM = new char[512];
		if(!StringToBCD(encryMethod.toCharArray(), encryMethod.length(), out_encryM, DataLen)) return 2;
		byte[] byte_encryM = new byte[DataLen[0]];
		for(int i = 0; i < DataLen[0]; i++){
			byte_encryM[i] = (byte)(out_encryM[i]&0xff);
		}
		System.arraycopy(byte_encryM, 0, g_inData, Inlen, DataLen[0]);
		Inlen += DataLen[0];
		
		byte[] byte_logValue = new byte[Inlen];
		System.arraycopy(g_inData, 0, byte_logValue, 0, Inlen);
		
		if(UpdateRecord(0x05, 0x00, byte_logValue, Inlen) != 0) return 2;
		
		return 0;
	}

	/**
	 * Opens the application, reads the card-slot bitmap, reads the default-record byte, then
	 * queries every occupied slot for its name and number and fills the list fields. Any failed
	 * step returns 2, or 6 for the default-record read, leaving the lists partly updated.
	 */
	public static int getBankCardList(){
		byte[] byte_card = new byte[200];
		char[] out_card = new char[512];
		int[] DataLen = new int[1];
		int i,j;

		//select card after reset
		cResult = CUPMobileApdu.selectApp();
		if(cResult != 0) return 2;
		//get the I_list
		cResult = CUPMobileApdu.GetBankCardEntry(0x00, new byte[1], 0x02, byte_card, DataLen);
		if(cResult != 0) return 2;
		// Example: a first byte of 0xFF and a second byte whose top six bits are set is treated as
		// "no cards". Names and numbers are cleared, the count is zeroed and every slot is marked
		// 1 (empty).
		if((byte_card[0] == (byte) 0xFF) && ((byte_card[1] & 0xFC) == 0xFC)){//0xFFFC is considered to be invalid card
			Arrays.fill(list_cardName, 0, 10, ""); //card exist when the data is different to 0xFFFC
			Arrays.fill(list_cardNum, 0, 10, "");
			cardSum = 0;
			Arrays.fill(recordIndex, 1);
			return 0;
		}else{
			// The ten slot flags are the 8 bits of byte 0 followed by the top 2 bits of byte 1.
			// Bytes 0x7F 0xC0 give "0111111111", so only slot 0 is occupied.
			String data = Integer.toBinaryString(byte_card[0] & 0xff);
			while(data.length() < 8){
				data = '0' + data;
			}
			String str_bit = "" + data;
			data = Integer.toBinaryString(byte_card[1] & 0xff);
			while(data.length() < 8){
				data = '0' + data;
			}
			str_bit += data.substring(0, 2);
			for(i = 0;i < 10;i ++) recordIndex[i] = str_bit.charAt(i) - '0';
		}
		
		//get default transaction record
		cResult = CUPMobileApdu.ReadBinary(0x03, 0x00, 0x01, byte_card, DataLen);
		// Compared with the code 6; the ReadBinary call above returns only 0 or 2.
		if(cResult == STATUS_ACCESSSWITCHER_CLOSED){
			return 6;
		}else if(cResult != 0){
			return 2;
		}
		defaultRec = byte_card[0];
		//get date & time
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		String timeStr = df.format(new Date(System.currentTimeMillis()));
		cardSum = 0;
		for(i = 0;i < 10;i ++){
			if(recordIndex[i] == 0){
				cardSum ++;
				// The current time, packed into 7 bytes, is passed to GetBankCardInfo, which asks
				// for slot i + 1, so slots are numbered from 1 on the card.
				if(!StringToBCD(timeStr.toCharArray(), timeStr.length(), out_card, DataLen)) return 2;
				byte[] byte_time = new byte[DataLen[0]];
				for(j = 0; j < DataLen[0]; j++){
					byte_time[j] = (byte)(out_card[j]&0xff);
				}
				cResult = CUPMobileApdu.GetBankCardInfo(i + 1, byte_time, byte_card, DataLen);
				if(cResult!=0) return 2;
			}
			else{
				list_cardName[i] = "";
				list_cardNum[i] = "";
				continue;
			}
			//get bank card name
			String str="";
			for(j = 0; j<20; j++){
				if((byte_card[j] & 0xFF) == 0xFF)break;
				if((byte_card[j] & 0xF0) == 0){
					str = str + '0' + Integer.toHexString(byte_card[j] & 0xff);
				}else {
					str = str + Integer.toHexString(byte_card[j] & 0xff);
				}
			}
			//convert to string
			list_cardName[i] = CUPMobileApdu.GBKtoSring(str);
			//get bank card number
			byte[] byte_cardNo = new byte[10];
			// Bytes 20 to 29 of the reply hold the card number in BCD.
			System.arraycopy(byte_card, 20, byte_cardNo, 0, 10);
			str = "";
			for(j=0;j<10;j++){
				// A high nibble of F ends the number, and a low nibble of F keeps only the high
				// digit. Bytes 62 22 5F FF give "62225".
				if((byte_cardNo[j] & 0xF0) == 0xF0)break;  //end flag
				if((byte_cardNo[j] & 0x0F) == 0x0F){
					//排除结束标志
					str = str + Integer.toHexString(((byte_cardNo[j] >> 4) & 0x0F) & 0xff);
				}else if((byte_cardNo[j] & 0xF0) == 0){
					//使第一位是0有意义
					str = str + '0' + Integer.toHexString(byte_cardNo[j] & 0xff);
				}else {
					str = str + Integer.toHexString(byte_cardNo[j] & 0xff);
				}//convert to bank card number
			}
			list_cardNum[i] = str;
		}
		
		return 0;
	}

}
