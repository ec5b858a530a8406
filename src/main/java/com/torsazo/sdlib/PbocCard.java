/*
 * Drives a contactless payment card over IsoDep with ISO 7816 commands and parses the card's
 * replies. Each method wraps the IsoDep in a new Tag, sends one command or a short sequence, and
 * returns 0 for success and 1 for failure; directApduCmd instead returns a length. Replies pass
 * between steps through static fields of AcquiringData: SelectPPSE stores its reply for
 * Search_PPSE_Res_AID to take the AID from, and GPO stores its reply for Search_GPO_Res_AFL to
 * take the AFL from, which qPBOC_ReadRecords_fromGPORes then walks. Each parse therefore needs its
 * command to have succeeded first.
 */
package com.torsazo.sdlib;

import android.nfc.tech.IsoDep;

import com.torsazo.load.AcquiringData;
import com.torsazo.SDAndIC.Tag;
import com.torsazo.icoverairload.util.Util;
import com.torsazo.SDAndIC.Iso7816;

public class PbocCard {

	private static final int SFI_EXTRA = 0x15;
	private static final int SFI_LOG = (16 + 8);
	private final static byte[] name_PSF = new byte[] { '1', 'P', 'A', 'Y', '.',
			'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1' };
	
	private final static byte[] name_PAY = new byte[] { 'P' };

	public static int ConncetPbocCard(IsoDep isoDep) {
		Tag tag = new Tag(isoDep);
		tag.connect();
		return 0;
	}

	public static int ClosePbocCard(IsoDep isoDep) {
		Tag tag = new Tag(isoDep);
		tag.close();
		return 0;
	}

	/**
	 * Sends the first length bytes of sendBuf and, on a 9000 or 61xx status, copies the whole
	 * response, status word included, into AcquiringData.APDU_Response_Byte and returns its
	 * length. A missing or short response, one too large for that buffer, or any other status
	 * gives 0, while status 6A83 gives 1.
	 */
	public static int directApduCmd(IsoDep isoDep, byte[] sendBuf,
			int length) {
		byte[] retval;
		Tag tag = new Tag(isoDep);
		byte[] cmd = new byte[length];
		System.arraycopy(sendBuf, 0, cmd, 0, length);
		retval = tag.apduCmd(cmd);
		if (retval == null || retval.length < 2) {
			return 0;
		}

		if ((retval[retval.length - 2] == (byte) 0x90 && retval[retval.length - 1] == 0x00)
				|| retval[retval.length - 2] == (byte) 0x61) {
			if (retval.length > AcquiringData.APDU_Response_Byte.length) {
				return 0;
			}
			System.arraycopy(retval, 0,
					AcquiringData.APDU_Response_Byte, 0, retval.length);
			return retval.length;
		} else if (retval[retval.length - 2] == (byte) 0x6C) {
			cmd[4] = retval[retval.length - 1];
			retval = tag.apduCmd(cmd);
			if (retval == null || retval.length < 2) {
				return 0;
			}
			if ((retval[retval.length - 2] == (byte) 0x90 && retval[retval.length - 1] == 0x00)
					|| retval[retval.length - 2] == (byte) 0x61) {
				if (retval.length > AcquiringData.APDU_Response_Byte.length) {
					return 0;
				}
				System.arraycopy(retval, 0,
						AcquiringData.APDU_Response_Byte, 0, retval.length);
				return retval.length;
			} else if (retval[retval.length - 2] == (byte) 0x6A
					&& retval[retval.length - 1] == (byte) 0x83) {
				return 1;
			} else {
				return 0;
			}
		} else if (retval[retval.length - 2] == (byte) 0x6A
				&& retval[retval.length - 1] == (byte) 0x83) {
			return 1;
		} else {

			return 0;
		}

	}

	public static int SelectPSE(IsoDep isoDep) {
		

		Iso7816.Response response;
		Tag tag = new Tag(isoDep);
		
		response = tag.selectByAID((byte) '1', (byte) 'P', (byte) 'A',
				(byte) 'Y', (byte) '.', (byte) 'S', (byte) 'Y', (byte) 'S',
				(byte) '.', (byte) 'D', (byte) 'D', (byte) 'F',
				(byte) '0', (byte) '1');		
		
		if (!response.isOkey()) {
			
			
			return 1;
			
		} else {

			return 0;
		}
	}

	public static int SelectPPSE(IsoDep isoDep) {
		

		Iso7816.Response response;
		Tag tag = new Tag(isoDep);
		
		// Unlike SelectPSE, the reply is kept, because qPBOC_Parse_Deal_PPSE_Res reads the AID out
		// of it.
		response = tag.selectByAID((byte) '2', (byte) 'P', (byte) 'A',
				(byte) 'Y', (byte) '.', (byte) 'S', (byte) 'Y', (byte) 'S',
				(byte) '.', (byte) 'D', (byte) 'D', (byte) 'F',
				(byte) '0', (byte) '1');		
		
		if (!response.isOkey()) {
			
			
			return 1;
			
		} else {
			
			AcquiringData.PBOC_PPSE_Response_ByteArray = response.getBytes();

			return 0;
		}
	}

