/*
 * Runs one over-the-air card load: after checking that SK2 has 16 characters, MessageHandler
 * builds and posts a load request and the HTTP and server codes are checked. The returned DCData
 * hex is then packed into bytes for Pboc_App_End_Transaction, the new balance is read, and a
 * result advice carrying the card's own data is built and posted. Every outcome comes back as a
 * String map whose "res_desc" holds a code from "0x0000" to "0x0009". Each post sends
 * msgHandler.requestXml, so each build call must come before its post.
 */
package com.torsazo.icoverairload.util;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import com.torsazo.sdlib.CUPMobileApdu;

import java.util.HashMap;
import java.util.Map;

public class ICLoad{
	private Parcelable parcelableExtra;
	private Context con;
	private String newBalanceStringReal;
	private Map<String,Object> responseData;
	private MessageHandler msgHandler = null;
	public final static long PBOC_APP_EC_BALANCE = 0x05;
	
	private String unionPayResponseCode = "";

	public final String UNIONPAY_RESPONSE_CODE_SUCCESS = "00";
	public final String UNIONPAY_RESPONSE_CODE_NOK_MAC = "A0";
	public final String UNIONPAY_RESPONSE_CODE_NOK_ACCOUNT = "A9";
	public final String UNIONPAY_RESPONSE_CODE_NOK_TIMEOUT = "XK";
	
	public final String UNIONPAY_RESPONSE_CODE_ERROR = "FF"; 
	public final String UNIONPAY_RESPONSE_CODE_InternetERROR = "14"; 
	
	private int httpResponseCode = 0;
	private int sumaResponseCode = 0;
	private String transAmount = "";
	private String pin = "";
	private String DCData = "00";
	private String transSerialNumber = "";
	private String amount = "";
	
	final String TAG_TRANSACTION_RESPONSE_CODE = "responseCode";
	final String TAG_TRANSACTION_DCDATA = "DCData";
	final String TAG_TRANSACTION_TRANSSERIAL_NUMBER = "transSerialNumber";
	
	public ICLoad(Context con,Parcelable parcelableExtra,MessageHandler msgHandler)
	{
		this.parcelableExtra = parcelableExtra;
		this.con = con;
		this.msgHandler = msgHandler;
	}
	
