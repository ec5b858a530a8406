/*
 * Runs payment transactions and card queries against an NFC card application by building ISO 7816
 * and EMV-style APDUs (SELECT, GET PROCESSING OPTIONS, READ RECORD, GENERATE AC, EXTERNAL
 * AUTHENTICATE, GET DATA) and parsing the BER-TLV replies. Card data, host reply tags and the
 * terminal's own values all collect in one shared map, diMap; DOL data is filled from it and
 * results are returned in it. An online trade takes two calls in order. getMapForOnlineStartTrade
 * selects the application, runs GPO, reads the records and sends the first GENERATE AC, leaving
 * the tag connected. getMapForHostTradeResponse then merges the host reply, may authenticate the
 * issuer, sends the second GENERATE AC and runs an issuer script. getCardOffLineInfo returns
 * single card values and keeps the record data cached in diMap until initCache or a log read
 * clears it.
 */
package com.pelledex.util.applet.pboc;

import com.pelledex.util.jwbaseutil.JWBaseUtil;
import com.pelledex.util.jwbaseutil.JWLog;
import com.pelledex.util.nfccardmanager.NFCCardDef;
import com.pelledex.util.nfccardmanager.NFCCardManagerUtil;
import com.pelledex.util.nfcdrive.Iso7816_nfc.Response;
import com.pelledex.util.nfcdrive.Iso7816_nfc.Tag;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * An instance holds one card session's state in its fields and diMap, so calls for different cards
 * on the same instance must not interleave.
 */
public abstract class PBOCApplet {
	private static void logPbocApplet(String s) {
		JWLog.i("logPbocApplet", s);
	}

	protected final byte[] CUP_RID = { (byte) 0xA0, 0x00, 0x00, 0x03, 0x33, 0x01, 0x01 };
	protected final String SAID = "A0000003330101";

	/**
	 * Values for tag 9C. startTrade picks one from the leading field of its input: 1 gives LOAD, 2
	 * PURCHASE, 3 QUERY and 4 TRANSFER. parseJWLog maps the same codes back to names.
	 */
	private final String PURCHASE = "00";
	private final String LOAD = "60";
	private final String QUERYPRIMARYBALANCE_STRING = "31";
	private final String TRANSFER = "40";

	/**
	 * Maps a full application AID, as read from tag 84, to a card-type name for getCardOffLineInfo
	 * type 7; an AID not listed yields ERR_CARDTYPE.
	 */
	protected HashMap<String, String> APP_PBOC_MAP = new HashMap<String, String>();
	/**
	 * The application selected by startTrade, getData and getOfflineJWLog; it must be set before
	 * they run, since select reads its length.
	 */
	protected String m_szAID;
	protected String serl;
	protected final int SWOK = 0x9000;
	protected String m_sz9F02 = null; // 支付总金额
	protected String m_szPDOL = null; // pdol string

	/**
	 * CDOL1 (tag 8C) and CDOL2 (tag 8D) as found in diMap; GetCDOL loads them and GetCDOLData
	 * turns them into GENERATE AC data.
	 */
	protected String m_szCDOL1 = null;
	protected String m_szCDOL2 = null;
	protected String m_sz9F36 = null;
	protected String m_sz9F26 = null;

	protected String m_szAIP = null; // Tag 82
	protected final String m_sz9F66 = "40000000";
	protected final String m_sz9F7A = "01";

	protected final String m_szDF69 = "00";
	protected final String m_szDF60 = "00";

	protected String m_szchname = null;
	/**
	 * startTrade replaces this with the 9F4E value from its input, which may be null; a null makes
	 * GetTAL fail if the PDOL or a CDOL lists 9F4E.
	 */
	protected String m_sz9F4E = "E58D97E4BAACE993B6E8A18C0000000000000000"; // 商户汉字名称
	protected final String m_sz9F03 = "000000000000"; // 其他金额

	protected final String m_sz9F1A = "0156"; // 终端国家代码
	protected final String m_sz95 = "0080040800";// TVR 终端验证结果
	protected final String m_sz5F2A = "0156"; // 交易货币代码
	protected String m_szCash = null;
	/**
	 * Set per transaction by startTrade; the starting value equals LOAD.
	 */
	protected String m_sz9C = "60"; // Transaction Type 交易类型
	protected final String m_sz9F33 = "604000"; // Terminal Capabilities
												// 终端能力 b-3

	protected String m_sDF62 = null; // balance electrical

	protected String m_sz9A = null; // 交易日期 YYMMDD
	protected String m_sDate = null;
	protected String m_sz9F21 = null; // 交易时间
	protected String m_sz9F37 = null; // 随机数
	protected String m_sz9F27 = null; // 密文信息类型头
	protected String m_sz9F10 = null; // 发卡行应用数据
	protected String m_sz84 = null; // 应用名称
	protected String m_szIDCardType = null; // 证件类型
	protected String m_szIDCardNumber = null; // 证件号
	/**
	 * Tag store keyed by tag hex. GetDGIValue adds every primitive value it parses, a later
	 * duplicate overwriting an earlier one; the DOL builders, result maps and getCardOffLineInfo
	 * read from it. startTrade and getOfflineJWLog clear it after selection.
	 */
	protected HashMap<String, String> diMap = new HashMap<String, String>();
	/**
	 * Display names for log tags; parseJWLog uses the mapped title both as the output label and to
	 * choose how the value is formatted.
	 */
	protected HashMap<String, String> m_tagTitle = new HashMap<String, String>();