	public static int SelectPBOC(IsoDep isoDep) {
		Tag tag = new Tag(isoDep);
		byte[] aid = new byte[] { (byte) 0xa0, 0x00, 0x00, 0x03, 0x33, 0x01,
				0x01, 0x01 };
		Iso7816.Response response = tag.selectByAID(aid);
		if (!response.isOkey()) {
			return 1;
		} else {

			return 0;
		}
	}

	public static int SelectqPBOC(IsoDep isoDep, byte[] aidBuf) {
		
		
		
		Iso7816.Response response;
		Tag tag = new Tag(isoDep);

		response = tag.selectByAID(aidBuf);
		if (!response.isOkey()) {

			
			return 1;
			
		} else {
			
			
			return 0;
		}

	}
	
	

	public static int GetRand(IsoDep isoDep) {
		Tag tag = new Tag(isoDep);
		Iso7816.Response response = tag.getRand();
		if (!response.isOkey()) {
			return 1;
		} else {

			return 0;
		}
	}

	public static int GPO(IsoDep isoDep, byte pdolLen, byte[] pdol) {
		Tag tag = new Tag(isoDep);
		Iso7816.Response response;
		response = tag.gpo(pdolLen, pdol);
		if (!response.isOkey()) {
			return 1;
		} else {
			AcquiringData.PBOC_GPO_Response_ByteArray = response
					.getBytes();

			return 0;
		}

	}

	public static int ReadRecord(IsoDep isoDep, byte recordID, byte SFI) {
		Tag tag = new Tag(isoDep);
		Iso7816.Response response;
		// READ RECORD's second parameter holds the SFI in its top five bits, and 0x04 marks the
		// first parameter as a record number; SFI 1 gives 0x0C.
		response = tag.readRecord(recordID, (byte) ((SFI << 3) | 0x04));
		if (!response.isOkey()) {
			return 1;
		} else {

			return 0;
		}

	}

	public static int GetBalance(IsoDep isoDep) {
		Tag tag = new Tag(isoDep);
		Iso7816.Response response;
		response = tag.getBalance();
		if (!response.isOkey()) {
			return 1;
		} else {
			byte[] buffer = response.getBytes();
			if (buffer == null || buffer.length < 3) {
				return 1;
			}
			// The hex string is lower-case with two digits per byte; substring(6) drops the first
			// three bytes, which the length check guarantees exist.
			AcquiringData.PBOC_Balance = Util.ByteArrayToString(
					buffer, (short) buffer.length).substring(6);

			return 0;
		}
	}

	public static int qPBOC_Parse_Deal_PPSE_Res() {

		String reStr = null;

		reStr = Search_PPSE_Res_AID();

		if (reStr.equals("0x00")) {

		} else {
			return 1;
		}

		return 0;
	}

	public static int qPBOC_Parse_Deal_GPO_Res() {

		String reStr = null;

		reStr = Search_GPO_Res_AFL();

		if (reStr.equals("0x00")) {

		} else {
			return 1;
		}

		return 0;
	}

	public static int qPBOC_ReadRecords_fromGPORes(IsoDep isoDep) {

		byte SFI;
		byte encodeSFI;
		byte StartRec;
		byte EndRec;
		// Each AFL entry is four bytes: SFI shifted left by three, first record, last record, and
		// a fourth byte this loop ignores. Entry 08 01 03 00 reads records 1 to 3 of SFI 1; the
		// first failed read stops the walk.
		int rec_num = AcquiringData.PBOC_GPO_Response_ByteArray_AFL_len / 4;
		for (int i = 0; i < rec_num; i++) {
			encodeSFI = AcquiringData.PBOC_GPO_Response_ByteArray_AFL[4 * i];
			SFI = (byte) (encodeSFI >> 3);
			StartRec = AcquiringData.PBOC_GPO_Response_ByteArray_AFL[4 * i + 1];
			EndRec = AcquiringData.PBOC_GPO_Response_ByteArray_AFL[4 * i + 2];
			for (int j = StartRec; j <= EndRec; j++) {
				if (PbocCard.ReadRecord(isoDep, (byte) j, SFI) != 0) {
					return 1;
				}
			}

		}
		return 0;
	}

