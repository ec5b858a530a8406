/*
 * Low-level helpers for hex-string APDU replies. getValueAndSw splits off the status word, and the
 * 9000 checks build on it. getTLV reads one tag-length-value record at a character offset, and
 * getStringLen produces one-byte length prefixes for commands.
 */
package com.dalsanex.tsm.apdufunc;

import com.dalsanex.tsm.util.ConversionTools;

/**
 * APDU处理工具
 * 
 */
public class ApduFunctionUtil {

	/**
	 * 按照APDU，拆分返回结果的数据和状态字
	 * 
	 * @param apduResp
	 * @return
	 */
	public ApduResp getValueAndSw(String apduResp) {
		// Only even-length strings of at least 4 characters are accepted. For example, 6F009000
		// splits into data 6F00 and status word 9000, and a bare 9000 gives empty data.
		try {
			ApduResp resp = new ApduResp();

			if (apduResp == null) {
				return null;
			}
			int apduLen = apduResp.length();

			if (apduLen < 4) {
				return null;
			}

			if (apduLen % 2 == 1) {
				return null;
			}

			String swTemp = "";

			String value = "";

			if (apduLen == 4) {
				value = "";
				swTemp = apduResp;
			} else {
				value = apduResp.substring(0, apduLen - 4);

				swTemp = apduResp.substring(apduLen - 4);
			}

			resp.setValue(value);

			resp.setSw(swTemp);

			return resp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	/**
	 * 返回码是否是9000
	 * 
	 * @param apduResp
	 * @return
	 */
	public boolean equal9000resp(String apduResp) {

		ApduResp resp = getValueAndSw(apduResp);

		if (resp == null) {
			return false;
		}
		return equal9000sw(resp.getSw());
	}

	/**
	 * 返回状态字是否是9000
	 * 
	 * @param sw
	 * @return
	 */
	public boolean equal9000sw(String sw) {

		try {
			// Compares case-insensitively; a null status word throws and is reported as false.
			if (sw.equalsIgnoreCase("9000")) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

	}

	/**
	 * 按照TLV，处理tag-L-V
	 * 
	 * @param cmd
	 * @param index
	 * @return
	 */
	public TLV getTLV(String cmd, int index) {

		TLV tlv = new TLV();

		int tagLengthStart = 0;

		int tagLengthEnd = tagLengthStart + 2;

		String tag = null;

		try {
			// Offsets are in hex characters, two per byte. A leading 9F makes the tag two bytes;
			// any other tag is one byte. With 4F08 at index 0, the value spans characters 4 to 20.
			// A length running past the string makes substring throw and the method return null.
			tag = cmd.substring(index + tagLengthStart, index + tagLengthEnd);

			if (tag.equalsIgnoreCase("9F")) {
				// tag
				String tempTag = cmd.substring(index + tagLengthStart, index + tagLengthEnd + 2);

				// L field
				String lengthStr = cmd.substring(index + tagLengthEnd + 2, index + tagLengthEnd + 4);

				byte[] t = ConversionTools.stringToByteArr(lengthStr);

				// value
				String tempValue = cmd.substring(index + tagLengthEnd + 4,
					index + tagLengthEnd + 4 + t[0] * 2);

				tlv.setTag(tempTag);
				tlv.setLength(lengthStr);
				tlv.setValue(tempValue);
				return tlv;
			} else {
				// L field
				String lengthStr = cmd.substring(index + tagLengthEnd, index + tagLengthEnd + 2);

				byte[] t = ConversionTools.stringToByteArr(lengthStr);

				// value
				String tempValue = cmd.substring(index + tagLengthEnd + 2,
					index + tagLengthEnd + 2 + t[0] * 2);

				tlv.setTag(tag);
				tlv.setLength(lengthStr);
				tlv.setValue(tempValue);
				return tlv;
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	// 获取Value长度
	public int getHexLength(String hexLengthSource) {

		byte[] ValueLength = ConversionTools.stringToByteArr(hexLengthSource);

		int length = (int) ValueLength[0];

		return length;
	}

	// 十六进制转带一个字节长度的字符串
	public String getStringLen(String str) {

		if (str == null) {
			return null;
		}
		try {
			// 空字符串
			if (str.equals("")) {
				return "00";
			}

			if (str.length() % 2 == 1) {
				return null;
			}

			// The byte cast keeps only the low 8 bits, so a string over 255 bytes wraps around.
			// Odd-length input has already returned null above.
			String length = ConversionTools.ByteArrayToString(new byte[] { (byte) (str.length() / 2) }, 1);

			return length;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

}