	protected PBOCApplet() {
		APP_PBOC_MAP.put("A000000333010101", "借记卡");
		APP_PBOC_MAP.put("A000000333010102", "贷记卡");
		APP_PBOC_MAP.put("A000000333010103", "准贷记卡");
		APP_PBOC_MAP.put("A000000333010106", "纯电子现金卡");

		// 公共标签
		m_tagTitle.put("9A", "交易日期");
		m_tagTitle.put("9F21", "交易时间");
		m_tagTitle.put("9F03", "其他金额");
		m_tagTitle.put("9F02", "交易金额");
		m_tagTitle.put("9F1A", "终端国家代码");
		m_tagTitle.put("5F2A", "交易货币代码");
		m_tagTitle.put("9F4E", "商户名称");
		// 日志标签
		m_tagTitle.put("9C", "交易类型");
		m_tagTitle.put("9F36", "交易序号");

		diMap.clear();
	}

	/**
	 * Second half of an online trade. getMapForOnlineStartTrade must have succeeded on this
	 * instance with the tag still connected, because CDOL2 and the terminal values come from the
	 * diMap it left. hostResponse is hex TLV.
	 */
	protected HashMap<String, String> getMapForHostTradeResponse(Tag tag, String hostResponse) {
		// Drops a script left from an earlier host reply, so the 86 checks below see only this
		// reply's script.
		diMap.remove("86");

		// hex2byte needs two hex characters per byte, so empty or odd-length input is rejected
		// first.
		if ((hostResponse == null) || hostResponse.equals("") || ((hostResponse.length() % 2) != 0)) {
			JWLog.i("nfc", "ExecScript String Error");
			tag.close();
			return NFCCardManagerUtil.getHashMapError("ERR_HOSTRESPONSEERROR");
		}
		// Host tags such as 91 and 86 are merged into the card data, so CDOL2 can draw values from
		// either source.
		GetDGIValue(JWBaseUtil.hex2byte(hostResponse));

		String sz91Data = diMap.get("91");
		if (sz91Data != null) {
			// Tag 91 goes out as the data of EXTERNAL AUTHENTICATE; on failure no second GENERATE
			// AC is sent.
			int ret = externAuth(tag, sz91Data);
			if (SWOK != ret) {
				JWLog.i("nfc", "ExternAuth Failed,ret=" + Integer.toHexString(ret));

				// diMap goes back with 9F27 set to 00, unless a script came with the reply, in
				// which case an error map is returned.
				diMap.put("9F27", "00");

				if (diMap.get("86") != null) {
					return NFCCardManagerUtil.getHashMapError("未执行脚本");
				}

				return diMap;
			}
		}
		if (!GetCDOL(false)) {
			return NFCCardManagerUtil.getHashMapError("ERR_CDOLGET");
		}
		JWLog.i("nfc", "8D " + m_szCDOL2);
		// GenerateAC(false) sends P1 0x40 with CDOL2 data.
		int ret = GenerateAC(tag, false);
		if (SWOK != ret) {
			JWLog.i("nfc", "GAC2 Failed,ret=" + Integer.toHexString(ret));
			diMap.put("9F27", "00");
			// DF31 becomes 0000000000 here only when a script came with the reply; after a
			// successful script it becomes 2000000000.
			if (diMap.get("86") != null) {
				diMap.put("DF31", "0000000000");
			}
			return diMap;
		}

		String strParseResponse = parseGacResponse(tag);
		if (!strParseResponse.equals("STR_OK")) {
			return NFCCardManagerUtil.getHashMapError(strParseResponse);
		}

		String sz86 = diMap.get("86");
		if (sz86 != null) {
			// The whole 86 value is sent as one APDU, so it must hold a complete command.
			ret = doScrpit(tag, sz86);// 执行脚本数据
			if (SWOK != ret) {
				JWLog.i("nfc", "PutData Failed,ret=" + Integer.toHexString(ret));
				if ((SWOK == ret) || (0x6F00 == ret)) {
					return NFCCardManagerUtil.getHashMapError("执行脚本出错");
				}
				return NFCCardManagerUtil.getHashMapError("执行脚本出错");
			}
			diMap.put("DF31", "2000000000");
		}

		// Ends the card session opened by getMapForOnlineStartTrade.
		tag.close();
		return diMap;
	}

	/**
	 * First half of an online trade: startTrade connects, selects, runs GPO and reads the records,
	 * then a first GENERATE AC (P1 0x80) with CDOL1 follows. strCard has the type&TLVhex form
	 * described at startTrade. On success the tag stays connected for getMapForHostTradeResponse.
	 */
	protected HashMap<String, String> getMapForOnlineStartTrade(Tag tag, String strCard) {
		logPbocApplet("begingetMapForOnlineStartTrade");
		String strstartTradeRes = startTrade(tag, strCard);
		if (NFCCardDef.ERR_STRARRAY.contains(strstartTradeRes)) {
			tag.close();
			return NFCCardManagerUtil.getHashMapError(strstartTradeRes);
		}
		if (!GetCDOL(true)) {
			logPbocApplet("GCDOL Failed");
			tag.close();
			return NFCCardManagerUtil.getHashMapError("ERR_CDOLGET");
		}
		logPbocApplet("8C " + m_szCDOL1);
		int ret = GenerateAC(tag, true);
		if (SWOK != ret) {
			logPbocApplet("GAC1 Failed,ret=" + Integer.toHexString(ret));
			tag.close();
			return NFCCardManagerUtil.getHashMapError("ERR_GENERATEAC1");
		}
		String resopnseRes = parseGacResponse(tag);
		if (!resopnseRes.equals("STR_OK")) {
			return NFCCardManagerUtil.getHashMapError(resopnseRes);
		}

		// diMap itself is returned, not a copy, so later calls on this instance change the map the
		// caller holds.
		return diMap;
	}

