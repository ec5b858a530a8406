/*
 * Bridges Java callers to a native card library through JNI, behind one lazily created instance.
 * Each public wrapper calls a private native method and checks byte 0 of the returned array
 * against PBOC_OK. On success it unpacks the remaining bytes into public fields such as g_Type,
 * g_Up55Diagram, g_InfoString, g_Response, g_RespLen and g_SW, which the caller then reads. Every
 * call overwrites these fields on the one shared instance. The status table has separate codes for
 * init failure and not-initialised use, so Suma_SD_Init and Pboc_Init_Connection come before the
 * transaction wrappers, and Pboc_App_Uninit comes at the end.
 */
package com.torsazo.SDAndIC;

import com.quarotor.pay.pulgin.dataUtil.ConversionTools;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgr;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgrTools;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 连接nfc外置身份证所需要的方法
 * @See getSDAndICLibInstance
 * @See SDAndICLibInstance
 */
public class SDAndICLib {

	/**
	 * Type byte taken from byte 1 of a successful continue or end transaction result.
	 */
	public byte g_Type = 0;
	/**
	 * Payload length unpacked by Pboc_App_Get_Info and Direct_Command_To_Card; it is a short, so
	 * it is the count of valid bytes in g_Response, not that array's length.
	 */
	public short g_RespLen;
	/**
	 * Lowercase two-digit hex text of the payload from the last successful Pboc_App_Get_Info.
	 */
	public String g_InfoString;
	/**
	 * Values passed as nInfoType to Pboc_App_Get_Info and on to pboc_app_get_info.
	 */
	public static final long PBOC_APP_BANK_ACCOUNT_INFO		= 	2;
	public static final long PBOC_APP_CARD_SERIAL			= 	3;
	public static final long PBOC_APP_TERMINAL_CHIP_SERIAL	=	4;	

	/**
	 * Card type values for the cardType argument of Pboc_Init_Connection, forwarded to
	 * pboc_app_init.
	 */
	public final  byte CARD_TYPE_SD 				=	0x00;
	public final  byte CARD_TYPE_IC 				=	0x01;
	public final  byte ALG_TYPE_MD5				=	0x00;
	public final  byte ALG_TYPE_SHA1				= 	0x01;
	public final  int  MAX_CER_NUM					=	16;
	public final  int  RSA_KEY_MODULUSBITS			=	1024;
	public final  int  MAX_ISSUER_LEN				=	40;   //发卡行标识文本最大长度
	
	public final  String  KEY_ERROR_CODE			=	"errorCode";
	public final  String  KEY_COUNT					=	"count";
	public final  String  KEY_PUC_AID				=	"";
	public final  String  KEY_AID_LEN				=	"";	
	public final  String  KEY_PUC_APPNAME			=	"pucAppName";

	//kernel
	public final  String  KEY_MODE					 = 	"mode";    //输入
	public final  String  KEY_LEFT					 =	"pLeft";   //输出
	public final  String  KEY_TYPE					 =	"pType";   //输出
	public final  String  KEY_UP55_DIAGRAM		 	 =	"pUp55Diagram";
	public final  String  KEY_UP55_DIAGRAM_LEN		 =  "";
	public final  String  KEY_PASSWORD				 =	"";
	public final  String  KEY_RESPONSE				 =	"pResp";
	public final  String  KEY_RESPONSE_LEN			 =  "pRespLen";

	//PBOC返回值
	public final  int     PBOC_OK					 =   0;		//操作成功
	public final  int     PBOC_ERR_DEVTRANS_INVALID	 =  -1;		//设备交易无效过程，终端在初始化前先调用
	public final  int     PBOC_ERR_INIT_FAILED		 =  -2;		//初始化失败
	public final  int     PBOC_ERR_NOT_INIT			 =  -3;		//操作前先进行初始化
	public final  int     PBOC_ERR_PARAMETER_INVALID =  -4;		//参数不合法
	public final  int     PBOC_ERR_EXEC_FAILED		 =  -5;		//执行失败
	public final  int     PBOC_ERR_APP_CAN_NOT_SELECT = -6;		//电子现金应用未定义或被锁定
	public final  int     PBOC_ERR_APP_START			 = -7;		//电子现金应用初始化未通过
	public final  int     PBOC_ERR_APP_READ_RECORDS	 = -8;		//读记录未通过
	public final  int     PBOC_ERR_APP_OFFLINE_DATA_VERIFY = -9;	//脱机授权未通过
	public final  int     PBOC_ERR_APP_CONSTRAINT_PROCESS = -10;	//不允许持卡人验证或持卡人验证无成功记录
	public final  int     PBOC_ERR_APP_HOLDER_VERIFY		= -11;	//持卡人验证未通过
	public final  int     PBOC_ERR_APP_GET_INFO			= -12;	//获取交易结果信息失败
	public final  int     PBOC_ERR_APP_VERIFY_OFFLINE_PIN	= -13;  //脱机PIN未成功 
	public final  int     PBOC_ERR_APP_RISK_MANAGE			= -14;	//风险处理失败
	public final  int     PBOC_ERR_APP_ACTION_ANALYSIS      = -15;  // 终端行为分析失败
	public final  int     PBOC_ERR_APP_ISSUER_VERIFY        = -16;  //发卡行认证失败 
	public final  int     PBOC_ERR_APP_END                  = -17;  // 读取交易结果信息失败