	/**
	 * Walks a fixed nesting of tags and copies the first AID found into
	 * PBOC_PPSE_Response_ByteArray_AID, setting its length. Each failure point has its own code,
	 * from 0xF1 for no stored reply to 0xF7 for a missing or oversize AID.
	 */
	public static String Search_PPSE_Res_AID() {

		if (AcquiringData.PBOC_PPSE_Response_ByteArray == null) {
			return "0xF1";
		}

		// The outer 0x6F length byte must equal the array length minus its two header bytes.
		if (AcquiringData.PBOC_PPSE_Response_ByteArray.length < 4
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[0] != (byte) 0x6F
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[1] != AcquiringData.PBOC_PPSE_Response_ByteArray.length - 2) {
			return "0xF2";
		}

		if (AcquiringData.PBOC_PPSE_Response_ByteArray[2] != (byte) 0x84) {
			return "0xF3";
		}

		// Skips 0x84 and its value, whose length sits at offset 3. The following steps of 2, 3 and
		// 2 pass over only the headers of 0xA5, 0xBF0C and 0x61, so each next tag must sit
		// directly inside the one before.
		int curOff = 2 + 2 + AcquiringData.PBOC_PPSE_Response_ByteArray[3];
		if (!inRange(AcquiringData.PBOC_PPSE_Response_ByteArray, curOff, 1)
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[curOff] != (byte) 0xA5) {
			return "0xF4";
		}
		curOff += 2;
		if (!inRange(AcquiringData.PBOC_PPSE_Response_ByteArray, curOff, 2)
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[curOff] != (byte) 0xBF
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[curOff + 1] != (byte) 0x0C) {
			return "0xF5";
		}
		curOff += 3;
		if (!inRange(AcquiringData.PBOC_PPSE_Response_ByteArray, curOff, 1)
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[curOff] != (byte) 0x61) {
			return "0xF6";
		}
		curOff += 2;
		if (!inRange(AcquiringData.PBOC_PPSE_Response_ByteArray, curOff, 2)
				|| AcquiringData.PBOC_PPSE_Response_ByteArray[curOff] != (byte) 0x4F) {
			return "0xF7";
		}
		int aidLen = AcquiringData.PBOC_PPSE_Response_ByteArray[curOff + 1];
		if (!inRange(AcquiringData.PBOC_PPSE_Response_ByteArray, curOff + 2, aidLen)
				|| aidLen > AcquiringData.PBOC_PPSE_Response_ByteArray_AID.length) {
			return "0xF7";
		}
		System.arraycopy(AcquiringData.PBOC_PPSE_Response_ByteArray,
				curOff + 1 + 1,
				AcquiringData.PBOC_PPSE_Response_ByteArray_AID, 0,
				AcquiringData.PBOC_PPSE_Response_ByteArray[curOff + 1]);

		AcquiringData.PBOC_PPSE_Response_ByteArray_AID_len = AcquiringData.PBOC_PPSE_Response_ByteArray[curOff + 1];

		return "0x00";
	}

	/**
	 * Finds the 0x94 AFL after the 0x82 element inside a 0x77 template and copies it with its
	 * length into AcquiringData; error codes follow the same scheme as Search_PPSE_Res_AID.
	 */
	public static String Search_GPO_Res_AFL() {
		if (AcquiringData.PBOC_GPO_Response_ByteArray == null) {
			return "0xF1";
		}

		if (AcquiringData.PBOC_GPO_Response_ByteArray.length < 2
				|| AcquiringData.PBOC_GPO_Response_ByteArray[0] != (byte) 0x77) {
			return "0xF2";
		}
		int curOff = 0;
		// A 0x81 length marker means the template length takes one more byte, so the first inner
		// tag starts at offset 3 instead of 2.
		if (AcquiringData.PBOC_GPO_Response_ByteArray[1] == (byte) 0x81) {
			curOff = 3;
		} else {
			curOff = 2;
		}
		if (!inRange(AcquiringData.PBOC_GPO_Response_ByteArray, curOff, 2)
				|| AcquiringData.PBOC_GPO_Response_ByteArray[curOff] != (byte) 0x82) {
			return "0xF3";
		}

		curOff += 2 + AcquiringData.PBOC_GPO_Response_ByteArray[curOff + 1];

		if (!inRange(AcquiringData.PBOC_GPO_Response_ByteArray, curOff, 2)
				|| AcquiringData.PBOC_GPO_Response_ByteArray[curOff] != (byte) 0x94) {
			return "0xF4";
		}

		int aflLen = AcquiringData.PBOC_GPO_Response_ByteArray[curOff + 1];
		if (!inRange(AcquiringData.PBOC_GPO_Response_ByteArray, curOff + 2, aflLen)
				|| aflLen > AcquiringData.PBOC_GPO_Response_ByteArray_AFL.length) {
			return "0xF4";
		}

		AcquiringData.PBOC_GPO_Response_ByteArray_AFL_len = AcquiringData.PBOC_GPO_Response_ByteArray[curOff + 1];

		System.arraycopy(AcquiringData.PBOC_GPO_Response_ByteArray, curOff + 2,
				AcquiringData.PBOC_GPO_Response_ByteArray_AFL, 0,
				AcquiringData.PBOC_GPO_Response_ByteArray[curOff + 1]);

		return "0x00";

	}

	/**
	 * Lets the parsers return an error code instead of reading past the end when a length byte
	 * points beyond the reply.
	 */
	private static boolean inRange(byte[] data, int off, int len) {
		return off >= 0 && len >= 0 && off + len <= data.length;
	}

}