	/**
	 * Returns STR_OK or an ERR_ code. strCard is type&TLVhex: type 1 to 4 sets 9C, and the hex
	 * must hold 9F02 as exactly 12 hex digits, plus 9A and 9F21; 9F4E is optional. After checking
	 * them it selects m_szAID, runs GPO and reads every AFL record into diMap.
	 */
	private String startTrade(Tag tag, String strCard) {
		boolean b;
		// Closing first gives a fresh connection even if an earlier session left the tag open.
		tag.close();
		try {
			b = tag.connect();
		} catch (Exception e1) {
			e1.printStackTrace();
			return "ERR_NFCINIT";
		}

		if (!b) {
			return "ERR_NFCINIT";
		}

		// 初始化命令
		String[] cList = strCard.split("&");
		// Both the type and the TLV part must be present before cList[1] is read below.
		if (cList.length < 2) {
			NFCCardManagerUtil.getHashMapError("ERR_PARAMESVALUE");
			tag.close();
			return "ERR_PARAMESVALUE";
		}
		if (cList[0].equals("1")) {
			m_sz9C = LOAD;
		} else if (cList[0].equals("2")) {
			m_sz9C = PURCHASE;
		} else if (cList[0].equals("3")) {
			m_sz9C = QUERYPRIMARYBALANCE_STRING;
		} else if (cList[0].equals("4")) {
			m_sz9C = TRANSFER;
		} else {
			return "ERR_PARAMESVALUE";
		}
		// The input goes through diMap only to pick out its values, which are copied to fields
		// before diMap is cleared.
		GetDGIValue(JWBaseUtil.hex2byte(cList[1]));

		m_sz9F02 = diMap.get("9F02");
		if ((m_sz9F02 == null) || (m_sz9F02.length() != 12)) {
			JWLog.i("nfc", "trans amount failed," + m_sz9F02);
			return "ERR_PARAMESVALUE";
		}
		logPbocApplet("parames 9f02 ok");
		m_sz9F4E = diMap.get("9F4E");
		// The unpredictable number is made here for each trade, not taken from the input.
		m_sz9F37 = get9F37();
		logPbocApplet(m_sz9F4E);
		m_sz9A = diMap.get("9A");
		m_sz9F21 = diMap.get("9F21");
		logPbocApplet("datatime:" + m_sz9A + m_sz9F21);

		if ((m_sz9A == null) || (m_sz9F21 == null) || (m_sz9F37 == null)) {
			tag.close();
			return "ERR_PARAMESVALUE";
		}

		int res;
		res = select(tag, m_szAID);
		if (SWOK != res) {
			return "ERR_SELECTAID";
		}

		// Initiate Application Processing
		diMap.clear();

		GetDGIValue(tag.getResponse());

		res = GetProcessOption(tag);
		if (SWOK != res) {
			logPbocApplet("GPO Failed,ret=" + Integer.toHexString(res));
			tag.close();
			return "ERR_GPORESPONSE";
		}

		// AIP and AFL are cut by position, assuming a one-byte tag and one-byte length: hex
		// characters 4 to 8 are the two AIP bytes and the rest is the AFL. A reply shorter than 8
		// characters throws StringIndexOutOfBoundsException.
		m_szAIP = tag.GetRes().substring(4, 8);
		logPbocApplet("AIP " + m_szAIP);
		if (m_szAIP == null) {
			logPbocApplet("Get AIP failed," + tag.GetRes());
			tag.close();
			return "ERR_GPORESPONSE";
		}

		String strAFL = tag.GetRes().substring(8);
		if (strAFL == null) {
			logPbocApplet("Get AIP failed," + tag.GetRes());
			tag.close();
			return "ERR_GPORESPONSE";
		}
		logPbocApplet("GPO success,then readcord");
		if (!ReadAFL(tag, strAFL)) {
			logPbocApplet("Read Record failed");
			tag.close();
			return "ERR_READAFL";
		}
		logPbocApplet("realafl ok");

		return "STR_OK";
	}

	/**
	 * Reads a GENERATE AC reply by position: tag byte, length byte, then 9F27 (1 byte), 9F36 (2),
	 * 9F26 (8) and all remaining bytes as 9F10. The length byte must equal the sum; a length of
	 * 0x20 (32) passes only with a 21-byte (42-character) 9F10. On success the cryptogram and
	 * terminal values go into diMap for the host.
	 */
	private String parseGacResponse(Tag tag) {
		String sz77 = tag.GetRes().substring(0, 2);

		int tagSize = Integer.parseInt(tag.GetRes().substring(2, 4), 16);

		m_sz9F27 = tag.GetRes().substring(4, 6);
		m_sz9F36 = tag.GetRes().substring(6, 10);
		m_sz9F26 = tag.GetRes().substring(10, 26);
		m_sz9F10 = tag.GetRes().substring(26);

		if ((m_sz9F27 == null) || (m_sz9F36 == null) || (m_sz9F26 == null) || (m_sz9F10 == null)) {
			tag.close();
			return "ERR_GENERATEAC1RESPONSE";
		}
		if (((m_sz9F27.length() / 2) != 0x01) || ((m_sz9F36.length() / 2) != 0x02)
				|| ((m_sz9F26.length() / 2) != 0x08)) {
			tag.close();
			return "ERR_GENERATEAC1RESPONSE";
		}

		// 9F10 runs to the end of GetRes, so this sum matches only when the reply holds nothing
		// after 9F10.
		int i = (m_sz9F27.length() / 2) + (m_sz9F36.length() / 2) + (m_sz9F26.length() / 2)
				+ (m_sz9F10.length() / 2);
		if (i != tagSize) {
			JWLog.i("nfc", "Get Response of GAC1 Err," + tag.GetRes());
			tag.close();
			return "ERR_GENERATEAC1RESPONSE";
		}

		if ((m_sz9F27 == null) || (m_sz9F36 == null) || (m_sz9F26 == null) || (m_sz9F10 == null)) {
			JWLog.i("nfc", "Get Response of GAC1 Err," + tag.GetRes());
			tag.close();
			return "ERR_GENERATEAC1RESPONSE";
		}

		int len = m_sz9F10.length() / 2;
		String szLen = String.format("%1$02X", len);
		// 9F37, 9A and 9C are the current trade's values, and 84 is the DF name saved by GetPDOL.
		diMap.put("9F26", m_sz9F26);
		diMap.put("9F27", m_sz9F27);
		diMap.put("9F10", m_sz9F10);
		diMap.put("9F37", m_sz9F37);
		diMap.put("9F36", m_sz9F36);
		diMap.put("95", m_sz95);
		diMap.put("9A", m_sz9A);
		diMap.put("9C", m_sz9C);
		diMap.put("9F02", m_sz9F02);
		diMap.put("5F2A", m_sz5F2A);
		diMap.put("82", m_szAIP);
		diMap.put("9F1A", m_sz9F1A);
		diMap.put("9F03", m_sz9F03);
		diMap.put("9F33", m_sz9F33);
		diMap.put("84", m_sz84);
		return "STR_OK";
	}

