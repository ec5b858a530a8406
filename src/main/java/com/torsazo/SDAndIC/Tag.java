/*
 * Sends ISO 7816 command APDUs to a smart card over an Android IsoDep NFC link and wraps the
 * replies in Iso7816.Response. The constructor stores the tag in a static field, which the
 * instance helpers and the static PBOCCommand all share, so the most recently built Tag decides
 * where every command goes. PBOCCommand and apduCmd also keep the last reply and its length in
 * static fields. When no NFC tag is set, PBOCCommand instead sends commands to a SIM or IC
 * handler, chosen by the card type that TerminalDataMgr reports.
 */
package com.torsazo.SDAndIC;

import android.annotation.SuppressLint;
import com.torsazo.load.AcquiringData;
import android.nfc.tech.IsoDep;
import android.util.Log;

import com.quarotor.pay.pulgin.card.SmartCardInterface;
import com.quarotor.pay.pulgin.card.SmartCardUtil;
import com.quarotor.pay.pulgin.dataUtil.ConversionTools;
import com.quarotor.pay.pulgin.dataUtil.SumaConstants;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgr;
import com.quarotor.pay.pulgin.dataUtil.TerminalDataMgrTools;

import java.nio.ByteBuffer;

/**
 * 在与智能卡建立nfc连接的时候 需要用到的类
 */
public class Tag implements SumaConstants, SmartCardInterface {
	public static int card_type;
	/**设置nfc连接标志位*/
	public static IsoDep nfcTag;
	/**
	 * Last reply from apduCmd or PBOCCommand; on an exception it holds Iso7816.Response.ERROR and
	 * its length is set to 2.
	 */
	public static byte[] PBOCResponseData;
	public static int PBOCResponseDataLength;
	private Iso7816.ID id;
    
	@SuppressLint("NewApi")
	public Tag(IsoDep tag) {
		// Overwrites the shared static tag, which replaces whatever tag an earlier instance
		// stored.
		nfcTag = tag;
		this.id = new Iso7816.ID(tag.getTag().getId());
	}

	public Iso7816.ID getID() {
		return id;
	}

	public Iso7816.Response initPurchase() {
		byte[] sByte = {};
		return new Iso7816.Response(transceive(sByte));
	}

	public Iso7816.Response getBalance_EDEP() {
		byte[] sByte = {};
		return new Iso7816.Response(transceive(sByte));
	}

	public Iso7816.Response readRecord(int sfi, int record) {
		byte[] sByte = {};
		return new Iso7816.Response(transceive(sByte));
	}

	public Iso7816.Response readRecord(byte sfi, byte record){
		// Builds a READ RECORD command with CLA 00 and INS B2; the first argument goes into P1,
		// the second into P2, and Le is 00.
		byte[] sByte = { (byte)0x00, (byte)0xB2, sfi, record, (byte)0x00};
		return new Iso7816.Response(transceive(sByte));
	}
	
	public Iso7816.Response readBinary(int sfi) {
		byte[] sByte = {};
		return new Iso7816.Response(transceive(sByte));
	}

	public Iso7816.Response readData(int sfi) {
		byte[] sByte = {};
		return new Iso7816.Response(transceive(sByte));
	}

	public Iso7816.Response selectMF() {
		byte[] sByte = {};
		return new Iso7816.Response(transceive(sByte));
	}

	public Iso7816.Response selectByName(byte... name) {
		// Buffer holds four header bytes, Lc, the name and a trailing Le of 00, so a 7-byte name
		// makes a 13-byte SELECT. A name longer than 255 bytes wraps in the Lc cast.
		ByteBuffer command = ByteBuffer.allocate(6 + name.length);
		command.put((byte) 0x00)//class
			.put((byte) 0xA4)
			.put((byte) 0x04)
			.put((byte) 0x00)
			.put((byte) name.length)
			.put(name)
			.put((byte) 0);
		return new Iso7816.Response(transceive(command.array()));
	}

	public Iso7816.Response selectByAID(byte... aid) {
		// Builds the same SELECT-by-name bytes as selectByName, filled in by index instead of
		// through a ByteBuffer.
		byte[] cmd = new byte[5+aid.length+1];
		java.util.Arrays.fill(cmd, (byte) 0x00);
		cmd[0] = (byte) 0x00;
		cmd[1] = (byte) 0xA4;
		cmd[2] = (byte) 0x04;
		cmd[3] = (byte) 0x00;
		cmd[4] = (byte) aid.length;
		System.arraycopy(aid, 0, cmd, 5, aid.length);
		cmd[5+aid.length] = (byte) 0x00;
		
		return new Iso7816.Response(transceive(cmd));
	}

