/*
 * Bridges a terminal-side protocol of hex command strings to an NFC card manager, and answers
 * every call with a JSON result string whose numeric code tells the caller what to do next.
 * startTrade first builds the ASCII-hex request that opens a session. tradeProcess then routes
 * each later command, by its first four hex characters, to a handler for terminal info, status,
 * purchase, load, host balance, wallet balance, certificate update or transfer. The online
 * handlers run in three steps chosen by P1/P2: 00/00 starts an online trade on the card and packs
 * tag data for the host, 00/01 waits for or uses a PIN from setPin, and 01/00 feeds the host reply
 * back to the card. m_mapTrade, m_nStep, m_isHasPin, m_szAmout and mAppointPan are kept between
 * calls, so these steps must arrive in that order.
 */
package com.pelledex.minipaynfc.direction;

import static com.pelledex.util.jwbaseutil.JWBaseUtil.Bytes2Int;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.StringToAsciiString;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.SubBytes;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.byte2hex;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.convertIntToBoolean;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.getCurDate;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.getCurTime;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.hex2byte;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.stringMoneyTrans;
import static com.pelledex.util.jwbaseutil.JWBaseUtil.toHexString;
import static com.pelledex.util.nfccardmanager.NFCCardDef.ERR_STRARRAY;

import com.pelledex.util.jwbaseutil.JWLog;
import com.pelledex.util.nfccardmanager.NFCCardManager;
import com.pelledex.util.nfccardmanager.NFCCardManagerUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must set the protected configuration fields before calling startTrade or sending a
 * readTerminalInfo 01 command. Both methods call length() and substring() on those fields
 * directly, so an unset field throws.
 */
public abstract class UnionPayMiniPay {

	/******************全局变量******************/
	private final int MINIPAY_STARTTRADE = 0;
	private final int MINIPAY_GETTERMINAL_STATUS = 1;
	private final int MINIPAY_GETTERMINAL_INFO = 2;
	private final int MINIPAY_EXCHANGE_STATUS = 3;
	private final int MINIPAY_DEBITFORPURCHASE_START = 4;
	/**
	 * The 00/01 step of each online handler sets this value. setPin builds the PIN package at once
	 * only while m_nStep holds it; at any other step setPin just stores the PIN for later.
	 */
	private final int MINIPAY_WAIT_PIN = 5;

	/**
	 * These are the tradetype values for pack_PackOnlineTradePackage. A request needs 9F27 to be
	 * 80. A success report sets its lead byte from 9F27 and DF31. A refusal always starts with 01.
	 */
	private final int ONLINE_TYPE_REQUEST_TRADE = 0;
	private final int ONLINE_TYPE_SUCCESS_TRADE = 1;
	private final int ONLINE_TYPE_REFUSED_TRADE = 2;

	/**
	 * These fixed values are written as tags 9F34, 9F1E, 9F35 and 9F09 in every package built by
	 * pack_PackOnlineTradePackage.
	 */
	private final String m_sz9F34 = "020300";	//上次CVM执行结果
	private final String m_sz9F1E = "3032303030303034"; //设备接口类型
	private final String m_sz9F35 = "34";		//终端类型
	private final String m_sz9F09 = "008C";		//终端的应用版本名

	/**
	 * packOnlineTradeNot55FieldData appends this fixed TLV unchanged after the PIN block.
	 */
	private final String m_szFF04 = "FF04020510";

	/**
	 * packOnlineTradeNot55FieldData returns this text itself when the expected PAN differs.
	 * Callers detect it by comparing strings with equals, so the text must stay the same in both
	 * places.
	 */
	private final String m_szPanMismatch = "交易卡号与指定卡号不符";

	/**
	 * Transfer, host balance and load all send this name as tag 9F4E, after GBK encoding, hex
	 * conversion and padding to 40 hex characters.
	 */
	private final String MERCHARMANE = "银联钱包";

	/**
	 * startTrade sets this from expectPan and pads it with F to an even length, so it can be
	 * compared with the hex value of tag 5A.
	 */
	private String mAppointPan;
	/**
	 * transfer stores its host request here, with 9000 appended, and shows the confirmation text
	 * instead. UserConfirm returns the stored value later.
	 */
	private String mLastResponse;//用户确认后返回的指令

	/************内部使用变量***********/
	private int m_nStep;
	/**
	 * setPin writes the encrypted PIN block here. packOnlineTradeNot55FieldData reads it as tag
	 * 99.
	 */
	private String m_szPinBlock;
	/**
	 * This is true when setPin arrived before the handler reached its PIN step; the 00/01 step
	 * then packs at once. The 01/00 step and readTerminalInfo step 00 clear it.
	 */
	private boolean m_isHasPin;
	/**
	 * startTrade sets this to 101, 102, 103 or 104 for trade types 01, 02, 03 and 04.
	 */
	private int m_nTradeType;
	/**
	 * This maps tag to hex value, as returned by the card manager. The 00/00 step replaces it with
	 * the start-trade result and the 01/00 step with the host-response result. The PIN step reads
	 * tags 5A, 5F34 and 57 from the map the 00/00 step left.
	 */
	private HashMap<String, String> m_mapTrade;
	/**
	 * Holds the 12-digit host balance from queryHostBalance. It gets a D prefix, or a C prefix
	 * plus a trailing 12-character field, depending on the account type.
	 */
	protected String m_szPriamyAmount;

	/***********外部配置*************/
	protected String m_szVPNKeyMod;
	/**
	 * readTerminalInfo and startTrade write these terminal strings as ASCII hex, with a length
	 * byte that counts characters. The two cert serial fields are already hex, so their length
	 * byte is half the string length.
	 */
	protected String m_szVPNKeyExp;
	protected String m_szUserId;
	protected String m_szTerminalData;
	protected String m_szTerminalVersion;
	protected String m_szPubkeyVersion;
	protected String m_szPinCertSerialIdHex;
	protected String m_szCACertSerialIdHex;
	protected String m_szCorrectionFlag;
	protected String m_szTerminalModel;
	protected String m_szMerId;
	private String m_szPurChartName;
	/**
	 * This holds a 12-digit zero-padded amount. startTrade sets it for trade types 02, 03 and 04,
	 * and transfer overwrites it when the command data carries 9F02. debitForLoad reads it to
	 * check the limits and as the prefix of its response.
	 */
	protected String m_szAmout;

	private NFCCardManager m_CardManager;

	/**
	 * All card work goes through this card manager: starting online trades, parsing host responses
	 * and reading offline card values.
	 */
	protected UnionPayMiniPay(NFCCardManager cardManager) {
		m_CardManager = cardManager;
	}

