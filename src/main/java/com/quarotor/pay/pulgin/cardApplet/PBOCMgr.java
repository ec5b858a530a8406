/*
 * Reads account, balance, transaction log and other items from a card through the SDAndICLib
 * library, and does one APDU status check through SmartCardTransMgr. Most readers call
 * Pboc_Init_Connection, usually begin and continue a transaction, then issue Pboc_App_Get_Info
 * requests and take each result from CUPMobileApdu.sdAndIcLib.g_InfoString, with Pboc_App_Uninit
 * in a finally block. getAccount instead sends a record read straight to the card and parses the
 * TLV reply with SearchDataByTagsFromRAM. Every method is static, and the data readers return null
 * when a step fails.
 */
package com.quarotor.pay.pulgin.cardApplet;

import com.melnevo.android.utils.Comms;
import com.torsazo.load.AcquiringData;
import com.torsazo.SDAndIC.CUPMobileApdu;
import com.torsazo.SDAndIC.SDAndICLib;
import com.quarotor.pay.pulgin.card.SmartCardInterface;
import com.quarotor.pay.pulgin.card.SmartCardTransMgr;
import com.quarotor.pay.pulgin.dataUtil.ConversionTools;
import com.quarotor.pay.pulgin.dataUtil.DeviceInfoManager;
import com.quarotor.pay.pulgin.dataUtil.SumaConstants;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgrTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PBOCMgr implements SumaConstants,SmartCardInterface,PBOCInferface {

	/**
	 * Walks the TLV items from pdoffset to pdoffset+plen and returns the index of the first byte
	 * of the first item whose tag equals tag, or -1 if none matches. Each item is skipped whole by
	 * its length, so tags nested inside a constructed item are never searched. Example: from
	 * offset 0, the bytes 5A 02 11 22 57 give 5A a one-byte tag with len 2, so i moves to 4, where
	 * 0x57 matches and 4 is returned.
	 */
	public static short SearchDataByTagsFromRAM(byte[] pData,short pdoffset, short plen, short tag)
	{
		int returnIndex = -1;
		short len;
		for (int i = pdoffset; i < pdoffset + plen;) {
			if ((byte) (pData[i] & 0x1f) == 0x1f) { // 双字节标签
				if (ConversionTools.getShort(pData,(short) i) == tag) {
					return (short) i;
				} else {
					// 长度字节为0x81时，实际长度在下一字节
					if (pData[i + 2] == (byte) 0x81) {
						len = (short) (pData[i + 3] & 0xff);
						// The extra i++ steps over the 0x81 byte, so the following i += 3 + len
						// lands on the next tag: two tag bytes, one length byte, then len value
						// bytes.
						i++;
					} else
						len = (short) pData[i + 2];
					i += 3 + len;
				}
			} else {
				if ((short) (pData[i] & 0xff) == tag) {
					return (short) i;
				} else {
					if (pData[i + 1] == (byte) 0x81) {
						len = (short) (pData[i + 2] & 0xff);
						i++;
					} else
						len = (short) pData[i + 1];
					i += 2 + len;
				}
			}
		}

		return (short) returnIndex;
	}


	/**
	 * Checks for status 9000, finds tag 0x57 in the record and returns the characters before the
	 * first 'D', also dropping an 'F' just before it. The result is stored in
	 * AcquiringData.BANKCARD_NUMBER_STRING as well as returned, and a failed step returns null.
	 */
	public static String getAccount() {
		SDAndICLib sdAndIcLib = SDAndICLib.getSDAndICLibInstance();
		byte[] strTemp = new byte[256];
		if(sdAndIcLib.Pboc_Init_Connection((byte)0x01)){
			if(sdAndIcLib.Direct_Command_To_Card((byte)0x01, ConversionTools.stringToByteArr("00B2010C00"), 5)){
				String returnCode =ConversionTools.ByteArrayToString(sdAndIcLib.g_SW, sdAndIcLib.g_SW.length);
				if(returnCode.equals("9000")){
					System.arraycopy(sdAndIcLib.g_Response, 0, strTemp, 0, sdAndIcLib.g_RespLen);
					short off = 0;
					// The reply opens with a template tag. When its length uses the 0x81 form, the
					// length is byte 2 and the contents start at 3; otherwise the length is byte 1
					// and the contents start at 2.
					if(strTemp[1] == (byte)0x81)
						off = SearchDataByTagsFromRAM(strTemp, (short)3, (short)(strTemp[2]&0xff), (short)0x57);
					else
						off = SearchDataByTagsFromRAM(strTemp, (short)2, (short)(strTemp[1]&0xff), (short)0x57);
					if(off < 0)
						return null;
					// The value length is taken from the single byte after the tag, with the value
					// right behind it, so this read expects the one-byte length form.
					byte[] tempByte = new byte[strTemp[off+1]];
					System.arraycopy(strTemp, off+2, tempByte, 0, tempByte.length);
					String tmp = ConversionTools.ByteArrayToString(tempByte, (short)tempByte.length);
					for(int i=0; i<tmp.length();i++)
					{
						// Example: "123456789FD2912" has 'D' at index 10 with 'F' before it, so
						// "123456789" is kept.
						if(tmp.substring(i, i+1).equalsIgnoreCase("D"))
						{
							if(tmp.substring(i-1,i).equalsIgnoreCase("F"))
							{
								AcquiringData.BANKCARD_NUMBER_STRING = tmp.substring(0,i-1);
							}
							else
							{
								AcquiringData.BANKCARD_NUMBER_STRING = tmp.substring(0,i);
							}
							break;
						}
					}
					return AcquiringData.BANKCARD_NUMBER_STRING;
				}
			}
		}

		return null;
	}



	/**
	 * Reads the account item without beginning a transaction and removes every F or f, so
	 * "123456F" becomes "123456". The instance is assigned before the connection attempt, so the
	 * finally block calls Pboc_App_Uninit even when initialisation fails.
	 */
	public static String getCardAccount() {
		SDAndICLib sdAndIcLib = null;
		try
		{
			Boolean isSuccess = false;
			sdAndIcLib = SDAndICLib.getSDAndICLibInstance();
			isSuccess = sdAndIcLib.Pboc_Init_Connection((byte)0x01);// 初始化连接
			// 如果初始化失败
			if (!isSuccess)
			{
				return null;
			}
			// 获取当前日期，并格式化日志时间为yyMMdd
			String currentDate = DeviceInfoManager.getSystemTime("yyyyMMddHHmmss");
			String transDate = currentDate.substring(2, 8);
			String transTime = currentDate.substring(8, 14);

			CUPMobileApdu.sdAndIcLib.Pboc_App_Get_Info(PBOCInferface.PBOC_APP_BANK_ACCOUNT_INFO, 0);// 获取账号
			String Ci = CUPMobileApdu.sdAndIcLib.g_InfoString;
			Ci = Ci.replace("F","");
			Ci = Ci.replace("f","");

			return Ci;

		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {

			if(sdAndIcLib!=null){
				sdAndIcLib.Pboc_App_Uninit();
			}
		}
	}

	/**
	 * 获取余额
	 */
	public static String getBalance (){
		// Runs a zero-amount transaction, begin then continue, before asking for the balance item.
		// A null result is returned as null; any other result goes through
		// ConversionTools.format2Amount. Once the instance is held, finally uninitialises it on
		// every path.
		SDAndICLib sdAndIcLib = null;
		try
		{
			Boolean isSuccess = false;
			sdAndIcLib = SDAndICLib.getSDAndICLibInstance();
			isSuccess = sdAndIcLib.Pboc_Init_Connection((byte)0x01);// 初始化连接
			// 如果初始化失败
			if (!isSuccess)
			{
				return null;
			}
			// 获取当前日期，并格式化日志时间为yyMMdd
			String currentDate = DeviceInfoManager.getSystemTime("yyyyMMddHHmmss");
			String transDate = currentDate.substring(2, 8);
			String transTime = currentDate.substring(8, 14);
			String transAmount = "000000000000";

			isSuccess = sdAndIcLib.Pboc_App_Begin_Transation(transDate, transTime, transAmount, "60");
			if (!isSuccess)
			{
				return null;
			}

			isSuccess = sdAndIcLib.Pboc_App_Continue_Transaction(); //继续交易流程
			if(!isSuccess)
			{
				TerminalDataMgrTools.printLog("NOTICE: continue transation fail!");
				return null;
			}

			CUPMobileApdu.sdAndIcLib.Pboc_App_Get_Info(PBOCInferface.PBOC_APP_EC_BALANCE, 0);// 获取余额
			String balance = CUPMobileApdu.sdAndIcLib.g_InfoString;

			if(balance==null){
				return null;
			}
			balance =ConversionTools.format2Amount(balance);
			return balance;

		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {

			if(sdAndIcLib!=null){
				sdAndIcLib.Pboc_App_Uninit();
			}
		}
	}





	/**
	 * 获取账号、余额、交易记录
	 * @param transAmount 交易金额
	 */
	public static Map<String, Object> getAll(String transAmount) {
		// This reader begins the transaction with the caller's amount and "00", where the other
		// readers use a zero amount and "60". Each item is copied from g_InfoString right after
		// its own request, before the next request is made.
		SDAndICLib sdAndIcLib = null;
		try
		{
			Map<String, Object> resultNotificationDataMap = new HashMap<String, Object>();
			Boolean isSuccess = false;

			sdAndIcLib = SDAndICLib.getSDAndICLibInstance();
			isSuccess = sdAndIcLib.Pboc_Init_Connection((byte)0x01);// 初始化连接
			// 如果初始化失败
			if (!isSuccess)
			{
				return null;
			}
			// 获取当前日期，并格式化日志时间为yyMMdd
			String currentDate = DeviceInfoManager.getSystemTime("yyyyMMddHHmmss");
			String transDate = currentDate.substring(2, 8);
			String transTime = currentDate.substring(8, 14);

			isSuccess = sdAndIcLib.Pboc_App_Begin_Transation(transDate, transTime, transAmount, "00");
			Comms.printLogDebug("PBOCMgr---------------",transAmount);

			if (!isSuccess) {
				return null;
			}
			isSuccess = sdAndIcLib.Pboc_App_Continue_Transaction();
			if (!isSuccess)
			{
				TerminalDataMgrTools.printLog("NOTICE: continue transation fail!");
				return null;
			}

			// Upper-casing with Locale.US keeps the result independent of the device locale.
			String dcData = CUPMobileApdu.sdAndIcLib.g_Up55Diagram.toUpperCase(Locale.US);
			CUPMobileApdu.sdAndIcLib.Pboc_App_Get_Info(PBOCInferface.PBOC_APP_TAG_INFO, 0x57);// 获取57
			String track2Data =  CUPMobileApdu.sdAndIcLib.g_InfoString;
			CUPMobileApdu.sdAndIcLib.Pboc_App_Get_Info(PBOCInferface.PBOC_APP_EC_BALANCE, 0);// 获取余额
			String balance = ConversionTools.format2Amount(CUPMobileApdu.sdAndIcLib.g_InfoString);
			CUPMobileApdu.sdAndIcLib.Pboc_App_Get_Info(PBOCInferface.PBOC_APP_BANK_ACCOUNT_INFO, 0);// 获取账号
			String Ci = CUPMobileApdu.sdAndIcLib.g_InfoString;
			Ci = Ci.replace("F","");
			Ci = Ci.replace("f","");

			//读取卡序列号
			if(!CUPMobileApdu.sdAndIcLib.Pboc_App_Get_Info(PBOCInferface.PBOC_APP_CARD_SERIAL, 0))
			{
				return null;
			}
			// Only a failed card serial read ends the method with null. Like the other serial
			// reads, the serial gets a leading "0".
			String icNumber = CUPMobileApdu.sdAndIcLib.g_InfoString;
			icNumber = "0" + icNumber;
			List<Map<String, String>> mapList  =  sdAndIcLib.Pboc_App_Get_Log();
			// A missing log becomes an empty list, so the transRecord entry is never null.
			if(mapList==null){
				mapList = new ArrayList<Map<String, String>>();
			}

			// The mask keeps the low 16 bits, which leaves 0x5F34 unchanged. This item's value is
			// later put in front of the tag 0x57 value under the key Ci.
			CUPMobileApdu.sdAndIcLib.Pboc_App_Get_Info(PBOCInferface.PBOC_APP_TAG_INFO, (long)0x5F34& 0x000000000ffff);
			String ciPrefix = CUPMobileApdu.sdAndIcLib.g_InfoString;
			System.out.println("5F34 ==========" + "****");



			resultNotificationDataMap.put("balance", balance);
			resultNotificationDataMap.put("account", Ci);
			resultNotificationDataMap.put("transRecord", mapList);
			resultNotificationDataMap.put("DCData", dcData);
			resultNotificationDataMap.put("ICNumber", icNumber);
			resultNotificationDataMap.put("Ci", ciPrefix + track2Data);
			Comms.printLogDebug("balance==========",balance);
			// Account, card number and Ci entries are logged as "****" instead of their values.
			Comms.printLogDebug("account==========","****");
			Comms.printLogDebug("transRecord==========",mapList+"");
			Comms.printLogDebug("DCData==========",dcData);
			Comms.printLogDebug("ICNumber==========","****");
			Comms.printLogDebug("Ci==========","****");


			return resultNotificationDataMap;

		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {

			if(sdAndIcLib!=null){
				sdAndIcLib.Pboc_App_Uninit();
			}
		}
	}


	/**
	 * Sends a data request APDU through smartCardTransMgr and checks the last four characters of
	 * the reply. "9000" gives "00" and anything else gives "01". Any exception gives "02",
	 * including a null reply or one shorter than four characters.
	 */
	public static String bPbocAlreadyPersonalized(SmartCardTransMgr smartCardTransMgr)
	{
		try
		{
			String apdu = null;

			apdu = "80CA9F4F00";//Tag号
			String responseCode = smartCardTransMgr.exchangeAPDU(apdu);

			if (responseCode.substring(responseCode.length() - 4).equals("9000"))
			{
				return "00";
			}
			else
			{
				return "01";
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "02";
		}
	}

		/**
		 * Uses the same zero-amount begin and continue steps as getBalance, then returns the
		 * library's log list without a null check, unlike getAll. A failed step or exception
		 * returns null, and finally uninitialises once the instance is held.
		 */
		public static List<Map<String, String>> pbocGetLogList() {
			SDAndICLib sdAndIcLib = null;
			try
			{
				Boolean isSuccess = false;
				sdAndIcLib = SDAndICLib.getSDAndICLibInstance();
				isSuccess = sdAndIcLib.Pboc_Init_Connection((byte)0x01);// 初始化连接
				// 如果初始化失败
				if (!isSuccess)
				{
					return null;
				}
				// 获取当前日期，并格式化日志时间为yyMMdd
				String currentDate = DeviceInfoManager.getSystemTime("yyyyMMddHHmmss");
				String transDate = currentDate.substring(2, 8);
				String transTime = currentDate.substring(8, 14);

				isSuccess = sdAndIcLib.Pboc_App_Begin_Transation(transDate, transTime, "000000000000", "60");
				if (!isSuccess)
				{
					return null;
				}

				isSuccess = sdAndIcLib.Pboc_App_Continue_Transaction(); //继续交易流程
				if(!isSuccess)
				{
					TerminalDataMgrTools.printLog("NOTICE: continue transation fail!");
					return null;
				}

				List<Map<String, String>> mapList  =  sdAndIcLib.Pboc_App_Get_Log();
				return mapList;

			}
			catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			finally {

				if(sdAndIcLib!=null){
					sdAndIcLib.Pboc_App_Uninit();
				}
			}
		}
}