	/**
	 * get the card's random number
	 * @return random number in the response
	 */
	public Iso7816.Response getRand() {
		byte[] rand = new byte[5];
		java.util.Arrays.fill(rand, (byte) 0x00);
		rand[0] = (byte) 0x00;
		rand[1] = (byte) 0x84;
		rand[2] = 0x00;
		rand[3] = 0x00;
		// Le 0x08 asks the card for an 8-byte challenge.
		rand[4] = 0x08;
		return new Iso7816.Response(transceive(rand));
	}
	
	public Iso7816.Response gpo(byte len, byte... pdol) {
		byte[] cpdol = new byte[5+pdol.length+1];
		java.util.Arrays.fill(cpdol, (byte) 0x00);
		cpdol[0] = (byte) 0x80;
		cpdol[1] = (byte) 0xA8;
		cpdol[2] = 0x00;
		cpdol[3] = 0x00;
		// Lc is taken from len as given, not from pdol.length.
		cpdol[4] = len;
		System.arraycopy(pdol, 0, cpdol, 5, pdol.length);
		cpdol[5+pdol.length] = 0x00;
		
		return new Iso7816.Response(transceive(cpdol));
	}
	public Iso7816.Response getBalance() {
		byte[] sByte = {};
		return new Iso7816.Response(transceive(sByte));
	}

	/**
	 * Failures are swallowed here and only show up later, when transceive returns the error
	 * response.
	 */
	public void connect() {
		try {
			/**开始连接nfc*/
			nfcTag.connect();
		} catch (Exception e) {
		}

	}

	public void close() {
		try {
			/**关闭连接nfc*/
			nfcTag.close();
		} catch (Exception e) {
		}
	}

	@SuppressLint("NewApi")
	public byte[] transceive(byte[] b) {
		try {
			/**设置与卡通信时的超时*/
			nfcTag.setTimeout(1000);
			/**与智能卡进行数据交流*/
			return nfcTag.transceive(b);
		} catch (Exception e) {
			e.printStackTrace();
			return Iso7816.Response.ERROR;
		}

	}

	@SuppressLint("NewApi")
	public byte[] apduCmd(byte bHead[]) {
		try {
			// Without a tag it returns null and leaves the shared reply fields untouched.
			if (null != nfcTag) {
				nfcTag.setTimeout(1000);
				PBOCResponseData = nfcTag.transceive(bHead);
				PBOCResponseDataLength = PBOCResponseData.length;
				Log.d("C_Call_JAVA", "return PBOCResponseData;");
				return PBOCResponseData;
			}else
				return null;
		} catch (Exception e) {
			e.printStackTrace();
			PBOCResponseData = Iso7816.Response.ERROR;
			PBOCResponseDataLength = 2;
			return Iso7816.Response.ERROR;
		}

	}
      @SuppressLint("NewApi")
      public static byte[] PBOCCommand(byte[] bHead){
  		try {
  			if (null != nfcTag) {
  				/**设置与卡通信时的超时*/
  				nfcTag.setTimeout(1000);
  				PBOCResponseData = nfcTag.transceive(bHead);
  				PBOCResponseDataLength = PBOCResponseData.length;
  				Log.d("C_Call_JAVA", "return PBOCResponseData;");
  				return PBOCResponseData;
  			} else {
  				// 1: SIM卡
  				if(TerminalDataMgr.getPbocLibTransRecallCardType() == 1){
					if(bHead[1]==(byte)0xA4){
						TerminalDataMgrTools.printLog("SIM_IN : "+ ConversionTools.ByteArrayToString(bHead, bHead.length));
						// Drops the first ten characters of the string form; at two characters per
						// byte that removes the five-byte header, so "00A4040002112200" passes
						// "112200".
						String s = ConversionTools.ByteArrayToString(bHead, bHead.length).substring(10);
						PBOCResponseData = ConversionTools.stringToByteArr(SmartCardUtil.getSIMHandler().exchangeAPDU_select_sim(s));
						PBOCResponseDataLength = PBOCResponseData.length;
						TerminalDataMgrTools.printLog("SIM_OUT:"+ConversionTools.ByteArrayToString(PBOCResponseData, PBOCResponseData.length));
					}else{
						PBOCResponseData = SmartCardUtil.getSIMHandler().exchangeAPDU(bHead);
						PBOCResponseDataLength = PBOCResponseData.length;
					}
					return  PBOCResponseData;
					}
				// 2: IC卡
				else if(TerminalDataMgr.getPbocLibTransRecallCardType() == 2){
					PBOCResponseData = SmartCardUtil.getICHandler().exchangeAPDU(bHead);
					PBOCResponseDataLength = PBOCResponseData.length;
					return PBOCResponseData;
				}
				else
					return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			PBOCResponseData = Iso7816.Response.ERROR;
			PBOCResponseDataLength = 2;
			return Iso7816.Response.ERROR;
		}
      }

	/**
	 * Current epoch time in milliseconds, as a decimal string.
	 */
	public static String getTime() {
		return String.valueOf(System.currentTimeMillis());
	}
}