	/**
	 * SELECT by name: 00 A4 04 00, Lc as the AID byte count, then the AID. SAID has 14 hex
	 * characters, giving 00A4040007A0000003330101.
	 */
	protected int select(Tag tag, String strAID) {
		int res;
		String szCmd = "00A4" + "0400";
		szCmd += String.format("%1$02X", strAID.length() / 2);
		szCmd += strAID;
		res = tag.sendAPDU(szCmd);
		return res;
	}

	@SuppressWarnings("unused")
	private int GetData(Tag tag, String TagName) {
		int res;
		String szCmd = "80CA" + TagName;

		res = tag.sendAPDU(szCmd);
		return res;
	}

	/**
	 * Left-pads the decimal form of i with zeros to nLen, or keeps its leftmost nLen digits: (42,
	 * 5) gives 00042 and (123456, 4) gives 1234.
	 */
	private String int2String(int i, int nLen) {
		String s = Integer.toString(i);
		int j = nLen - s.length();
		if (j >= 0) {
			for (int k = 0; k < j; k++)
				s = "0" + s;
		} else {
			s = s.substring(0, nLen);
		}
		return s;
	}

	/**
	 * READ RECORD (-78 is 0xB2) of record j. P2 puts the SFI i into its upper five bits and sets
	 * 0x04, marking P1 as a record number; SFI 11 gives P2 0x5C.
	 */
	private static int readRecord(Tag tag, byte i, byte j) {
		byte[] bs;
		bs = new byte[4];
		bs[0] = 0;
		bs[1] = -78;
		bs[2] = j;
		byte b0 = (byte) (i << 3);
		b0 = (byte) (b0 | (byte) 0x04);
		bs[3] = b0;
		return tag.sendAPDU(JWBaseUtil.byte2hex(bs));
	}

	/**
	 * Same command, but i is used unshifted, because the first AFL byte already holds the SFI in
	 * its upper five bits; AFL byte 08 gives P2 0C.
	 */
	private static int readSFI(Tag tag, byte i, byte j) throws InterruptedException {
		byte[] bs;
		bs = new byte[4];
		bs[0] = 0;
		bs[1] = -78;
		bs[2] = j;
		byte b0 = i;
		b0 = (byte) (b0 | (byte) 0x04);
		bs[3] = b0;
		return tag.sendAPDU(JWBaseUtil.byte2hex(bs));
	}

