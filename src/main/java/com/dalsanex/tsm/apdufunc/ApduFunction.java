/*
 * Talks to the secure element through SmartCardMgr using hex-string APDUs. getPamid reads an
 * identifier from one selected applet. getDeafultPayCardAppList selects the TSM applet and parses
 * its application list into DefaultPayCardApp objects, and setDeafultPayCard uses that list to
 * clear the current default before marking a new AID as default. All parsing goes through
 * ApduFunctionUtil, which splits replies into data and status word and walks TLV records by
 * character index. Errors are swallowed: each method prints the stack trace and returns null or an
 * error code.
 */
package com.dalsanex.tsm.apdufunc;

import com.dalsanex.tsm.object.DefaultPayCardApp;
import com.dalsanex.tsm.smartcard.SmartCardMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * Apdu交互的一些函数
 * 
 */
public class ApduFunction {

	/**
	 * 获取PAMID
	 * 
	 * @return
	 */
	public static String getPamid(SmartCardMgr smartCardMgr) {
		// Returns null when selection fails, or when the GET DATA reply is null or shorter than 14
		// hex characters. Otherwise it drops the first 6 characters and the trailing 4-character
		// status word, so a 20-character reply yields the 10 characters at positions 6 to 15.
		try {
			String pamid = null;
			if (smartCardMgr.select("D1560001010001600000000100000000") == null) {
				return pamid;
			}

			String definePAMID = smartCardMgr.sendAPDU("80CA004400");
			if (definePAMID == null) {
				return pamid;
			}
			if (definePAMID.length() < 14) {
				return pamid;
			}

			pamid = definePAMID.substring(6, definePAMID.length() - 4);

			return pamid;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获取应用列表
	 * 
	 * @param smartCardMgr
	 * @return
	 */
	public List<DefaultPayCardApp> getDeafultPayCardAppList(SmartCardMgr smartCardMgr) {

		// Builds the list only from records marked with tag A4. Any failed command, or a top-level
		// record whose tag is not 61, discards the whole result and returns null. An empty data
		// field still enters the outer loop once; getTLV fails on it, and the resulting exception
		// makes the method return null instead of an empty list.
		try {

			List<DefaultPayCardApp> appList = new ArrayList<DefaultPayCardApp>();

			ApduFunctionUtil apduFunctionUtil = new ApduFunctionUtil();

			// select TSM应用
			if (!apduFunctionUtil.equal9000resp(smartCardMgr
					.sendAPDU("00A4040009A00000015143525300"))) {
				return null;
			}

			// 获取应用列表
			String getAppListAPDU = "80F24000024F00";

			String getAppListAPDUResp = smartCardMgr.sendAPDU(getAppListAPDU);

			if (!apduFunctionUtil.equal9000resp(getAppListAPDUResp)) {
				return null;
			}

			ApduResp apduResp = apduFunctionUtil.getValueAndSw(getAppListAPDUResp);

			if (apduResp == null) {
				return null;
			}

			// 解析TLV value
			String value = apduResp.getValue();

			// 记录按照TLV检索位置
			int tlvIndex = 0;

			boolean isPayCard = false;

			// 获取TLV 61-TLV
			do {
				TLV tlv = apduFunctionUtil.getTLV(value, tlvIndex);

				if (!tlv.getTag().equals("61")) {
					return null;
				}

				String tlvValue = tlv.getValue();

				if (tlvValue == null) {
					return null;
				}

				DefaultPayCardApp defaultPayCardApp = new DefaultPayCardApp();

				// 判断是否是银行卡
				int tlvValuePayCardIndex = 0;

				// Walks the nested TLVs of one 61 record. 9F70 sets the active flag from its
				// second byte: 00 is inactive, 01 is active, and anything else leaves the default.
				// 4F supplies the AID, and A4 only marks the record as a pay card.
				do {
					TLV payCardTLV = apduFunctionUtil.getTLV(tlvValue, tlvValuePayCardIndex);

					if (payCardTLV == null) {
						return null;
					}

					String tag = payCardTLV.getTag();
					payCardTLV.getLength();
					String tagValue = payCardTLV.getValue();

					// 标识是否激活
					if (tag.equalsIgnoreCase("9F70")) {

						if (tagValue.substring(2, 4).equals("00")) {
							defaultPayCardApp.setbActive(false);
						} else if (tagValue.substring(2, 4).equals("01")) {
							defaultPayCardApp.setbActive(true);
						}
					}
					// 应用标识
					else if (tag.equalsIgnoreCase("4F")) {

						defaultPayCardApp.setAid(tagValue);
					}
					// 是否银联卡
					else if (tag.equalsIgnoreCase("A4")) {

						isPayCard = true;
					} else {
						// do nothing
					}

					tlvValuePayCardIndex += payCardTLV.getTotalLength();
				} while (tlvValuePayCardIndex < tlvValue.length());

				if (isPayCard == true) {
					appList.add(defaultPayCardApp);
				} else {
					// 本应用忽略
				}

				// Reset so the A4 flag of one record does not carry into the next.
				isPayCard = false;

				tlvIndex += tlv.getTotalLength();

			} while (tlvIndex < value.length());// TLV外层
			return appList;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 设置默认应用
	 * 
	 * @param smartCardMgr
	 * @param setDeafultAid
	 * @return 0-success 1-获取银行卡应用列表失败 2-设置失败 3-系统异常
	 */
	public int setDeafultPayCard(SmartCardMgr smartCardMgr, String setDeafultAid) {

		// Clears every other active app first, then marks the requested AID as default. Only
		// active apps whose AID differs case-insensitively get the P2 00 command. Apps already
		// cleared stay cleared if a later command fails, and the requested AID is sent even if it
		// is absent from the list.
		try {
			ApduFunctionUtil apduFunctionUtil = new ApduFunctionUtil();

			List<DefaultPayCardApp> allAppList = new ArrayList<DefaultPayCardApp>();

			// 1. 获取银行卡列表
			allAppList = getDeafultPayCardAppList(smartCardMgr);

			if (allAppList == null) {
				return 1;
			}

			// 1.1 把默认银行卡置为非默认的
			for (int index = 0; index < allAppList.size(); index++) {

				if (allAppList.get(index).isbActive()) {
					if (!allAppList.get(index).getAid().equalsIgnoreCase(setDeafultAid)) {
						// 发送设置应用状态指令

						StringBuffer cmd = new StringBuffer();

						StringBuffer deleteAppSetTag4Data = new StringBuffer();

						// AID TLV 4F-L-V
						deleteAppSetTag4Data.append("4F");
						deleteAppSetTag4Data.append(apduFunctionUtil.getStringLen(allAppList.get(index)
								.getAid()));
						deleteAppSetTag4Data.append(allAppList.get(index).getAid());

						// 取消默认应用
						cmd.append("80F0");
						cmd.append("01");
						cmd.append("00");
						// Lc counts the bytes of the whole 4F TLV: an 8-byte AID gives an inner
						// length of 8, and 4F plus its length plus the AID makes 10 bytes.
						cmd.append(apduFunctionUtil.getStringLen(deleteAppSetTag4Data.toString()));

						cmd.append(deleteAppSetTag4Data.toString());

						String deleteResp = smartCardMgr.sendAPDU(cmd.toString());

						if (!apduFunctionUtil.equal9000resp(deleteResp)) {
							return 2;
						}
					}
				}

			}

			// 设置应用 TSM应用
			StringBuffer setValue = new StringBuffer();

			// AID TLV 4F-L-V
			setValue.append("4F");
			setValue.append(apduFunctionUtil.getStringLen(setDeafultAid));
			setValue.append(setDeafultAid);

			StringBuffer setApp = new StringBuffer();

			// 设置应用默认应用P1
			setApp.append("80F0");
			setApp.append("01");
			setApp.append("01");
			setApp.append(apduFunctionUtil.getStringLen(setValue.toString()));

			setApp.append(setValue.toString());

			// 发送设置应用状态指令
			if (!apduFunctionUtil.equal9000resp(smartCardMgr.sendAPDU(setApp.toString()))) {
				return 2;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return 3;
		}

		return 0;
	}

}