	byte[] appAid = {};
	byte[] PSE_Path = {};
	String temp = "";
	byte[] pUp55Template1 = ConversionTools.stringToByteArr(temp);
	/**
	 * Empty input given to the continue and end transaction calls, with its length 0 passed
	 * alongside.
	 */
	byte[] pUp55Template2 = {};

	/**
	 * Status word bytes 1 and 2 of the last successful Direct_Command_To_Card result.
	 */
	public byte[] g_SW = new byte[2];
	/**
	 * Pboc_App_Get_Info replaces this with an exact-size array, while Direct_Command_To_Card only
	 * grows it, so stale bytes can sit past g_RespLen.
	 */
	public byte[] g_Response = new byte[512];

	/**
	 * Set to null at the start of each continue and end transaction call, and stays null when that
	 * call fails.
	 */
	public String g_Up55Diagram;

	/**
	 * Set true by Suma_SD_Init and false by Suma_SD_Uninit, only when the native call returns
	 * PBOC_OK.
	 */
	public boolean suma_ICinit;
	public static boolean SumaSD_Inited = false;
	public static final byte TRANS_BACK_RECALL = 1;
	private static SDAndICLib SDAndICLibInstance = null;

	/**
	 * 获取SDAndICLib实例
	 * @return SDAndICLib实例，加载本地库失败时返回null
	 */
	public static SDAndICLib getSDAndICLibInstance(){
		// The native library is loaded before the first instance exists. If loading throws, null
		// is returned and the field stays null, so the next call tries again.
		if (null == SDAndICLibInstance) {
			try {
				System.loadLibrary("");
			} catch (Exception | UnsatisfiedLinkError e) {
				return null;
			}
			SDAndICLibInstance = new SDAndICLib();
		}
		return SDAndICLibInstance;
	}
	/**
	 * public boolean Suma_SD_Init()
	 * 初始化外置SD身份证SDK ，
	 * @return true or false
	 */
	public boolean  Suma_SD_Init(){
		// The native call returns a long, which is compared with the int PBOC_OK after widening.
		if(Suma_SDinit() == PBOC_OK){
			suma_ICinit = true;
			return true;
		}
		else {
			return false;
		}

	}
	/**
	 * public boolean Suma_SD_Uninit()
	 * 外置SD身份证结束连接，反初始化
	 * @return true or false
	 */
	public boolean Suma_SD_Uninit(){
		if(Suma_SDuinit() == PBOC_OK){
			suma_ICinit = false;
			return true;
		}
		else {
			return false;
		}
	}
	/**
	 * public boolean Pboc_Init_Connection(byte cardType, String aid)
	 * 根据 cardtype和aid 与 外置nfc身份证建立连接
	 * @param byte cardtype
	 * @param String aid
	 * @return true or false
	 */
	public boolean Pboc_Init_Connection(byte cardType, String aid) {
		boolean result = false;

		// This local hides the appAid field; the AID text is turned into bytes by
		// ConversionTools.stringToByteArr.
		byte[] appAid = ConversionTools.stringToByteArr(aid);

		byte[] confirmRes = new byte[2];
		try {
			// Opens the app in contactless mode and runs the confirm step only if init reports
			// PBOC_OK. Any exception, including indexing an empty result, makes the method return
			// false.
			byte[] initRes = pboc_app_init(cardType, appAid,
					true);

			if (initRes[0] == PBOC_OK) {
				confirmRes = pboc_app_confirm();
			}else{
				return result;
			}

			if (confirmRes[0] == PBOC_OK) {
				if (confirmRes[0] == PBOC_OK) {
					result = true;
				}
				else{
					return result;
				}
			}
			else{
				return result;
			}
			return result;
		} catch (Exception e) {
			return false;
		}

	}