	/**
	 * EXTERNAL AUTHENTICATE: 00 82 00 00, a one-byte Lc from the hex length, then the issuer data
	 * s.
	 */
	private static int externAuth(Tag tag, String s) {

		String st = "00820000";
		try {

			st += String.format("%1$02X", (s.length() / 2));
			st += s;
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		return tag.sendAPDU(st);
	}

	/**
	 * s is sent unchanged; no header is added.
	 */
	private static int doScrpit(Tag tag, String s) {
		return tag.sendAPDU(s);
	}

	/**
	 * b picks the first GENERATE AC (P1 0x80, CDOL1, asks for an ARQC) or the second (P1 0x40,
	 * CDOL2, asks for a TC). When GetTAL cannot fill the DOL it returns -1, which callers treat
	 * like any non-9000 status.
	 */
	private int GenerateAC(Tag tag, boolean b) {
		int res;
		String command;
		if (b) {
			command = "80AE8000";
		} else {
			command = "80AE4000";
		}
		String cdol = GetCDOLData(b);
		logPbocApplet("cdol:" + cdol);
		if (cdol.equals("ERR_TALERROR")) {
			return -1;
		}
		command += String.format("%02X", cdol.length() / 2);
		res = tag.sendAPDU(command + cdol);
		return res;
	}

	/**
	 * Reads the PDOL from the FCI in diMap, fills it and wraps the data in tag 83; returns -1
	 * without sending when either step fails.
	 */
	private int GetProcessOption(Tag tag) {
		int res;
		if (!GetPDOL()) {
			return -1;
		}
		String pdol = GetPDOLData();
		int len = pdol.length() / 2;
		// GetTAL returns "ERR_TALERROR" when a PDOL tag cannot be filled. An empty PDOL gives len 0
		// and is still sent.
		if (pdol.equals("ERR_TALERROR")) {
			return -1;
		}
		// Lc counts the 83 tag and its length byte: 4 bytes of data give len 4, Lc 06 and the
		// prefix 80A800000683 04.
		pdol = String.format("80A80000%1$02X" + "83%2$02X", len + 2, len) + pdol;
		JWLog.i("nfc", "GPO CMD is " + pdol);
		res = tag.sendAPDU(pdol);

		return res;
	}

	/**
	 * Builds DOL data by walking the tag-length list and appending each tag's diMap value, which
	 * must exist with exactly the listed byte count or the whole result is ERR_TALERROR. DOL bytes
	 * 9F 02 06 95 05 need a 12-character 9F02 and a 10-character 95.
	 */
	private String GetTAL(byte[] bDol) {
		String result = new String();
		int TagLen = 0;
		int ValueLen = 0;
		while (bDol.length > 0) {
			TagLen = 1;
			// Low five bits all set in the first byte marks a two-byte tag; only one- or two-byte
			// tags are read.
			if ((JWBaseUtil.Bytes2Int(JWBaseUtil.SubBytes(bDol, 0, TagLen)) & 0x1F) == 0x1F) {
				TagLen = 2;
			}
			byte[] baTag = JWBaseUtil.SubBytes(bDol, 0, TagLen);
			bDol = JWBaseUtil.SubBytes(bDol, TagLen, bDol.length);
			ValueLen = JWBaseUtil.Bytes2Int(JWBaseUtil.SubBytes(bDol, 0, 1));
			bDol = JWBaseUtil.SubBytes(bDol, 1, bDol.length);
			// A length byte above 0x80 is long form: its low bits count the length bytes that
			// follow, so 81 1A gives 26.
			if (ValueLen > 0x80) {
				ValueLen = ValueLen - 0x80;
				int tData = JWBaseUtil.Bytes2Int(JWBaseUtil.SubBytes(bDol, 0, ValueLen));
				bDol = JWBaseUtil.SubBytes(bDol, ValueLen, bDol.length);
				ValueLen = tData;
			}
			String TagValue = diMap.get(JWBaseUtil.byte2hex(baTag));
			if ((TagValue != null) && (TagValue.length() / 2 == ValueLen)) {
				result += TagValue;
			} else {
				logPbocApplet("ERRORTAG" + JWBaseUtil.byte2hex(baTag) + "VALUE" + TagValue);
				result = "ERR_TALERROR";
				break;
			}

		}

		return result;
	}

	/**
	 * Parses BER-TLV bytes into diMap. Constructed tags (bit 0x20 of the first tag byte) are
	 * parsed recursively, so only primitive values are stored, keyed by tag hex. Returns 0 when
	 * all bytes are used and -1 if parsing throws; entries stored before the throw stay in diMap.
	 */
	protected int GetDGIValue(byte[] bout) {
		int TagLen = 0;
		int LenLen = 1;
		int ValueLen = 0;
		int tag1 = 0;
		try {
			while (bout.length > 0) {
				LenLen = 1;
				TagLen = 1;
				byte[] firstTagByte = JWBaseUtil.SubBytes(bout, 0, TagLen);
				boolean b = JWBaseUtil.convertIntToBoolean(JWBaseUtil.Bytes2Int(firstTagByte) & 0x20);
				if ((JWBaseUtil.Bytes2Int(firstTagByte) & 0x1F) == 0x1F) {
					TagLen = 2;
				}
				byte[] baTag = JWBaseUtil.SubBytes(bout, 0, TagLen);
				bout = JWBaseUtil.SubBytes(bout, TagLen, bout.length);
				ValueLen = JWBaseUtil.Bytes2Int(JWBaseUtil.SubBytes(bout, 0, LenLen));
				bout = JWBaseUtil.SubBytes(bout, LenLen, bout.length);
				if (ValueLen > 0x80) {
					ValueLen = ValueLen - 0x80;
					tag1 = JWBaseUtil.Bytes2Int(JWBaseUtil.SubBytes(bout, 0, ValueLen));
					bout = JWBaseUtil.SubBytes(bout, ValueLen, bout.length);
					ValueLen = tag1;
				}
				byte[] baValue = JWBaseUtil.SubBytes(bout, 0, ValueLen);
				bout = JWBaseUtil.SubBytes(bout, ValueLen, bout.length);
				if (b) {
					GetDGIValue(baValue);
				} else {
					String sTag = JWBaseUtil.toHexString(baTag, 0, baTag.length);
					String sValue = JWBaseUtil.toHexString(baValue, 0, baValue.length);
					diMap.put(sTag, sValue);
				}
			}
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Each AFL entry is 8 hex characters: SFI byte, first record, last record and a fourth byte
	 * not used here. Entry 08010300 reads records 1 to 3 with P2 0C. A failed record leaves the
	 * loop running but makes the result false; an interrupt stops only the current entry.
	 * Characters past the last full entry are ignored.
	 */
	private boolean ReadAFL(Tag tag, String strAFL) {
		final int AFL_OFFSET = 8;
		int afltime = strAFL.length() / AFL_OFFSET;
		boolean readSuccess = true;
		for (int i = 0; i < afltime; i++) {
			String oneAfl = strAFL.substring(i * AFL_OFFSET, i * AFL_OFFSET + AFL_OFFSET);
			int sfi = Integer.parseInt(oneAfl.substring(0, 2), 16);
			String pre = oneAfl.substring(2, 4);
			String post = oneAfl.substring(4, 6);
			int iPre = Integer.parseInt(pre, 16);
			int iPost = Integer.parseInt(post, 16);
			for (int idx = iPre; idx <= iPost; idx++) {
				int ret;
				try {
					ret = readSFI(tag, (byte) sfi, (byte) idx);
					if (SWOK == ret) {
						GetDGIValue(tag.getResponse());
					} else {
						readSuccess = false;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
					readSuccess = false;
					break;

				}

			}
		}

		return readSuccess;
	}

	/**
	 * 9F38 must be in the FCI or GPO is not sent. 84, the DF name, is kept for parseGacResponse to
	 * return.
	 */
	private boolean GetPDOL() {
		m_szPDOL = diMap.get("9F38");
		m_sz84 = diMap.get("84");
		if (m_szPDOL == null) {
			JWLog.i("nfc", "Get PDOL Failed");
			return false;
		}
		JWLog.i("nfc", "PDOL " + m_szPDOL);
		return true;
	}

	/**
	 * Puts the trade's terminal values into diMap so GetTAL can find them for the PDOL; they stay
	 * there for the later CDOL1 and CDOL2 builds.
	 */
	private String GetPDOLData() {
		diMap.put("9F66", m_sz9F66);
		diMap.put("9F02", m_sz9F02);
		diMap.put("9F03", m_sz9F03);
		diMap.put("9F1A", m_sz9F1A);
		diMap.put("95", m_sz95);
		diMap.put("5F2A", m_sz5F2A);
		diMap.put("9A", m_sz9A);
		diMap.put("9C", m_sz9C);
		diMap.put("9F7A", m_sz9F7A);
		diMap.put("9F37", m_sz9F37);
		diMap.put("DF69", m_szDF69);
		diMap.put("DF60", m_szDF60);
		diMap.put("9F21", m_sz9F21);
		diMap.put("9F4E", m_sz9F4E);
		return GetTAL(JWBaseUtil.hex2byte(m_szPDOL));
	}

	/**
	 * CDOL1 must come from the records ReadAFL read; CDOL2 may come from the records or the merged
	 * host reply.
	 */
	private boolean GetCDOL(boolean b) {
		if (b == true) {
			m_szCDOL1 = diMap.get("8C");
		} else {
			m_szCDOL2 = diMap.get("8D");
		}

		return b ? (m_szCDOL1 != null) : (m_szCDOL2 != null);
	}

	/**
	 * GetCDOL(b) must have returned true first, since this decodes the field it set.
	 */
	private String GetCDOLData(boolean b) {
		if (b == true) {
			return GetTAL(JWBaseUtil.hex2byte(m_szCDOL1));
		} else {
			return GetTAL(JWBaseUtil.hex2byte(m_szCDOL2));
		}
	}

	@SuppressWarnings("unused")
	private void parseInfo20(Response res) {
		m_szIDCardType = null;
		m_szIDCardNumber = null;
		m_szchname = null;

		if (!res.isOkey()) {
			return;
		}

		byte[] bs = res.getBytes();
		m_szchname = JWBaseUtil.tagTrace((short) 0x5F20, bs, 0, res.size(), "GBK", false);
		m_szIDCardNumber = JWBaseUtil.tagTrace((short) 0x9f61, bs, 0, res.size(), "UTF-8", false);
		m_szIDCardType = JWBaseUtil.tagTrace((short) 0x9f62, bs, 0, res.size(), "UTF-8", true);
	}

	/**
	 * Skips the first three bytes of a GET DATA reply (two tag bytes and a length byte) and keeps
	 * the next 6 bytes as hex. Type 1 sets m_szCash, 8 sets m_sDF62, and any other type changes
	 * nothing.
	 */
	protected void parseBalanceHEX(byte[] bs, int type) {
		switch (type) {
		case 1:
			m_szCash = JWBaseUtil.toHexString(bs, 3, 6);
			break;
		case 8:
			m_sDF62 = JWBaseUtil.toHexString(bs, 3, 6);
			break;
		default:

			break;
		}
	}

	/**
	 * Drops leading zeros by parsing as a decimal int: 000000001234 becomes 1234. Values above
	 * 2147483647 or non-decimal digits throw NumberFormatException.
	 */
	protected String parseBalance(String szBalance) {
		int tag = Integer.valueOf(szBalance);
		szBalance = String.valueOf(tag);
		return szBalance;
	}

	/**
	 * Shuffles the sixteen hex digits with SecureRandom and keeps positions 1 to 8, giving 8 hex
	 * characters (4 bytes) with no repeated digit.
	 */
	private String get9F37() {
		String[] a = new String[16];
		a[0] = "0";
		a[1] = "1";
		a[2] = "2";
		a[3] = "3";
		a[4] = "4";
		a[5] = "5";
		a[6] = "6";
		a[7] = "7";
		a[8] = "8";
		a[9] = "9";
		a[10] = "A";
		a[11] = "B";
		a[12] = "C";
		a[13] = "D";
		a[14] = "E";
		a[15] = "F";
		List<String> list = Arrays.asList(a);
		Collections.shuffle(list, new SecureRandom());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < list.size(); i++) {
			sb.append(list.get(i));
		}

		return sb.toString().substring(1, 9);
	}

	/**
	 * Returns one card value chosen by nType 1 to 11, or an ERR_ code. Record data is read once
	 * and reused while 5A stays in diMap; balances and the log are read from the card on each
	 * call.
	 */
	protected String getCardOffLineInfo(Tag tag, int nType) {

		// initCache and a log read clear diMap, so the next call here runs the full read again.
		if (diMap.get("5A") == null) {
			String strRes = getAPPInfo(tag, m_szAID);
			if (strRes != "STR_OK") {
				return strRes;
			}
		}

		String r;
		switch (nType) {
		case 1:
		{
			// 电子现金
			r = getData(tag, (byte) 0x9f, (byte) 0x79, m_szAID);
			if (NFCCardDef.ERR_STRARRAY.contains(r)) {
				return r;
			}
			// The GET DATA reply begins with a two-byte tag and a length byte, so skipping 6 hex
			// characters leaves the amount: 9F7906000000001234 gives 1234.
			r = parseBalance(r.substring(6));
			return r;
		}
		case 2:
		{
			// 卡号
			r = diMap.get("5A").replaceAll("f|F", "");
			return r;
		}
		case 3:
		{
			// 卡有效期信息
			r = "20" + diMap.get("5F25") + "20" + diMap.get("5F24");
			return r;
		}
		case 4:// 证件类型
		{
			r = diMap.get("9F62");
			if (r == null) {
				return "ERR_NOTAG";
			}
			if (r.equals("00")) {
				return "身份证";
			} else if (r.equals("01")) {
				return "军官证";
			} else if (r.equals("02")) {
				return "护照";
			} else if (r.equals("03")) {
				return "入境";
			} else if (r.equals("04")) {
				return "临时身份证";
			} else if (r.equals("05")) {
				return "其他证件";
			} else {
				return r;
			}
		}
		case 5:// 证件号
		{
			r = diMap.get("9F61");
			if (r == null) {
				return "ERR_NOTAG";
			}

			// Decoded with the platform default charset, unlike the GBK used for the name.
			return new String(JWBaseUtil.hex2byte(r));

		}
		case 6: // 中文姓名
		{
			r = diMap.get("5F20");
			if (r == null) {
				return "ERR_NOTAG";
			}
			byte[] nameBytes = JWBaseUtil.hex2byte(r);
			try {
				String str = new String(nameBytes, "GBK");
				r = str;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return "ERR_NOTAG";
			}
			return r;
		}
		case 7: {// 卡种
			// 84 is the DF name from the FCI, matched against the full AIDs in APP_PBOC_MAP.
			String strAID = diMap.get("84");
			if (APP_PBOC_MAP.containsKey(strAID)) {
				return APP_PBOC_MAP.get(strAID);
			} else {
				return "ERR_CARDTYPE";
			}
		}
		case 8: // 电子现金 (DF62)
		{
			r = getData(tag, (byte) 0xdf, (byte) 0x62, m_szAID);
			if (NFCCardDef.ERR_STRARRAY.contains(r)) {
				return r;
			}
			return parseBalance(r.substring(6));

		}
		case 9: // 电子现金 (9F77)
		{
			r = getData(tag, (byte) 0x9f, (byte) 0x77, m_szAID);
			if (NFCCardDef.ERR_STRARRAY.contains(r)) {
				return r;
			}
			return parseBalance(r.substring(6));
		}
		case 10:
		{
			// getOfflineJWLog clears diMap, so the record cache is gone after this case.
			r = getOfflineJWLog(tag, m_szAID);
			if (NFCCardDef.ERR_STRARRAY.contains(r)) {
				return r;
			}
			return r;
		}
		case 11:// 卡序列号
		{

			{
				// Gives null, not an ERR_ code, when 5F34 was not in the records.
				return diMap.get("5F34");
			}
		}
		default: {
			return "ERR_PARAMESTYPE";
		}
		}

	}

	/**
	 * Reselects the application and takes the log SFI from the first byte of 9F4D in the FCI, or
	 * 11 when 9F4D is absent. It then gets the log format 9F4F and reads log records 1 to 10, and
	 * parseJWLog formats them.
	 */
	private String getOfflineJWLog(Tag tag, String szAID) {

		tag.close();
		boolean b = tag.connect();
		if (!b) {
			return "ERR_NFCCONNECT";
		}

		if (select(tag, szAID) != SWOK) {
			return "ERR_SELECTAID";
		}
		diMap.clear();
		GetDGIValue(tag.getResponse());
		int nLogSFI;
		String sz9F4D = diMap.get("9F4D");
		if (sz9F4D == null) {
			nLogSFI = 11;
		} else {
			JWLog.i("nfc", "9F4D = " + sz9F4D);
			nLogSFI = Integer.parseInt(sz9F4D.substring(0, 2), 16);
		}

		int ret = tag.getData((byte) 0x9f, (byte) 0x4f);
		if (ret != SWOK) {
			return "ERR_GETDATA";
		}
		GetDGIValue(tag.getResponse());
		String szTag9f4f = diMap.get("9F4F");
		ArrayList<String> listRecords = new ArrayList<String>();

		// Reading stops at the first non-9000 status, so only an unbroken run from record 1 is
		// kept; no record at all gives ERR_GETBALANCE.
		for (byte i = 1; i < 11; i++) {
			if (SWOK == readRecord(tag, (byte) nLogSFI, i)) {
				listRecords.add(tag.GetRes());
			} else {
				break;
			}
		}
		if (listRecords.size() == 0) {
			return "ERR_GETBALANCE";
		}
		return parseJWLog(JWBaseUtil.hex2byte(szTag9f4f), listRecords);
	}

	/**
	 * Turns the log format DOL into an ordered list of tag and byte-length pairs, then cuts each
	 * record's hex into pieces of those lengths. Pieces are written as title:value, joined by '|',
	 * and records by '&'. A record shorter than the format makes the whole result ERR_GETLOG;
	 * bytes past the last field are dropped.
	 */
	private String parseJWLog(byte[] dol, ArrayList<String> szLogData) {
		int TagLen;
		int ValueLen;
		StringBuilder sbFinal = new StringBuilder();

		ArrayList<LogTitle> alRandLen = new ArrayList<LogTitle>();

		while (dol.length > 0) {
			TagLen = 1;
			if ((JWBaseUtil.Bytes2Int(JWBaseUtil.SubBytes(dol, 0, TagLen)) & 0x1F) == 0x1F) {
				TagLen = 2;
			}
			byte[] baTag = JWBaseUtil.SubBytes(dol, 0, TagLen);
			dol = JWBaseUtil.SubBytes(dol, TagLen, dol.length);
			ValueLen = JWBaseUtil.Bytes2Int(JWBaseUtil.SubBytes(dol, 0, 1));
			dol = JWBaseUtil.SubBytes(dol, 1, dol.length);
			if (ValueLen > 0x80) {
				ValueLen = ValueLen - 0x80;
				int tData = JWBaseUtil.Bytes2Int(JWBaseUtil.SubBytes(dol, 0, ValueLen));
				dol = JWBaseUtil.SubBytes(dol, ValueLen, dol.length);
				ValueLen = tData;
			}
			String szTag = JWBaseUtil.byte2hex(baTag);
			alRandLen.add(new LogTitle(szTag, ValueLen));

		}

		for (int i = 0; i < szLogData.size(); i++) {
			StringBuilder sbOnejWLog = new StringBuilder();
			sbOnejWLog.append(szLogData.get(i));

			for (int j = 0; j < alRandLen.size(); j++) {
				LogTitle temp = alRandLen.get(j);
				if (sbOnejWLog.length() < temp.m_nLen * 2) {
					return "ERR_GETLOG";
				}
				String szTag = sbOnejWLog.substring(0, temp.m_nLen * 2);
				sbOnejWLog.delete(0, temp.m_nLen * 2);
				String sztagtrue = temp.m_szTitle;

				// Tags without a title keep their hex as the label and their raw value.
				if (m_tagTitle.containsKey(sztagtrue)) {
					sztagtrue = m_tagTitle.get(sztagtrue);
				}

				sbFinal.append(sztagtrue);
				sbFinal.append(':');

				// Amounts become currency text, dates gain a 20 prefix, the merchant name is GBK
				// text, the counter goes from hex to decimal and known 9C codes become names.
				if (sztagtrue.equals("交易金额") || sztagtrue.equals("其他金额")) {
					szTag = getBalanceOutString(szTag);
				} else if (sztagtrue.equals("交易日期")) {
					szTag = "20" + szTag;
				} else if (sztagtrue.equals("商户名称")) {

					byte[] b = JWBaseUtil.hex2byte(szTag);
					String s;
					try {
						s = new String(b, "GBK");
						szTag = s;
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						return "ERR_NOTAG";
					}
				} else if (sztagtrue.equals("交易序号")) {
					// Counter 001A becomes 26.
					szTag = String.valueOf(Integer.valueOf(szTag, 16));
				} else if (sztagtrue.equals("交易类型")) {
					if (szTag.equals("60")) {
						szTag = "圈存";
					} else if (szTag.equals("00")) {
						szTag = "联机账户消费";
					} else if (szTag.equals("31")) {
						szTag = "主账户查询";
					} else if (szTag.equals("40")) {
						szTag = "转账";
					}
				}

				sbFinal.append(szTag);

				if (j < alRandLen.size() - 1) {
					sbFinal.append('|');
				}

			}
			if (i < szLogData.size() - 1) {
				sbFinal.append('&');
			}
		}
		return sbFinal.toString();
	}

	/**
	 * Treats the last two digits as the fraction after stripping zeros: 000000001234 gives 12.34元,
	 * 50 gives 0.50元, 5 gives 0.05元 and all zeros gives 0.00元.
	 */
	private String getBalanceOutString(String szTag) {
		String r = parseBalance(szTag);
		if (r.length() == 2) {
			r = "0." + r + "元";
		} else if (r.length() == 1) {
			r = "0.0" + r + "元";
		} else {
			r = r.substring(0, r.length() - 2) + "." + r.substring(r.length() - 2, r.length()) + "元";
		}
		return r;
	}

	@SuppressWarnings("unused")
	private static boolean addJWLog(Response res, ArrayList<byte[]> listLog) {
		if (!res.isOkey()) {
			return false;
		}

		byte[] bs = res.getBytes();
		if (bs.length < 0) {
			return false;
		}

		listLog.add(bs);
		return true;
	}

	@SuppressWarnings("unused")
	private static String parseJWLog(ArrayList<byte[]> list) {
		int i;
		StringBuilder sbBuf = new StringBuilder();
		if (list == null) {
			return null;
		}

		for (byte[] ab : list) {
			sbBuf.append(JWBaseUtil.byte2hex(ab));
			sbBuf.append("|");
		}

		i = sbBuf.length();
		sbBuf.deleteCharAt(i - 1);
		return sbBuf.toString();
	}

	/**
	 * Reconnects, reselects szAid and sends GET DATA for tag t_id1 t_id2. GetRes is returned as
	 * is; callers skip its first 6 hex characters.
	 */
	protected String getData(Tag nfcTag, byte t_id1, byte t_id2, String szAid) {
		int ret;
		nfcTag.close();
		boolean r = nfcTag.connect();
		if (!r) {
			return "ERR_NFCCONNECT";
		}

		ret = select(nfcTag, szAid);
		if (ret != SWOK) {
			return "ERR_SELECTAID";
		}
		ret = nfcTag.getData(t_id1, t_id2);
		if (ret != SWOK) {
			return "ERR_GETDATAPARAMES";
		}
		return nfcTag.GetRes();
	}

	/**
	 * The string meets startTrade's checks: type 1, 9F4E of 20 zero bytes, 9F02 of 6 zero bytes
	 * (the required 12 digits), and 9A and 9F21 of 3 zero bytes each. On success the card records
	 * are in diMap.
	 */
	protected String getAPPInfo(Tag tag, String szAid) {
		@SuppressWarnings("unused")
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINESE);

		// 以全零参数启动一次圈存交易，只为读取卡片记录
		String firstParam = "1&9F4E1400000000000000000000000000000000000000009F02060000000000009A030000009F2103000000";

		String strRes = startTrade(tag, firstParam);
		if (NFCCardDef.ERR_STRARRAY.contains(strRes)) {
			return strRes;
		} else {
			return "STR_OK";
		}
	}

	/**
	 * Forgets the cached card data, so the next getCardOffLineInfo reads the card again.
	 */
	protected void initCache() {
		diMap.clear();
	}

}