	// 终端的APDU指令处理
	protected String tradeProcess(String str) {
		// A command needs at least 10 hex characters. Characters 0-3 are the command, 4-5 are P1,
		// 6-7 are P2, 8-9 are never read, and the data starts at index 10. For example, "7E410000"
		// + "18" + data gives command 7E41, P1 00, P2 00.
		if (str.length() < 10)
			return NFCCardManagerUtil.getJsonResultString(2, "ERR_TRADEAPDU");

		String stdcmd = str.substring(0, 4);
		String stdp1 = str.substring(4, 6);
		String stdp2 = str.substring(6, 8);
		String stdsz = str.substring(10);

		// Only the all-upper and all-lower spellings match. A mixed form such as "7E4b" falls
		// through to ERR_APDUPARAMESCLAINS.
		if (stdcmd.equals("7E10") || stdcmd.equals("7e10")) {
			return readTerminalInfo(stdp1, stdp2);
		} else if (stdcmd.equals("7E14") || stdcmd.equals("7e14")) {
			return exchangeStatus(stdp1, stdp2);
		} else if (stdcmd.equals("7E41") || stdcmd.equals("7e41")) {
			return debitForPurchase(stdp1, stdp2, stdsz);
		} else if (stdcmd.equals("7E43") || stdcmd.equals("7e43")) {
			return queryHostBalance(stdp1, stdp2, stdsz);
		} else if (stdcmd.equals("7E40") || stdcmd.equals("7e40")) {
			return debitForLoad(stdp1, stdp2, stdsz); //圈存
		} else if (stdcmd.equals("7E42") || stdcmd.equals("7e42")) {
			return queryECCBalance();
		} else if (stdcmd.equals("7E21") || stdcmd.equals("7e21")) {
			return updateCert();
		} else if (stdcmd.equals("7E4B") || stdcmd.equals("7e4b")) {
			return transfer(stdp1, stdp2, stdsz);
		}
		return NFCCardManagerUtil.getJsonResultString(2, "ERR_APDUPARAMESCLAINS");
	}

	/**
	 * 更新公钥证书的指令处理
	 *
	 * @return
	 */
	private String updateCert() {
		// Returns status 9000 as code 7 and changes no state.
		return NFCCardManagerUtil.getJsonResultString(7, "9000");
	}

