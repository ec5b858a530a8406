/*
 * Holds one Open Mobile API session and at most one logical channel, shared by every caller
 * through the static instance. initReader must succeed first: it picks the sole reader, or else
 * the first whose name contains UICC or SIM, and opens a session on it. select then replaces any
 * open channel with a new one for the AID. sendAPDU turns a hex SELECT into such a channel switch
 * and transmits any other command on the current channel. uninit closes the session and drops the
 * instance, so the next getInstance starts with no session.
 */
package com.dalsanex.tsm.smartcard;

import com.dalsanex.tsm.util.ConversionTools;

import org.simalliance.openmobileapi.Channel;
import org.simalliance.openmobileapi.Reader;
import org.simalliance.openmobileapi.SEService;
import org.simalliance.openmobileapi.Session;

/**
 * SIM卡管理类
 * 
 */
public class SmartCardOpenmobile {
	static SmartCardOpenmobile mSmartCardSim;// 自身实例
	Session session;
	Channel channel;

	public static SmartCardOpenmobile getInstance() {
		if (mSmartCardSim == null) {
			mSmartCardSim = new SmartCardOpenmobile();
			return mSmartCardSim;
		} else {
			return mSmartCardSim;
		}
	}

	public int initReader(SEService mSmartCardSim) {

		// Check service connection
		if (mSmartCardSim == null) {
			return 1;
		}

		Reader[] readers;
		Reader reader = null;
		int nReader = -1;

		try {
			readers = mSmartCardSim.getReaders();
			// Return codes: 1 for no service or no readers, 2 for no matching reader, 3 for no
			// session, 4 for an exception.
			if (readers.length < 1)
				return 1;
			if (readers.length != 1) {
				for (int i = 0; i < readers.length; i++) {
					String rdName = readers[i].getName();
					// Matching ignores case, so "uicc" or "SIM1" both qualify; with a single
					// reader its name is never checked.
					if (rdName.toUpperCase().contains("UICC")
							|| rdName.toUpperCase().contains("SIM")) {
						nReader = i;
						break;
					}
				}
			} else
				nReader = 0;

			if (-1 == nReader)
				return 2;

			reader = readers[nReader];

			session = reader.openSession();
			if (session == null)
				return 3;

		} catch (Exception e) {
			e.printStackTrace();
			return 4;
		}

		return 0;
	}

	public String select(String aid) {
		byte[] selectResp = null;
		try {

			// Closing first keeps at most one channel open. If the open fails, channel still
			// refers to the earlier, now closed, channel, so later transmits return null.
			closeChannels();
			channel = session.openLogicalChannel(ConversionTools
					.stringToByteArr(aid));
			selectResp = channel.getSelectResponse();
			return ConversionTools.ByteArrayToString(selectResp,
					selectResp.length);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void closeChannels() {
		try {
			session.closeChannels();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void uninit() {
		try {
			session.closeChannels();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			session.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSmartCardSim = null;
	}

	/**
	 * 发送apdu指令
	 * 
	 * @param apdu
	 */
	public String sendAPDU(String apdu) {
		try {
			if (apdu == null) {
				// FFFF and FFF0 are local codes for a null command or one shorter than the 5-byte
				// header.
				return "FFFF";
			}
			if (apdu.length() < 10) {
				return "FFF0";
			}
			// Only the INS byte is checked. With no data an empty AID string is selected.
			// Otherwise Lc at characters 8 to 10 gives the AID length:
			// "00A4040008A000000003000000" takes 8 bytes, i.e. 16 hex characters.
			if (apdu.substring(2, 4).equalsIgnoreCase("A4")) {
				if (apdu.length() == 10) {
					return select("");
				} else
					return select((apdu.substring(10, 10 + Integer.parseInt(
							apdu.substring(8, 10), 16) * 2)));
			} else {
				// Commands other than SELECT need a channel opened by an earlier select.
				if (channel == null || channel.isClosed()) {
					return null;
				}
				byte[] tmp = channel.transmit(ConversionTools
						.stringToByteArr(apdu));
				return ConversionTools.ByteArrayToString(tmp, tmp.length);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