	/**
	 * public boolean Pboc_Init_Connection(byte cardType)
	 * 根据 cardtype 与 外置nfc身份证建立连接
	 * @param byte cardtype
	 * @return true or false
	 */
	public boolean Pboc_Init_Connection(byte cardType){
		boolean result = false;
		// Same sequence as the two-argument overload, except the AID comes from
		// TerminalDataMgr.getPboc_aid().
		byte[] appAid = ConversionTools.stringToByteArr(TerminalDataMgr.getPboc_aid());
		byte[] confirmRes = new byte[2];
		try {
			byte[] initRes = pboc_app_init(cardType, appAid,
					true);
			if (initRes[0] == PBOC_OK) {
				confirmRes = pboc_app_confirm();
			}else{
				return result;
			}

			if (confirmRes[0] == PBOC_OK) {
				if (confirmRes[0] == PBOC_OK) {
					result = true;
				}
				else{
					return result;
				}
			}
			else{
				return result;
			}
			return result;
		} catch (Exception e) {
			return false;
		}

	}
	
	/**
	 * public boolean Pboc_App_Begin_Transation(String pJournal, String pPoint, String pKey, String pDate)
	 * 直接与外置nfc身份证交易
	 * @param String pJournal
	 * @param String pPoint
	 * @param String pKey
	 * @param String pDate
	 * @return true or false
	 */
	public boolean Pboc_App_Begin_Transation(String pJournal, String pPoint, String pKey, String pDate) throws UnsupportedEncodingException {

		byte[] appAidAmount = new byte[]{};
		// Both amount arguments are empty. Journal, point and key use the platform default
		// charset, while the date uses UTF-8.
		byte[] otherAmount = "".getBytes("utf-8");

		byte[] result = pboc_app_begin_transaction(pJournal.getBytes(), pPoint.getBytes(), pKey.getBytes(),appAidAmount,otherAmount,(pDate).getBytes("utf-8"));
		if(result[0] == PBOC_OK ){
			return true;
		}else{
			return false;
		}
	}
	/**
	 * public boolean Pboc_App_Continue_Transation()
	 * 直接与外置nfc身份证交易
	 * @return true or false
	 */
	public boolean Pboc_App_Continue_Transaction() {

		g_Up55Diagram = null;

		// Result layout: status byte, type byte, two length bytes, then the template from index 4.
		// For example, 00 01 00 03 9F 0A 05 gives g_Type 1 and g_Up55Diagram "9f0a05".
		byte[] pResult = pboc_app_continue_transaction(pUp55Template2, pUp55Template2.length);

		if (pResult[0] == PBOC_OK) {
			int templateLen = 0;
			g_Type = pResult[1];
			// 两字节长度按无符号大端解析
			templateLen = (pResult[2] & 0xff) << 8 | (pResult[3] & 0xff);

			byte[] tempByte = new byte[templateLen];
			System.arraycopy(pResult, 4, tempByte, 0, templateLen);

			g_Up55Diagram = "";

			// Integer.toHexString drops the leading zero, so 0x05 would become "5". The zero is
			// added back whenever the high nibble is 0, so every byte yields exactly two
			// characters.
			for (int i = 0; i < templateLen; i++) {
				if ((tempByte[i] & 0xf0) == 0)
					g_Up55Diagram += "0"
							+ Integer.toHexString(tempByte[i] & 0xff);
				else
					g_Up55Diagram += Integer.toHexString(tempByte[i] & 0xff);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Works like Pboc_App_Continue_Transaction but sends the caller's template; a null
	 * templateData throws at .length before the native call.
	 */
	public boolean Pboc_App_Continue_Transaction_withTemp(byte[] templateData) {

		g_Up55Diagram = null;
		
		byte[] pResult = pboc_app_continue_transaction(templateData, templateData.length);

		if (pResult[0] == PBOC_OK) {
			int templateLen = 0;
			g_Type = pResult[1];
			// 两字节长度按无符号大端解析
			templateLen = (pResult[2] & 0xff) << 8 | (pResult[3] & 0xff);

			byte[] tempByte = new byte[templateLen];
			System.arraycopy(pResult, 4, tempByte, 0, templateLen);

			g_Up55Diagram = "";

			for (int i = 0; i < templateLen; i++) {
				if ((tempByte[i] & 0xf0) == 0)
					g_Up55Diagram += "0"
							+ Integer.toHexString(tempByte[i] & 0xff);
				else
					g_Up55Diagram += Integer.toHexString(tempByte[i] & 0xff);
			}
			return true;
			
		} else {
			
			return false;
		}
	}

	public boolean Pboc_App_End_Transaction(byte[] templateData) {
		// Two ASCII '0' bytes. They are passed as pNew with mode 1, and templateData goes in as
		// pLeft.
		byte[] isnSeq = { 0x30,0x30 };
		
		g_Up55Diagram = null;
		byte[] result = pboc_app_end_transaction(1, isnSeq,isnSeq.length, templateData, templateData.length,
				pUp55Template2, pUp55Template2.length);
		if (result[0] != PBOC_OK) {
			return false;
		}

		g_Type = result[1];

		// 两字节长度按无符号大端解析
		int templateLen = ((result[2] & 0xff) << 8) | (result[3] & 0xff);
	
		byte[] tempByte = new byte[templateLen];
		System.arraycopy(result, 4, tempByte, 0, templateLen);
		g_Up55Diagram = "";

		for (int i = 0; i < templateLen; i++) {
		if ((tempByte[i] & 0xf0) == 0)
				g_Up55Diagram += "0"
						+ Integer.toHexString(tempByte[i] & 0xff);
			else
				g_Up55Diagram += Integer.toHexString(tempByte[i] & 0xff);
		}
		
		if (g_Up55Diagram.contains("")) {
			return true;	
		}
		else{
			return false;
		}
	}


	/**
	 * Result layout: status byte, two big-endian length bytes, then the payload from index 3. For
	 * example, 00 00 02 12 34 gives g_RespLen 2 and g_InfoString "1234".
	 */
	public boolean Pboc_App_Get_Info(long nInfoType, long param) {
		byte[] InfoRes = pboc_app_get_info(nInfoType, param);
		if (InfoRes[0] == PBOC_OK) {

			// 两字节长度按无符号大端解析
			g_RespLen = (short)(((InfoRes[1] & 0xff) << 8) | (InfoRes[2] & 0xff));
		
			g_Response = new byte[g_RespLen];
			System.arraycopy(InfoRes, 3, g_Response, 0, g_RespLen);
			
		
			g_InfoString = "";
			
			for (int i = 0; i < g_RespLen; i++) {
				if ((g_Response[i] & 0xf0) == 0)
					g_InfoString += "0"
							+ Integer.toHexString(g_Response[i] & 0xff);
				else
					g_InfoString += Integer.toHexString(g_Response[i] & 0xff);
			}
			
			return true;
		} else {
			return false;
		}
	}
	/**
	 * Reads the hex text as two characters per byte. Characters 0-1 are the status, byte 1 is the
	 * record count, and records start at character 4. A non-"00" status, or any exception such as
	 * a substring past the end, returns null; a count of 0 returns an empty list.
	 */
	public List<Map<String, String>> Pboc_App_Get_Log() {
		byte[] log = pboc_app_get_log();	
		String hexString = ConversionTools.ByteArrayToString(log, log.length);
		String res = hexString.substring(0,2);
		// Signed byte, so a count byte of 0x80 or above is negative and the loop adds no records.
		int number = log[1];
		List<Map<String,String>>listitems = new ArrayList<Map<String,String>>();
		try {
			if(res.equals("00")){
				hexString = hexString.substring(4);
				// 每条记录占90个十六进制字符
				for(int i = 0 ; i < number ;i++){
					Map<String,String>item = new HashMap<String, String>();

					//date
					String date = hexString.substring(0+(i*90),6+(i*90));
					//time
					String time = hexString.substring(6+(i*90),12+(i*90));
					//money
					String money = hexString.substring(12+(i*90),24+(i*90));
					//othermoney
					String othermoney = hexString.substring(24+(i*90),36+(i*90));
					//termcode
					String termcode = hexString.substring(36+(i*90),40+(i*90));
					//moneycode
					String moneycode = hexString.substring(40+(i*90),44+(i*90));
					//mechantname
					String mechantname = hexString.substring(44+(i*90),84+(i*90));
					//transtype
					String transtype = hexString.substring(84+(i*90),86+(i*90));
					//transtypecheck
					String transtypecheck = hexString.substring(86+(i*90),90+(i*90));
					
					item.put("date", date);
					item.put("time", time);
					item.put("money", money);
					item.put("othermoney", othermoney);
					item.put("termcode", termcode);
					item.put("moneycode", moneycode);
					item.put("mechantname", mechantname);
					item.put("transtype", transtype);
					item.put("", transtypecheck);
					listitems.add(item);
				}
				return listitems;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * Requires at least 10 hex characters with status "00". Characters 2-6 are bytes 1-2, and
	 * payload text starts at character 10.
	 */
	public byte[] exchangeData(byte bType, byte[] sData, int nSendLen)
	{
		byte[] response;
		response = direct_Command_To_Card(bType, sData, nSendLen);
		String responseString = ConversionTools.ByteArrayToString(response, response.length);
		TerminalDataMgrTools.printLog("responseString: " + responseString);
		if (responseString == null) {
			return null;
		}
		if(responseString.length() < 10){
			return null;
		}
		if(!(responseString.substring(0, 2).equals("00"))){
			return null;
		}
		// With no payload, only bytes 1-2 are returned. Otherwise the payload comes first and
		// those two bytes follow, so "0090000002ABCD" gives the bytes of "ABCD9000".
		if (responseString.length() == 10) {
			String str = responseString.substring(2, 6);
			return ConversionTools.stringToByteArr(str);
		}
		else if (responseString.length() > 5) {
			String str1 = responseString.substring(2, 6);
			String str2 = responseString.substring(10);
			return ConversionTools.stringToByteArr(str2+str1);
		}
		else{
			return null;
		}

	}

	/**
	 * Result layout: status byte, two status word bytes, two length bytes at indexes 3-4, then the
	 * payload from index 5.
	 */
	public boolean Direct_Command_To_Card(byte bType, byte[] sData, long nSendLen) {
		byte[] pResult = direct_Command_To_Card(bType, sData, nSendLen);

		if (pResult[0] == PBOC_OK) {
			g_SW[0] = pResult[1];
			g_SW[1] = pResult[2];

			// A negative byte has its top bit cleared and 0x80 added back, which gives the
			// unsigned value. For example, length bytes 0x01 0x90 give 1*256 + 0x10 + 0x80 = 400.
			if (((byte) (pResult[3] >> 7)) == -1) {
				pResult[3] = (byte) (pResult[3] & 0x7f);
				g_RespLen = (short)(pResult[3] + 0x80);
			}
			else{
				g_RespLen = pResult[3];
			}
			
			//支持长度》127
			
			if (((byte) (pResult[4] >> 7)) == -1) {
				pResult[4] = (byte) (pResult[4] & 0x7f);
				g_RespLen = (short)(g_RespLen * 256 + pResult[4] + 0x80);
			}
			else{
				g_RespLen = (short)(g_RespLen * 256 + pResult[4]);
			}
			
			if(g_RespLen > g_Response.length){
				g_Response = new byte[g_RespLen];
			}
			
			// With a zero length nothing is copied, and g_Response keeps its earlier bytes.
			if(g_RespLen > 0){
				System.arraycopy(pResult, 5, g_Response, 0, g_RespLen);
			}
			

			return true;
		} else {

			return false;
		}
	}

	public boolean Pboc_App_Uninit(){
		byte[] result = pboc_app_uninit();
		if(result[0] == PBOC_OK){
			return true;
		}else{
			return false;
		}
	}

	// JNI method define

	private native long Suma_SDinit();

	private native long Suma_SDuinit();

	private native byte[] pboc_app_getlist(long nInfoType);

	private native byte[] pboc_app_init(byte bCardType, byte[] pAID,
			boolean bContactless);

	private native byte[] pboc_app_begin_transaction(byte[] pJournal,
			byte[] pPoint, byte[] pKey, byte[] authAmount,
			byte[] otherAmount, byte[] pDate);

	private native byte[] pboc_app_continue_transaction(byte[] pIn,
			long nInLen);

	private native byte[] pboc_app_end_transaction(long nMode, byte[] pNew,
			long nNewLen, byte[] pLeft, long nLeftLen, byte[] pType,
			long nTypeLen);

	private native byte[] pboc_app_get_info(long nInfoType, long param);

	private native byte[] pboc_app_verify_offlinepin(byte[] pPIN);

	private native byte[] pboc_app_get_pinmode();

	private native byte[] pboc_app_get_offlinepininfo();

	private native byte[] pboc_app_confirm();


	private native byte[] pboc_app_uninit();

	/**
	 * Public and static, so exchangeData and Direct_Command_To_Card both reach it, and it can also
	 * be called without the instance.
	 */
	public static native byte[] direct_Command_To_Card(byte bType,
			byte[] sData, long nSendLen);


	public native byte[] pboc_app_get_log();

}