	public  Map<String,String> load( String id,  String pin,  String amount,  String strURL){
		
		Map<String,String> retMap = new HashMap<String,String>();

		try{
			// 1) create the msg to send to server, the app(ex. unionpay) will format/assemble
			//    the information according to the specification provided by the server, then
			//    send the message to the server
		
			if (KeyManager.getSK2().length() != 16){
				// Any SK2 length other than 16 ends the load with 0x0001 before a request is
				// built.
				retMap.put("res_desc", "0x0001");
				return retMap;
			}

			if(msgHandler.buildUnionPayLoadRequestData( id, amount) != 0){
				unionPayResponseCode = UNIONPAY_RESPONSE_CODE_ERROR;
				retMap.put("res_desc", "0x0002");
				return retMap;
			}

			// 2) send the message to server and analyze the response data
		
			responseData = msgHandler.httpPostAndGetResponse(strURL, msgHandler.requestXml);
			if (responseData == null){
				retMap.put("res_desc", "0x0003");
				return retMap;
			}else if (responseData.size() == 1){
				// A reply map with a single entry is taken to carry only the HTTP status, which is
				// kept in httpResponseCode, and the load ends with 0x0004.
				httpResponseCode = (Integer)responseData.get(msgHandler.KEY_HTTP_RESPONSE);
				retMap.put("res_desc", "0x0004");
				return retMap;
			}
		
			// If the code is missing, unboxing throws NullPointerException, which the catch turns
			// into 0x0009; a non-zero code is returned with 0x0005.
			sumaResponseCode = (Integer)responseData.get(msgHandler.KEY_RESPONSE_CODE);

			if (sumaResponseCode != 0){
				Log.v("icOverAirLoad","****LoadThread****sumaResponseCode = " + sumaResponseCode);
				retMap.put("sumaResponseCode", Integer.toString(sumaResponseCode)); 
				retMap.put("res_desc", "0x0005");
				return retMap;
			}else{
			
				msgHandler.handleResponseData(responseData);
				unionPayResponseCode = (String)responseData.get(TAG_TRANSACTION_RESPONSE_CODE);
				retMap.put("unionPayResponseCode", unionPayResponseCode); 
			
				// The comparison ignores case, so "00" is the only success; a missing code throws
				// here and ends in 0x0009.
				if (!unionPayResponseCode.equalsIgnoreCase("00")) {
					retMap.put("unionPayResponseCode", unionPayResponseCode); 
					retMap.put("res_desc", "0x0006");
					return retMap;
				}
				DCData = (String)responseData.get(TAG_TRANSACTION_DCDATA); 
				transSerialNumber = (String)responseData.get(TAG_TRANSACTION_TRANSSERIAL_NUMBER); 
				retMap.put("transSerialNumber", transSerialNumber); 
				// dst gets half as many chars as DCData has hex characters, e.g. 8 give 4;
				// StringToBCD writes its filled count into len[0], which sizes the byte array.
				char[] dst = new char[DCData.length()/2];
				int len[] = new int[1];
				 CUPMobileApdu.StringToBCD(DCData.toCharArray(),DCData.length(),dst,len);
			
				byte[] bytes = new byte [len[0]];
				for(int i=0;i<len[0];i++)
				{
					bytes[i] = (byte) (dst[i]&0xFF);
				}
		
				// 3) the app(ex. unionpay) will use the server response message to reload the card
				if(!CUPMobileApdu.sdLib.Pboc_App_End_Transaction(bytes))
				{
					// A false result from ending the transaction on the card skips the advice and
					// reports CARD_ERROR with 0x0007.
					unionPayResponseCode = "CARD_ERROR";
					retMap.put("unionPayResponseCode", unionPayResponseCode);
					retMap.put("res_desc", "0x0007");
					return retMap;
				}
				newBalanceStringReal = getBalanceApduWithoutSD();
				// From here DCData holds the card library's g_Up55Diagram in upper case, and the
				// advice carries it instead of the server's data.
				DCData = CUPMobileApdu.sdLib.g_Up55Diagram;
				DCData = DCData.toUpperCase();
				
				retMap.put("newBalanceStringReal", newBalanceStringReal); 
				// 4) send result to server, the app(ex. unionpay) will format/assemble
				//    the information according to the specification provided by the server, then
				//    send the message to the server
				if(msgHandler.buildUnionPayResultAdviceRequestData(transSerialNumber, DCData) != 0){
					retMap.put("res_desc", "0x0008");
					return retMap;
				}
			
				// The advice reply is not read, so it cannot change the 0x0000 result.
				msgHandler.httpPostAndGetResponse(strURL, msgHandler.requestXml);
			}	
		}
		catch(Exception e){
			// Any exception returns before Pboc_App_Uninit, so uninit runs only after the advice
			// has been posted.
			unionPayResponseCode = "unknownError";
			e.printStackTrace();
			retMap.put("unionPayResponseCode", unionPayResponseCode); 
			retMap.put("res_desc", "0x0009");
			return retMap;
		}
	
		CUPMobileApdu.sdLib.Pboc_App_Uninit();
		retMap.put("res_desc", "0x0000");
		return retMap;
	}
	
	/**
	 * Formats the first 12 characters of g_InfoString as ten integer digits and two decimals,
	 * dropping leading zeros: "000000012345" becomes "0000000123.45", then "123.45". A string
	 * shorter than 12 characters throws StringIndexOutOfBoundsException.
	 */
	public String getBalanceApduWithoutSD()
	{
		CUPMobileApdu.sdLib.Pboc_App_Get_Info(PBOC_APP_EC_BALANCE, 0);
		String balanceString = CUPMobileApdu.sdLib.g_InfoString;
		String subString = balanceString.substring(0, 10);
		subString = subString + "." + balanceString.substring(10, 12);
		String balanceReal = "";
		int index;
		for (index = 0; index < 10; ++index)
		{
			if (!subString.substring(index, index + 1).equals("0"))
			{
				balanceReal = subString.substring(index, 13);
				break;
			}
		}
		// index reaches 10 only when all ten integer digits are "0", so "000000000005" gives
		// "0.05".
		if (index == 10)
		{
			balanceReal = "0" + "." + subString.substring(11, 13);
		}
		return balanceReal;
	}

}