	/**
	 * 转账的APDU指令处理
	 *
	 * @param stdp1
	 * @param stdp2
	 * @param stdsz
	 */
	private String transfer(String stdp1, String stdp2, String stdsz) {

		// Step 00/00 parses the command data as TLV. The amount comes from 9F02 when present;
		// otherwise the zero-padded amount from startTrade is used. The request string begins with
		// "4&" and holds 9F02, 9A, 9F21 and a 9F4E of 0x14 = 20 bytes, which is the 40 hex
		// characters transMerNameTo9F4E produces.
		if (stdp1.equals("00") && stdp2.equals("00")) {
			HashMap<String, String> mapdata = getMiniPayTlv(stdsz);
			if (mapdata.get("9F02") != null)
				m_szAmout = mapdata.get("9F02");
			String data = "4&" + "9F0206" + m_szAmout + "9A03"
					+ mapdata.get("9A") + "9F2103" + mapdata.get("9F21");
			try {
				String merName = byte2hex(MERCHARMANE.getBytes("GBK"));
				String merName_9F4E = transMerNameTo9F4E(merName);
				data += "9F4E14" + merName_9F4E;
			} catch (Exception e) {
				e.printStackTrace();
				return NFCCardManagerUtil.getJsonResultString( 2, "转账组包异常：" + e.toString());
			}
			// A result code found in ERR_STRARRAY ends the step before any package is built.
			m_mapTrade = m_CardManager.getMapForOnlineStartTrade(data);
			if (ERR_STRARRAY.contains(m_mapTrade.get("ResultCode")))
				return NFCCardManagerUtil.getJsonResultString( 2, m_mapTrade.get("ResultCode"));
			data = pack_PackOnlineTradePackage(m_mapTrade,
					ONLINE_TYPE_REQUEST_TRADE);
			if (ERR_STRARRAY.contains(data))
				return NFCCardManagerUtil.getJsonResultString( 2, data);
			// The host request is kept for UserConfirm instead of being returned. The caller gets
			// code 8 with confirmation text: FF05 decoded in the default charset, FF06 decoded as
			// GBK, and the amount formatted by stringMoneyTrans.
			mLastResponse = getTerApduRespon(data, "9000");
			String  info;
			try {
				info = "转账确认&转入卡号：" + new String(hex2byte(mapdata.get("FF05")))+"&持卡人姓名："+new String(hex2byte(mapdata.get("FF06")),"GBK")+"&转账金额："+stringMoneyTrans(m_szAmout,10);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return NFCCardManagerUtil.getJsonResultString( 2, "转账数据异常："+e.toString());
			}

			return NFCCardManagerUtil.getJsonResultString( 8,info);
		} else if (stdp1.equals("00") && stdp2.equals("01")) {
			// Records that a PIN is awaited. If setPin already supplied one, the PIN package is
			// built now; otherwise code 3 asks for a PIN.
			m_nStep = MINIPAY_WAIT_PIN;
			if (m_isHasPin)
				return packPinStepResult();
			else
				return NFCCardManagerUtil.getJsonResultString( 3, "请输入PIN");
		} else if (stdp1.equals("01") && stdp2.equals("00")) {
			// The PIN flag is cleared first, so a later trade cannot reuse this PIN. The first two
			// data characters carry the host status, and the TLV after them must hold an 8A value
			// of "00" before the reply reaches the card.
			m_isHasPin = false;
			if (stdsz.substring(0,2).equals("00")) { // 银联返回成功消息
				// 验证授权码是否为00

				String acq = getACQ(stdsz.substring(2));
				if (!acq.equals("00"))
					return NFCCardManagerUtil.getJsonResultString( 2, "发卡行拒绝交易授权码"
							+ acq);
				// The map is rebuilt from the host reply. The success package it yields is
				// returned as the response for the card. If packing fails, the error names the
				// host response code read from tag 8A.
				m_mapTrade = m_CardManager.getMapForHostTradeResponse(stdsz
						.substring(2));
				if (ERR_STRARRAY.contains(m_mapTrade.get("ResultCode")))
					return NFCCardManagerUtil.getJsonResultString( 2,
							m_mapTrade.get("ResultCode"));
				String data = pack_PackOnlineTradePackage(m_mapTrade,
						ONLINE_TYPE_SUCCESS_TRADE);
				if (ERR_STRARRAY.contains(data)) {
					return NFCCardManagerUtil.getJsonResultString( 2, "卡片拒绝联机，主机响应代码："
							+ new String(hex2byte(m_mapTrade.get("8A"))));
				}
				return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(data, "9000"));
			} else {
				// When data follows the failure status, the refusal names the 8A code found in it;
				// bare failure data gives a generic refusal.
				JWLog.i("szData", stdsz);
				if (stdsz.length() > 2) // 银联的授权码
					return NFCCardManagerUtil.getJsonResultString( 2,
							"发卡行拒绝交易授权码" + getACQ(stdsz.substring(2)));
				return NFCCardManagerUtil.getJsonResultString( 2, "银联拒绝交易");

			}

		} else
			return NFCCardManagerUtil.getJsonResultString( 2, "ERR_APDUPARAMESP1P2");

	}

	/**
	 * 查询主账户余额
	 * @param p1
	 * @param p2
	 * @param szData
	 * @return
	 */
	private String queryHostBalance(String p1, String p2, String szData) {
		// Step 00/00 needs 24 characters: amount 0-11, date 12-17 and time 18-23. These become
		// 9F02, 9A and 9F21 of a request string beginning with "3&".
		if (p1.equals("00") && p2.equals("00")) {
			if (szData.length() < 24)
				return NFCCardManagerUtil.getJsonResultString( 2, "ERR_PARAMESVALUE");

			String data = "3&" + "9F0206" + szData.substring(0, 12) + "9A03"
					+ szData.substring(12, 18) + "9F2103"
					+ szData.substring(18, 24);
			try {
				String merName = byte2hex(MERCHARMANE.getBytes("GBK"));
				String merName_9F4E = transMerNameTo9F4E(merName);
				data += "9F4E14" + merName_9F4E;
			} catch (Exception e) {
				return NFCCardManagerUtil.getJsonResultString( 2, "查询主账户余额组包异常：" + e.toString());
			}
			m_mapTrade = m_CardManager.getMapForOnlineStartTrade(data);
			if (ERR_STRARRAY.contains(m_mapTrade.get("ResultCode")))
				return NFCCardManagerUtil.getJsonResultString( 2, m_mapTrade.get("ResultCode"));
			data = pack_PackOnlineTradePackage(m_mapTrade,
					ONLINE_TYPE_REQUEST_TRADE);
			if (ERR_STRARRAY.contains(data))
				return NFCCardManagerUtil.getJsonResultString( 2, data);
			return NFCCardManagerUtil.getJsonResultString( 7,
					getTerApduRespon(data, "9000"));
		} else if (p1.equals("00") && p2.equals("01")) {
			m_nStep = MINIPAY_WAIT_PIN;
			if (m_isHasPin)
				return packPinStepResult();
			else
				return NFCCardManagerUtil.getJsonResultString( 3, "请输入PIN");
		} else if (p1.equals("01") && p2.equals("00")) {
			m_isHasPin = false;
			JWLog.i("7E43", szData);
			// The reply layout is status at 0-1, a 12-digit balance at 2-13, and host TLV from
			// index 14. The 8A check and the card-manager parse both start at index 14.
			if (szData.substring(0,2).equals("00")) { // 银联返回成功消息
				// 验证授权码是否为00
				String acq = getACQ(szData.substring(14));
				if (!acq.equals("00"))
					return NFCCardManagerUtil.getJsonResultString( 2, "发卡行拒绝交易授权码"
							+ acq);
				m_szPriamyAmount = szData.substring(2, 2 + 12); // 余额

				// The account type is the 8 characters that start 26 from the end. For a
				// 100-character reply that is substring(74, 82).
				String accttype = szData.substring(szData.length() - 22 - 4,
						szData.length() - 22 + 4); // 账户类型
				// FF010101 adds a D prefix. FF010102 adds a C prefix and appends the last 12 reply
				// characters. Any other type leaves the bare 12-digit balance.
				if (accttype.equals("FF010101")) // 计息账户，借记
					m_szPriamyAmount = 'D' + m_szPriamyAmount;
				else if (accttype.equals("FF010102")) // 计息账户，贷记
					m_szPriamyAmount = 'C'
							+ m_szPriamyAmount
							+ szData.substring(
							szData.length() - 12, szData.length());
				String hostd = szData.substring(14);
				JWLog.i("7E43", hostd);

				m_mapTrade = m_CardManager.getMapForHostTradeResponse(hostd);
				if (ERR_STRARRAY.contains(m_mapTrade.get("ResultCode")))
					return NFCCardManagerUtil.getJsonResultString( 2,
							m_mapTrade.get("ResultCode"));
				String data = pack_PackOnlineTradePackage(m_mapTrade,
						ONLINE_TYPE_SUCCESS_TRADE);
				if (ERR_STRARRAY.contains(data)) {
					return NFCCardManagerUtil.getJsonResultString( 2, "卡片拒绝联机，主机响应代码："
							+ new String(hex2byte(m_mapTrade.get("8A"))));
				}
				return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(data, "9000"));
			} else {
				JWLog.i("szData", szData);
				if (szData.length() > 14) // 银联的授权码
					return NFCCardManagerUtil.getJsonResultString( 2,
							"发卡行拒绝交易授权码" + getACQ(szData.substring(14)));
				return NFCCardManagerUtil.getJsonResultString( 2, "银联拒绝交易");
			}

		} else
			return NFCCardManagerUtil.getJsonResultString( 2, "ERR_APDUPARAMESP1P2");
	}

	/**
	 * 查询电子钱包余额
	 *
	 * @return
	 */
	private String queryECCBalance() {
		// Balance field 1 is padded to 12 decimal digits, e.g. 500 becomes "000000000500"; an
		// error string from the card manager is returned as an error result.
		String balance = m_CardManager.getCardOffLineInfoSimple(1);
		if (ERR_STRARRAY.contains(balance))
			return NFCCardManagerUtil.getJsonResultString( 2, balance);
		return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(String.format("%012d", Integer.valueOf(balance)), "9000"));
	}

	/**
	 * 圈存的APDU命令处理
	 *
	 * @param stdp1
	 * @param stdp2
	 * @param stdsz
	 * @return
	 */
	private String debitForLoad(String stdp1, String stdp2, String stdsz) {
		// Step 00/00 needs 42 characters. Characters 0-11 are not used, because the amount comes
		// from m_szAmout. The date is at 12-17, the time at 18-23 and the single-load minimum at
		// 30-41.
		if (stdp1.equals("00") && stdp2.equals("00")) {
			if (stdsz.length() < 42)
				return NFCCardManagerUtil.getJsonResultString( 2, "ERR_PARAMESVALUE");
			// m_szMerId is overwritten here with 40 zeros.
			m_szMerId = "0000000000000000000000000000000000000000";
			String Amount = m_szAmout;
			String TransDate = stdsz.substring(12, 12 + 6);
			String TransTime = stdsz.substring(18, 18 + 6);
			// Offline values 9 and 1 are read from the card; the load is checked against their
			// difference.
			String ECC_ST_Balance = m_CardManager.getCardOffLineInfoSimple(9);
			String ECC_Balance = m_CardManager.getCardOffLineInfoSimple(1);
			String ECC_Single_ST = stdsz.substring(30, 40 + 2);

			if (ERR_STRARRAY.contains(ECC_ST_Balance)
					|| ERR_STRARRAY.contains(ECC_Balance))
				return NFCCardManagerUtil.getJsonResultString( 2, "获取卡片脱机金额或余额失败");
			int intAmount = Integer.valueOf(m_szAmout);
			int intECC_ST_Balance = Integer.valueOf(ECC_ST_Balance);
			int intECC_Balance = Integer.valueOf(ECC_Balance);
			int intECC_Single_ST = Integer.valueOf(ECC_Single_ST);
			// The load must be at least the single minimum and fit within offline value 9 minus
			// the balance. For example, amount 5000, minimum 1000, value 9 of 100000 and balance
			// 98000 leave room for only 2000, so the range error is returned.
			if (intAmount >= intECC_Single_ST
					&& intECC_ST_Balance
					- intECC_Balance >= intAmount)
			{
				String data = "1&" + "9F0206" + Amount + "9A03" + TransDate
						+ "9F2103" + TransTime;
				try {
					String merName = byte2hex(MERCHARMANE.getBytes("GBK"));
					String merName_9F4E = transMerNameTo9F4E(merName);
					data += "9F4E14" + merName_9F4E;
				} catch (Exception e) {
					e.printStackTrace();
					return NFCCardManagerUtil.getJsonResultString( 2, "圈存异常：" + e.toString());
				}
				m_mapTrade = m_CardManager.getMapForOnlineStartTrade(data);
				if (ERR_STRARRAY.contains(m_mapTrade.get("ResultCode")))
					return NFCCardManagerUtil.getJsonResultString( 2, m_mapTrade.get("ResultCode"));
				data = pack_PackOnlineTradePackage(m_mapTrade,
						ONLINE_TYPE_REQUEST_TRADE);
				if (ERR_STRARRAY.contains(data))
				{
					return NFCCardManagerUtil.getJsonResultString( 2, data);
				}
				// The response is the 12-digit amount followed by the request package and 9000.
				return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(
						m_szAmout + data, "9000"));
			}
			return NFCCardManagerUtil.getJsonResultString( 2, "圈存金额应在："
					+ stringMoneyTrans(ECC_Single_ST, 10) + "~"
					+ stringMoneyTrans(String.valueOf(intECC_ST_Balance
					- intECC_Balance), 10));
		} else if (stdp1.equals("00") && stdp2.equals("01")) {
			m_nStep = MINIPAY_WAIT_PIN;
			if (m_isHasPin) {
				return packPinStepResult();
			} else {
				return NFCCardManagerUtil.getJsonResultString( 3, "请输入PIN");
			}
		} else if (stdp1.equals("01") && stdp2.equals("00")) {
			m_isHasPin = false;
			if (stdsz.substring(0,2).equals("00")) { // 银联返回成功消息
				String acq = getACQ(stdsz.substring(2));
				if (!acq.equals("00"))
					return NFCCardManagerUtil.getJsonResultString( 2, "发卡行拒绝交易授权码"
							+ acq);
				m_mapTrade = m_CardManager.getMapForHostTradeResponse(stdsz
						.substring(2));
				if (ERR_STRARRAY.contains(m_mapTrade.get("ResultCode")))
					return NFCCardManagerUtil.getJsonResultString( 2,
							m_mapTrade.get("ResultCode"));
				String data = pack_PackOnlineTradePackage(m_mapTrade,
						ONLINE_TYPE_SUCCESS_TRADE);
				if (ERR_STRARRAY.contains(data)) {
					return NFCCardManagerUtil.getJsonResultString( 2, "卡片拒绝联机，主机响应代码："
							+ new String(hex2byte(m_mapTrade.get("8A"))));
				}
				return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(data, "9000"));
			} else {
				JWLog.i("szData", stdsz);
				if (stdsz.length() > 2) // 银联的授权码
					return NFCCardManagerUtil.getJsonResultString( 2,
							"发卡行拒绝交易授权码" + getACQ(stdsz.substring(2)));
				return NFCCardManagerUtil.getJsonResultString( 2, "银联拒绝交易");
			}
		} else
			return NFCCardManagerUtil.getJsonResultString( 2, "ERR_APDUPARAMESP1P2");
	}

	/**
	 * 消费的APDU指令处理
	 *
	 * @param stdp1
	 * @param stdp2
	 * @param stdsz
	 * @return
	 */
	private String debitForPurchase(String stdp1, String stdp2, String stdsz) {
		// Step 00/00 needs 24 characters, laid out as in queryHostBalance. The 9F4E name is the
		// out_merchant_name saved by startTrade for trade type 01.
		if (stdp1.equals("00") && stdp2.equals("00")) {
			if (stdsz.length() < 24)
				return NFCCardManagerUtil.getJsonResultString( 2, "ERR_PARAMESVALUE");

			String data = "2&" + "9F0206" + stdsz.substring(0, 12) + "9A03"
					+ stdsz.substring(12, 18) + "9F2103"
					+ stdsz.substring(18, 24);

			// Only the two caught exceptions are handled here. After either one the trade goes on
			// without tag 9F4E, and no error result is returned.
			try {
				String merName = byte2hex(m_szPurChartName.getBytes("GBK"));
				String merName_9F4E = transMerNameTo9F4E(merName);
				data += "9F4E14" + merName_9F4E;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			m_mapTrade = m_CardManager.getMapForOnlineStartTrade(data);
			if (ERR_STRARRAY.contains(m_mapTrade.get("ResultCode")))
				return NFCCardManagerUtil.getJsonResultString( 2, m_mapTrade.get("ResultCode"));
			data = pack_PackOnlineTradePackage(m_mapTrade,
					ONLINE_TYPE_REQUEST_TRADE);
			if (ERR_STRARRAY.contains(data))
				return NFCCardManagerUtil.getJsonResultString( 2, data);
			return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(data, "9000"));
		} else if (stdp1.equals("00") && stdp2.equals("01")) {
			m_nStep = MINIPAY_WAIT_PIN;

			if (m_isHasPin) {
				return packPinStepResult();
			} else
				return NFCCardManagerUtil.getJsonResultString( 3, "请输入PIN");
		} else if (stdp1.equals("01") && stdp2.equals("00")) {
			m_isHasPin = false;
			if (stdsz.substring(0,2).equals("00")) { // 银联返回成功消息
				String acq = getACQ(stdsz.substring(2));
				if (!acq.equals("00"))
					return NFCCardManagerUtil.getJsonResultString( 2, "发卡行拒绝交易授权码"
							+ acq);
				m_mapTrade = m_CardManager.getMapForHostTradeResponse(stdsz
						.substring(2));
				if (ERR_STRARRAY.contains(m_mapTrade.get("ResultCode"))) {
					return NFCCardManagerUtil.getJsonResultString( 2,
							m_mapTrade.get("ResultCode"));
				}
				String data = pack_PackOnlineTradePackage(m_mapTrade,
						ONLINE_TYPE_SUCCESS_TRADE);
				if (ERR_STRARRAY.contains(data)) {
					return NFCCardManagerUtil.getJsonResultString( 2, "卡片拒绝联机，主机响应代码："
							+ new String(hex2byte(m_mapTrade.get("8A"))));
				}
				return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(data, "9000"));
			} else {
				JWLog.i("szData", stdsz);
				if (stdsz.length() > 2) // 银联的授权码
					return NFCCardManagerUtil.getJsonResultString( 2,
							"发卡行拒绝交易授权码" + getACQ(stdsz.substring(2)));
				return NFCCardManagerUtil.getJsonResultString( 2, "银联拒绝交易");
			}
		} else
			return NFCCardManagerUtil.getJsonResultString( 2, "ERR_APDUPARAMESP1P2");
	}

	/**
	 * 外界输入PIN，核心调用
	 * @param szpinblock pin的加密数据
	 * @return
	 */
	public String setPin(String szpinblock) {
		// The PIN is always stored. At the wait-PIN step it is packed straight away. At any other
		// step m_isHasPin is set, and code 2 with STR_OK is returned while the PIN waits for the
		// handler's 00/01 step.
		m_szPinBlock = szpinblock;
		if (m_nStep == MINIPAY_WAIT_PIN){
			String data = packOnlineTradeNot55FieldData(m_mapTrade);
			// Both card-manager error codes and the PAN-mismatch text come back as code 2.
			if (ERR_STRARRAY.contains(data) || data.equals(m_szPanMismatch))
				return NFCCardManagerUtil.getJsonResultString( 2, data);
			return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(data, "9000"));
		}
		else
		{
			m_isHasPin = true;
			return NFCCardManagerUtil.getJsonResultString( 2, "STR_OK" );
		}
	}

	private String packPinStepResult() {
		// Unlike setPin, this checks only for the PAN-mismatch text before returning the package
		// as code 7.
		String data = packOnlineTradeNot55FieldData(m_mapTrade);
		if (data.equals(m_szPanMismatch))
			return NFCCardManagerUtil.getJsonResultString( 2, data);
		return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(data, "9000"));
	}

	/**
	 * 封装不含55域的联机交易数据(卡号、卡序列号、二磁道数据、PIN)
	 * @param mapdata
	 * @return
	 */
	private String packOnlineTradeNot55FieldData(HashMap<String, String> mapdata)
	{
		// Tags 5A, 5F34 and 57 are written with a one-byte length equal to half their hex length.
		// For example, a 16-character PAN gives "5A08".
		StringBuilder tmpstr = new StringBuilder();
		tmpstr.append("5A");
		tmpstr.append(String.format("%02X", mapdata.get("5A")
				.length() / 2));
		// The mismatch check runs after 5A and its length are written, but returns before the
		// value is added, so the partial buffer is discarded.
		if(mAppointPan!=null && !mAppointPan.equals(mapdata.get("5A")))
		{
			return m_szPanMismatch;
		}
		tmpstr.append(mapdata.get("5A"));
		tmpstr.append("5F34");
		// A missing 5F34 is sent as a one-byte zero value, "5F340100".
		if(mapdata.get("5F34") == null)
		{
			tmpstr.append("01");
			tmpstr.append("00");
		}else
		{
			tmpstr.append(String.format("%02X", mapdata.get("5F34")
					.length() / 2));
			tmpstr.append(mapdata.get("5F34"));
		}
		tmpstr.append("57");
		tmpstr.append(String.format("%02X", mapdata.get("57")
				.length() / 2));
		tmpstr.append(mapdata.get("57"));
		tmpstr.append("99");
		// The PIN length uses one byte up to 128 bytes; an 8-byte block gives "9908". From 129 to
		// 32768 bytes it uses "82" plus four hex digits. Above 32768 no length is written.
		if (m_szPinBlock.length() / 2 <= 128) {
			tmpstr.append(String.format("%02X", m_szPinBlock.length() / 2));
		} else if (m_szPinBlock.length() / 2 > 128
				&& m_szPinBlock.length() / 2 <= 32768) {
			tmpstr.append(String.format("82%04X", m_szPinBlock.length() / 2));
		}
		tmpstr.append(m_szPinBlock);
		tmpstr.append(m_szFF04);
		return tmpstr.toString();
	}

	/**
	 * 组装联机交易数据
	 * @param map
	 * @param tradetype 0-上送主机交易请求  1-上送主机交易交互完成  2-通知主机拒绝该笔交易  有效取值范围:0-2
	 * @return
	 * 失败返回错误码
	 */
	private String pack_PackOnlineTradePackage(HashMap<String, String> map,
											   int tradetype) {
		// The lead byte is chosen first. For a request, 9F27 must equal "80" or an error code
		// string is returned, and the lead byte is 02. For a success report, the lead byte is 01
		// unless 9F27 is "40" and DF31 is absent or equals "2000000000", which give 00. DF31, when
		// present, is appended last as DF3105.
		StringBuilder tmp = new StringBuilder();
		String from = null;
		if(tradetype==ONLINE_TYPE_REQUEST_TRADE){
			if (!map.get("9F27").equals("80"))
				return "ERR_GENERATEACREFUSECONNECTHOST";
			tmp.append("02");
		}
		else if(tradetype==ONLINE_TYPE_SUCCESS_TRADE){
			if (!map.get("9F27").equals("40"))
				tmp.append("01");
			else {
				if (map.get("DF31") != null) {
					if (map.get("DF31").equals("2000000000"))
						tmp.append("00");
					else
						tmp.append("01");
				} else
					tmp.append("00");
			}
			if(map.get("DF31")!=null)
				from = "DF3105"+map.get("DF31");
		}
		else if(tradetype==ONLINE_TYPE_REFUSED_TRADE){
			tmp.append("01");
		}
		else{
			return "ERR_PARAMESVALUE";
		}

		// Most tags here have hard-coded lengths, so the map values must already have those sizes.
		// 9F10 and 84 take their length from the value; a 64-character 9F10 gives "9F1020". A
		// missing map entry appends the text "null".
		tmp.append("9505");
		tmp.append(map.get("95"));
		tmp.append("9F3704");
		tmp.append(map.get("9F37"));
		tmp.append("8202");
		tmp.append(map.get("82"));
		tmp.append("9F3602");
		tmp.append(map.get("9F36"));
		tmp.append("9F2701");
		tmp.append(map.get("9F27"));
		tmp.append("9F2608");
		tmp.append(map.get("9F26"));
		tmp.append("9F10");
		tmp.append(String.format("%02X", map.get("9F10").length() / 2));
		tmp.append(map.get("9F10"));
		tmp.append("84");
		tmp.append(String.format("%02X", map.get("84").length() / 2));
		tmp.append(map.get("84"));
		tmp.append("9F0902");
		tmp.append(m_sz9F09);
		tmp.append("9C01");
		tmp.append(map.get("9C"));
		tmp.append("5F2A02");
		tmp.append(map.get("5F2A"));
		tmp.append("9A03");
		tmp.append(map.get("9A"));
		tmp.append("9F0206");
		tmp.append(map.get("9F02"));
		tmp.append("9F1A02");
		tmp.append(map.get("9F1A"));
		tmp.append("9F0306");
		tmp.append(map.get("9F03"));
		tmp.append("9F3303");
		tmp.append(map.get("9F33"));
		tmp.append("9F3403");
		tmp.append(m_sz9F34);
		tmp.append("9F4104");
		tmp.append("00000001");
		tmp.append("9F3501");
		tmp.append(m_sz9F35);
		tmp.append("9F1E08");
		tmp.append(m_sz9F1E);
		if(from!=null)
			tmp.append(from);
		return tmp.toString();
	}

	/**
	 * 发送成功尚未接收交易返回
	 * @param stdp1
	 * @param stdp2
	 * @return
	 */
	private String exchangeStatus(String stdp1, String stdp2) {
		// P1 DD reports a failed PIN check. Any other P1 becomes the status "90" + P1; for
		// example, P1 01 gives "9001". P2 is ignored.
		if (stdp1.equals("DD")) // PIN校验失败
			return NFCCardManagerUtil.getJsonResultString( 2, "ERR_VERIFYPIN");
		return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(null, "90" + stdp1));
	}

	/**
	 * 读取终端信息
	 *
	 * @param stdp1
	 * @param stdp2
	 * @return
	 */
	private String readTerminalInfo(String stdp1, String stdp2) {
		// P1 must be 00. P2 then chooses between a reset (00) and the terminal-info dump (01).
		if (!stdp1.equals("00")) {
			return NFCCardManagerUtil.getJsonResultString(2, "ERR_APDUPARAMESP1P2"); //参数错误
		}
		// Step 00 resets m_isHasPin and the step, so a PIN or PIN wait from before a new session
		// does not carry over.
		if (stdp2.equals("00")) {
			m_isHasPin = false;
			m_nStep = MINIPAY_STARTTRADE;
			return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon("5F",
					"9000"));
		} else if (stdp2.equals("01")) {
			// Fields 01-09 are built as number, length, value. Text fields are written as ASCII
			// hex with a character-count length. Fields 08 and 09 are already hex, so their length
			// is half their string length.
			StringBuilder tmp = new StringBuilder();
			tmp.append("01")
					.append(String.format("%02X", m_szTerminalData.length()))
					.append(StringToAsciiString(m_szTerminalData));
			tmp.append("02")
					.append(String.format("%02X", m_szTerminalVersion.length()))
					.append(StringToAsciiString(m_szTerminalVersion));
			tmp.append("03")
					.append(String.format("%02X", m_szPubkeyVersion.length()))
					.append(StringToAsciiString(m_szPubkeyVersion));
			tmp.append("04");
			// Field 04 holds offline value 2 read from the card. NFC connection, environment and
			// init failures return code 4; other errors return code 2.
			String getECCbalance = m_CardManager.getCardOffLineInfoSimple(2);
			if (ERR_STRARRAY.contains(getECCbalance)) {
				if(getECCbalance.equals("ERR_NFCCONNECT")
						|| getECCbalance.equals("ERR_NFCENVIRONMENT")
						||getECCbalance.equals("ERR_NFCINIT"))
				return NFCCardManagerUtil.getJsonResultString(4, getECCbalance);
				else{
					return NFCCardManagerUtil.getJsonResultString(2, getECCbalance);
				}
			}
			tmp.append(String.format("%02X", getECCbalance.length()))
					.append(StringToAsciiString(getECCbalance));
			tmp.append("05")
					.append(String.format("%02X", m_szCorrectionFlag.length()))
					.append(StringToAsciiString(m_szCorrectionFlag));
			tmp.append("06")
					.append(String.format("%02X", m_szTerminalModel.length()))
					.append(StringToAsciiString(m_szTerminalModel));
			// Field 07 is the first 8 characters of the terminal data, so m_szTerminalData must be
			// at least 8 long.
			String tmpterid = m_szTerminalData.substring(0, 8);
			tmp.append("07").append(String.format("%02X", tmpterid.length()))
					.append(StringToAsciiString(tmpterid));
			tmp.append("08")
					.append(String.format("%02X", m_szPinCertSerialIdHex.length() / 2))
					.append(m_szPinCertSerialIdHex);
			tmp.append("09")
					.append(String.format("%02X", m_szCACertSerialIdHex.length() / 2))
					.append(m_szCACertSerialIdHex);
			return NFCCardManagerUtil.getJsonResultString( 7, getTerApduRespon(tmp.toString().toUpperCase(), "9000"));
		} else
			return NFCCardManagerUtil.getJsonResultString(2, "ERR_APDUPARAMESP1P2"); //参数错误
	}

	/**
	 * A null body returns only the status word. Otherwise the status is appended; for example,
	 * "5F" and "9000" give "5F9000".
	 */
	private String getTerApduRespon(String str, String statusWord) {
		if (str == null)
			return statusWord;
		else {
			return str + statusWord;

		}
	}

	/**
	 * 根据tlv数据中的TAG获得数据
	 *
	 * @param szTlv
	 * @return
	 */
	private HashMap<String, String> getMiniPayTlv(String szTlv) {
		// Parses hex TLV into a tag-to-value map. Bit 0x20 of the first tag byte marks a
		// constructed tag, whose children are parsed recursively and merged in. A first byte of
		// 0xFF is treated as primitive so that FF-tags keep their own values. A repeated tag
		// overwrites the earlier entry.
		HashMap<String, String> mapTlv = new HashMap<String, String>();
		byte[] btTlv = hex2byte(szTlv);
		while (btTlv.length > 0) {
			int nLen = 1;
			byte[] btTagBuff = SubBytes(btTlv, 0, nLen);
			boolean bStruct = convertIntToBoolean(Bytes2Int(btTagBuff) & 0x20);
			if (btTagBuff[0] == (byte) 0xFF) {
				bStruct = false;
			}
			// Low five bits all set make a two-byte tag. No third tag byte is ever read.
			if ((Bytes2Int(btTagBuff) & 0x1F) == 0x1F)
				nLen += 1;
			btTagBuff = SubBytes(btTlv, 0, nLen);

			byte[] btLenBuff = SubBytes(btTlv, nLen, nLen + 1);
			nLen += 1;
			int nValueLen = Bytes2Int(btLenBuff);
			// A length byte above 128 gives the count of the length bytes that follow; for
			// example, 81 A0 means one byte, so the length is 160. A byte of exactly 0x80 is taken
			// as length 128.
			if (nValueLen > 128) {
				nValueLen -= 128;
				btLenBuff = SubBytes(btTlv, nLen, nLen + nValueLen);
				nLen += nValueLen;
				nValueLen = Bytes2Int(btLenBuff);
			}
			byte[] btValueBuff = SubBytes(btTlv, nLen, nLen + nValueLen);
			nLen += nValueLen;
			btTlv = SubBytes(btTlv, nLen, btTlv.length);
			if (bStruct)
				mapTlv.putAll(getMiniPayTlv(byte2hex(btValueBuff)));
			else {
				mapTlv.put(
						toHexString(btTagBuff, 0, btTagBuff.length),
						toHexString(btValueBuff, 0,
								btValueBuff.length));
			}

		}
		return mapTlv;
	}

	/**
	 * 从拒绝交易数据中获取 ACQ
	 *
	 * @param szTlv
	 * @return
	 */
	private String getACQ(String szTlv) {
		// Walks the TLV the same way as getMiniPayTlv. It returns the first 8A value, decoded from
		// hex to text in the default charset, or null if none is found.
		byte[] btTlv = hex2byte(szTlv);
		while (btTlv.length > 0) {
			int nLen = 1;
			byte[] btTagBuff = SubBytes(btTlv, 0, nLen);
			boolean bStruct = convertIntToBoolean(Bytes2Int(btTagBuff) & 0x20);
			if (btTagBuff[0] == (byte) 0xFF) {
				bStruct = false;
			}
			if ((Bytes2Int(btTagBuff) & 0x1F) == 0x1F)
				nLen += 1;
			btTagBuff = SubBytes(btTlv, 0, nLen);

			byte[] btLenBuff = SubBytes(btTlv, nLen, nLen + 1);
			nLen += 1;
			int nValueLen = Bytes2Int(btLenBuff);
			if (nValueLen > 128) {
				nValueLen -= 128;
				btLenBuff = SubBytes(btTlv, nLen, nLen + nValueLen);
				nLen += nValueLen;
				nValueLen = Bytes2Int(btLenBuff);
			}
			byte[] btValueBuff = SubBytes(btTlv, nLen, nLen + nValueLen);
			nLen += nValueLen;
			btTlv = SubBytes(btTlv, nLen, btTlv.length);
			// A constructed element returns the result of searching inside it, so elements after
			// the first constructed one are never examined.
			if (bStruct)
				return getACQ(byte2hex(btValueBuff));
			else {
				String tag = toHexString(btTagBuff, 0,
						btTagBuff.length);
				String szValue = toHexString(
						btValueBuff, 0, btValueBuff.length);
				if (tag.equals("8A")) {
					return new String(hex2byte(szValue));
				}
			}

		}
		return null;
	}

	/**
	 * 转换商户名称至9F4E
	 *
	 * @param merName_9F4E
	 * @return
	 */
	private String transMerNameTo9F4E(String merName_9F4E) {
		// Forces the name to 40 hex characters (20 bytes), matching the "9F4E14" header. For
		// example, 8 GBK bytes give 16 hex characters, and 24 '0' characters are appended.
		if (merName_9F4E.length() > 40) {
			merName_9F4E = merName_9F4E.substring(0, 40);
		} else if (merName_9F4E.length() < 40) {
			StringBuilder sb = new StringBuilder();
			int len = merName_9F4E.length();
			for (int i = 0; i < 40 - len; i++)
				sb.append("0");
			merName_9F4E += sb.toString();
		}
		return merName_9F4E;
	}

	/**
	 * 获得外部信息
	 *
	 * @param szKeytype
	 * @return
	 */
	public String getHostInfo(String szKeytype) {
		// Only MINIPAY_TERID and MINIPAY_USERID are recognised; any other key returns null.
		if (szKeytype.equals("MINIPAY_TERID")) {
			return m_szTerminalData;
		} else if (szKeytype.equals("MINIPAY_USERID")) {
			return m_szUserId;
		}
		return null;
	}


	/**
	 * 用户确认
	 *
	 * @return
	 */
	public String UserConfirm() { // 用户确认返回指令
		// Returns the request stored by transfer step 00/00; before any transfer this result
		// carries null.
		return NFCCardManagerUtil.getJsonResultString(7, mLastResponse);
	}


	protected String startTrade(String param) {
		try {
			// The trade_type value picks one of four command strings. Each is "CMD" as ASCII hex,
			// a raw hex command code, then key=value pairs as ASCII hex. An odd-length expectPan
			// gets 'F' appended; for example, 19 digits become 20 characters.
			JSONObject jsonObject = new JSONObject(param);
			String trade_type = jsonObject.getString("trade_type");
			if(jsonObject.has("expectPan")){
				mAppointPan = jsonObject.getString("expectPan");
				if(mAppointPan.length()%2!=0) {mAppointPan = mAppointPan + 'F';}
			}

			StringBuilder data = new StringBuilder();
			// Type 02 puts the trade_amount string in the orderNumber field. m_szAmout becomes the
			// zero-padded amount, so "1500" gives "000000001500"; a non-integer amount throws and
			// ends in ERR_PARAMESVALUE.
			if (trade_type.equals("02")) {
				String trade_amount = jsonObject.getString("trade_amount");
				String date = getCurDate();
				String time = getCurTime();
				m_nTradeType = 102;
				data.append(StringToAsciiString("CMD"));
				data.append("0300");//交易命令
				data.append(StringToAsciiString("userId="));
				// A missing or empty userID falls back to the configured m_szUserId. The same rule
				// is repeated for every trade type.
				try {
					String userId = jsonObject.getString("userID");
					if(userId != null && !userId.isEmpty())
						data.append(StringToAsciiString(userId));
					else
						data.append(StringToAsciiString(m_szUserId));
				} catch (JSONException e) {
					data.append(StringToAsciiString(m_szUserId));
				}

				data.append(StringToAsciiString("&terminalId="));
				data.append(StringToAsciiString(m_szTerminalData));
				data.append(StringToAsciiString("&orderNumber="));
				data.append(StringToAsciiString(trade_amount));
				m_szAmout = String.format("%012d", Integer.valueOf(
						trade_amount));
				data.append(StringToAsciiString("&orderTime="));
				data.append(StringToAsciiString(date + time));

			} else if (trade_type.equals("03")) {
				m_nTradeType = 103;
				data.append(StringToAsciiString("CMD"));
				data.append("0400");
				// Type 03 sends no amount and sets m_szAmout to twelve zeros.
				m_szAmout = "000000000000";
				data.append(StringToAsciiString("userId="));
				try {
					String userId = jsonObject.getString("userID");
					if(userId != null && !userId.isEmpty())
						data.append(StringToAsciiString(userId));
					else
						data.append(StringToAsciiString(m_szUserId));
				} catch (JSONException e) {
					data.append(StringToAsciiString(m_szUserId));
				}
				data.append(StringToAsciiString("&terminalId="));
				data.append(StringToAsciiString(m_szTerminalData));
			} else if (trade_type.equals("01")) {
				String merId = jsonObject.getString("merId");
				String trade_amount = jsonObject.getString("trade_amount");
				String orderTime = jsonObject.getString("trade_time");
				String orderNumber = jsonObject.getString("orderNumber");
				String transNumber = jsonObject.getString("transNumber");
				String out_merchant_name = jsonObject
						.getString("out_merchant_name");
				m_nTradeType = 101;
				data.append(StringToAsciiString("CMD"));
				data.append("0500");//银联商城消费
				data.append(StringToAsciiString("acqCode="));
				data.append(StringToAsciiString(""));
				data.append(StringToAsciiString("&merId="));
				data.append(StringToAsciiString(merId));
				// The ASCII hex of merId is cut or zero-padded to 40 characters into m_szMerId.
				// out_merchant_name is kept as the 9F4E source for debitForPurchase. This type
				// leaves m_szAmout unchanged.
				String merName = StringToAsciiString(merId);
				if (merName.length() > 40) {
					m_szMerId = merName.substring(0, 40);
				} else if (merName.length() < 40) {
					StringBuilder sb = new StringBuilder();
					int len = merName.length();
					for (int i = 0; i < 40 - len; i++)
						sb.append("0");
					m_szMerId = merName + sb.toString();
				} else {
					m_szMerId = merName;
				}
				m_szPurChartName = out_merchant_name;
				data.append(StringToAsciiString("&orderAmount="));
				data.append(StringToAsciiString(trade_amount));
				data.append(StringToAsciiString("&orderNumber="));
				data.append(StringToAsciiString(orderNumber));
				data.append(StringToAsciiString("&orderTime="));
				data.append(StringToAsciiString(orderTime));
				data.append(StringToAsciiString("&transNumber="));
				data.append(StringToAsciiString(transNumber));

				data.append(StringToAsciiString("&userId="));
				try {
					String userId = jsonObject.getString("userID");
					if(userId!= null && !userId.isEmpty())
						data.append(StringToAsciiString(userId));
					else
						data.append(StringToAsciiString(m_szUserId));
				} catch (JSONException e) {
					data.append(StringToAsciiString(m_szUserId));
				}

				// When ranNo is present, disId and disAmount become required. A missing one throws
				// and the whole call returns ERR_PARAMESVALUE.
				if (jsonObject.has("ranNo")) {
					String ranNo = jsonObject.getString("ranNo");
					data.append(StringToAsciiString("&rcode="));
					data.append(StringToAsciiString(ranNo));

					String discountId = jsonObject.getString("disId");
					String discountAmount = jsonObject.getString("disAmount");
					data.append(StringToAsciiString("&discountId="));
					data.append(StringToAsciiString(discountId));
					data.append(StringToAsciiString("&discountAmount="));
					data.append(StringToAsciiString(discountAmount));
				}
			}
			else if(trade_type.equals("04")) {
				String trade_amount = jsonObject.getString("trade_amount");
				String merino = jsonObject.getString("transferInCardNo");
				getCurDate();
				getCurTime();

				// Type 04 sends transferInCardNo and stores the amount zero-padded to 12 digits
				// for the transfer step.
				m_nTradeType = 104;
				data.append(StringToAsciiString("CMD"));
				data.append("0900");//转账
				data.append(StringToAsciiString("userId="));
				try {
					String userId = jsonObject.getString("userID");
					if(userId!= null && !userId.isEmpty())
						data.append(StringToAsciiString(userId));
					else
						data.append(StringToAsciiString(m_szUserId));
				} catch (JSONException e) {
					data.append(StringToAsciiString(m_szUserId));
				}
				data.append(StringToAsciiString("&terminalId="));
				data.append(StringToAsciiString(m_szTerminalData));
				data.append(StringToAsciiString("&transferInCardNo="));
				data.append(StringToAsciiString(merino));

				m_szAmout = String.format("%012d", Integer.valueOf(
						trade_amount));
			}
			else {
				return NFCCardManagerUtil.getJsonResultString(2, "ERR_PARAMESVALUE");
			}
			// Every type ends with the same suffix. tinfo holds the nine fields of
			// readTerminalInfo step 01, except that field 04 is sixteen '0' characters instead of
			// card data. The hex is turned into bytes, Base64-encoded, URL-encoded as UTF-8, and
			// converted to hex again.
			data.append(StringToAsciiString("&rich=true"));
			data.append(StringToAsciiString("&mpaychnl=1604"));
			data.append(StringToAsciiString("&tinfo="));
			byte[] infoLow = Base64.encode(hex2byte("01"
					+ String.format("%02X", m_szTerminalData.length())
					+ StringToAsciiString(m_szTerminalData) + "02"
					+ String.format("%02X", m_szTerminalVersion.length())
					+ StringToAsciiString(m_szTerminalVersion) + "03"
					+ String.format("%02X", m_szPubkeyVersion.length())
					+ StringToAsciiString(m_szPubkeyVersion) + "04"
					+ String.format("%02X", "0000000000000000".length())
					+ StringToAsciiString("0000000000000000") + "05"
					+ String.format("%02X", m_szCorrectionFlag.length())
					+ StringToAsciiString(m_szCorrectionFlag) + "06"
					+ String.format("%02X", m_szTerminalModel.length())
					+ StringToAsciiString(m_szTerminalModel) + "07"
					+ String.format("%02X", m_szTerminalData.substring(0, 8).length())
					+ StringToAsciiString(m_szTerminalData.substring(0, 8)) + "08"
					+ String.format("%02X", m_szPinCertSerialIdHex.length() / 2)
					+ m_szPinCertSerialIdHex + "09"
					+ String.format("%02X", m_szCACertSerialIdHex.length() / 2)
					+ m_szCACertSerialIdHex));
			data.append(byte2hex(URLEncoder.encode(new String(infoLow), "utf-8").getBytes()));
			// Code 6 carries the upper-cased request string.
			return NFCCardManagerUtil.getJsonResultString( 6, data.toString().toUpperCase());
		} catch (Exception e) {
			// Any failure, such as a missing JSON key, a non-numeric amount or an unset
			// configuration field, gives the same ERR_PARAMESVALUE result.
			return NFCCardManagerUtil.getJsonResultString( 2, "ERR_PARAMESVALUE");
		}
	}
}
