/*
 * Routes APDU strings to a card by path number. Path 0 goes through SIMCardManager, path 2
 * transceives on ICCardManager's IsoDep, and any other path returns null. One instance per path is
 * cached in a static array. getInstance creates it lazily, and closePath or closeAll clears it, so
 * the next getInstance builds a fresh one and, for the SIM path, reruns reader setup. sendAPDU
 * adds status-word handling on top of the single raw exchange done by sendAPDU_normal.
 */
package com.dalsanex.tsm.smartcard;

import com.dalsanex.tsm.util.ConversionTools;
import com.dalsanex.tsm.util.TerminalDataUtil;

public class SmartCardMgr {
	public static final int CLA_00 = 0;
	public static final int CLA_01 = 1;
	public static final int CLA_02 = 2;
	public static final int CLA_03 = 3;
	public static final int CLA_DEFAULT = CLA_00;// 如果不处理CLA，则以00为默认

	public static final int CARD_PATH_SIM = 0;// SIM卡通道
	public static final int CARD_PATH_SD = 1;// SD 卡通道
	public static final int CARD_PATH_IC = 2;// 非接卡通道

	public static final int CARD_PATH_DEFAULT = CARD_PATH_SIM;// 如果不处理CARDPATH，则以CARD_PATH_SIM为默认
	/**
	 * Indexed by transType, with ten slots, so a path number of 10 or more throws
	 * ArrayIndexOutOfBoundsException in getInstance.
	 */
	public static SmartCardMgr[] mSmartCardMgr = new SmartCardMgr[10];// SmartCardMgr[0]就代表SIm卡通道

	private int transType = CARD_PATH_DEFAULT;

	/**
	 * 刷新数据
	 * 
	 * @param transType
	 */
	public SmartCardMgr(int transType) {
		this.transType = transType;
		switch (transType) {

		case CARD_PATH_SIM: {// SIM卡
			mSmartCardMgr[0] = this;
			if (SIMCardManager.getInstance() != null) {
				// SIM reader setup runs at construction only when a SIMCardManager already exists,
				// and its result code is ignored.
				SIMCardManager.getInstance().init();
			}
		}
			break;
		}
	}

	/**
	 * 获取指定通道的实例
	 * 
	 * @return
	 */
	public static SmartCardMgr getInstance(int transType) {
		if (mSmartCardMgr[transType] == null) {
			mSmartCardMgr[transType] = new SmartCardMgr(transType);
		}
		return mSmartCardMgr[transType];
	}

	public String select(String aid) {
		switch (this.transType) {
		case CARD_PATH_SIM: {// SIM卡
			TerminalDataUtil.printLog("SIM_IN : select_aid:" + aid);
			String select_response = SIMCardManager.getInstance().select(aid);
			TerminalDataUtil.printLog("SIM_OUT: select_response:"
					+ select_response);
			return select_response;
		}
		}
		return null;
	}

	public String sendAPDU_normal(String apdu) {
		try {
			switch (this.transType) {
			case CARD_PATH_SIM: {// SIM卡
				show_apdu_log(apdu, true);
				String response = SIMCardManager.getInstance().sendAPDU(apdu);
				show_apdu_log(response, false);
				return response;
			}
			case CARD_PATH_IC: {// IC卡
				show_apdu_log(apdu, true);
				byte[] tmp = ICCardManager.isodep.transceive(ConversionTools
						.stringToByteArr(apdu));
				String response = ConversionTools.ByteArrayToString(tmp,
						tmp.length);
				show_apdu_log(response, false);
				return response;
			}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String sendAPDU(String apdu) {
		try {
			String data = this.sendAPDU_normal(apdu);
			if (data == null) {
				return null;
			}
			// The last four hex characters are the status word SW1 SW2; a reply shorter than four
			// characters throws here and ends up as null through the catch.
			String subDATA = data.substring(data.length() - 4);
			if (!subDATA.equals("9000")) {
				String SW1 = subDATA.substring(0, 2);
				String SW2 = subDATA.substring(2, 4);
				// Only 61 and 6C trigger a second exchange, and every other non-9000 status is
				// returned unchanged. For 6C the command loses its last byte, but never below the
				// 8-character header, and gains SW2: "00B2010C00" with SW "6C1A" becomes
				// "00B2010C1A".
				if (SW1.equalsIgnoreCase("61") || SW1.equalsIgnoreCase("6C")) {
					// GET RESPONSE with Le taken from SW2, e.g. "6110" sends "00C0000010"; "6Cxx"
					// re-sends the command with Le xx. The reply replaces the first one entirely.
					String sApdu = SW1.equalsIgnoreCase("6C") ? apdu.substring(0, Math.max(8, apdu.length() - 2)) + SW2 : "00C00000" + SW2;
					String sRtnApdu = this.sendAPDU_normal(sApdu);
					if (sRtnApdu == null) {
						return null;
					} else {
						return sRtnApdu;
					}
				} else {
					return data;
				}
			} else {
				return data;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void closePath() {
		switch (this.transType) {
		case CARD_PATH_SIM: {// SIM卡
			SIMCardManager.getInstance().closeChannel();
		}
			break;
		}
		// Runs for every path, so the next getInstance for this path builds a new manager.
		mSmartCardMgr[this.transType] = null;
	}

	public void closeAll() {
		// 是否关闭所有通道
		SIMCardManager.getInstance().closeChannel();
		// Every slot is cleared, but only the SIM channel is closed.
		for (int i = 0; i < mSmartCardMgr.length; i++) {
			mSmartCardMgr[i] = null;
		}
	}

	public void uninit() {
		closeAll();
	}

	/**
	 * Builds the tag from the path, e.g. "SIM_IN :" before an outgoing SIM command; an unknown
	 * path gets an empty tag.
	 */
	private void show_apdu_log(String content, boolean isIN) {
		String tag = "";
		switch (this.transType) {
		case CARD_PATH_SIM: {
			tag = "SIM_";
			break;
		}
		case CARD_PATH_SD: {
			tag = "SD__";
			break;
		}
		case CARD_PATH_IC: {
			tag = "IC__";
			break;
		}
		}
		TerminalDataUtil.printLog(tag + (isIN ? "IN :" : "OUT:") + content);
	}
}
