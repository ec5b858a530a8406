/*
 * Holds shared constants: the debug-log switch and tag, the server endpoints, and default channel,
 * card ID and card type values that implementing classes use unqualified.
 */
package com.quarotor.pay.pulgin.dataUtil;

public interface SumaConstants {
	Boolean flag_DEBUG=true;
	public static final  String DEBUG_FILTER="SumaLog";
		// 服务器地址
		static final String GYCCB_CMCC_ServerMainUrl="http://203.0.113.10:8090/SumaProxy/MsgProxyAction";
		static final String GYCCB_CMCC_PAY="http://203.0.113.10:8090/SumaProxy/PMPayment";

		static final String Channel =  "01";//渠道号
		static final String CardID  =  "0000000000000000"; 
		static final String CardType =  "01"; //卡类型
		
}
