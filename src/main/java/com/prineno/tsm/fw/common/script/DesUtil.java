/*
 * Performs DES and double-length triple-DES encryption, decryption and MAC computation on
 * hex-string inputs, returning hex strings. The public DesEnData, DesDeData and Mac methods pick a
 * protected worker by DES_TYPE, MAC_TYPE or key length. Each worker decodes the hex with StrUtil,
 * applies Padding before encrypting, runs a JCE Cipher with NoPadding and re-encodes the output. A
 * wrong key length, a bad block size or any exception gives an empty string, so callers must treat
 * "" as failure. The static PAD and iv_zero arrays are shared templates that this class only
 * copies from.
 */
package com.prineno.tsm.fw.common.script;

import com.prineno.tsm.fw.common.util.TransUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class DesUtil {
	/**
	 * Padding template of 0x80 followed by seven zero bytes. Padding copies its first 1 to 8 bytes
	 * after the data, so added padding always starts with 0x80.
	 */
	private static byte[] PAD;
	/**
	 * All-zero 8-byte IV, used whenever no IV is given.
	 */
	private static byte[] iv_zero;

	static {
		PAD = new byte[8];
		PAD[0] = (byte) 0x80;
		iv_zero = new byte[8];
	}

	/**
	 * DES_* types need a 16-hex-char key and DES2_* types a 32-hex-char key. CBC types use ivHex
	 * and ECB types ignore it. Any other type, DES2_ECB_Padding included, leaves the result empty.
	 */
	public String DesEnData(String keyHex, String dataHex, DES_TYPE des_Type,
			PADDING padding, String ivHex) {
		String result = "";
		switch (des_Type) {
		case DES_CBC:
			result = DesEnData(keyHex, dataHex, ivHex, padding);
			break;
		case DES_ECB:
			result = DesEnData(keyHex, dataHex, padding);
			break;
		case DES2_CBC:
			result = Des2EnData(keyHex, dataHex, ivHex, padding);
			break;
		case DES2_ECB:
			result = Des2EnData(keyHex, dataHex, padding);
			break;
		}
		return result;
	}

	/**
	 * Decrypts without removing padding, and DES2_ECB_Padding runs the same 3DES ECB decryption as
	 * DES2_ECB. Every worker uses NoPadding, so ciphertext that is not a multiple of 8 bytes gives
	 * an empty result.
	 */
	public String DesDeData(String keyHex, String dataHex, DES_TYPE des_Type,
			String ivHex) {
		String result = "";
		switch (des_Type) {
		case DES_CBC:
			result = DesDeCbcData(keyHex, dataHex, ivHex);
			break;
		case DES_ECB:
			result = DesDeEcbData(keyHex, dataHex);
			break;
		case DES2_CBC:
			result = Des2DeCbcData(keyHex, dataHex, ivHex);
			break;
		case DES2_ECB:
			result = Des2DeEcbData(keyHex, dataHex);
			break;
		case DES2_ECB_Padding:
			result = Des2DeEcbData_Padding(keyHex, dataHex);
			break;
		}
		return result;
	}

	/**
	 * Decrypts, then strips padding from the hex plaintext. An empty result means decryption
	 * failed and is returned as is, and NOPADDING leaves the plaintext untouched.
	 */
	public String DesDeData(String keyHex, String dataHex, DES_TYPE des_Type,
			String ivHex, PADDING padding) {
		String result = DesDeData(keyHex, dataHex, des_Type, ivHex);
		if (result == "" || result.length() == 0)
			return result;

		switch (padding) {
		case PADDING:
			result = RemovePadding(result);
			break;
		case ALLPADDING:
			result = RemoveAllPadding(result);
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Hashes the string's bytes in the platform default charset with SHA-1 and returns the 20-byte
	 * digest as 40 hex chars.
	 */
	public String SHA_1(String file){
		MessageDigest sha = null;  
		try{
			sha = MessageDigest.getInstance("SHA-1");  //返回实现指定摘要算法的 MessageDigest 对象。
		}
		catch (NoSuchAlgorithmException e){  
			e.printStackTrace();
		}
		
		byte[] dataBytes = file.getBytes();//得到字节数组
		byte[] resBytes = sha.digest(dataBytes);//得到字节数缓存的信息的摘要值
		return StrUtil.bytes2HexString(resBytes);//将散列值转为16进制
		
	}
	
	/**
	 * Unsupported MAC types return an empty string.
	 */
	public String Mac(String keyHex, String dataHex, MAC_TYPE mac_Type,
			String ivHex, PADDING padding) {
		String result = "";
		switch (mac_Type) {
		case ALG1:
			result = Mac1(keyHex, dataHex, ivHex, padding);
			break;
		case ALG3:
			result = Mac3(keyHex, dataHex, ivHex, padding);
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Works byte by byte over the length of Lfs, so Rfs must be at least as long. For example,
	 * "0F" xor "FF" gives "F0".
	 */
	public String xor(String Lfs, String Rfs) {
		byte[] L = StrUtil.hexString2Bytes(Lfs);
		byte[] R = StrUtil.hexString2Bytes(Rfs);

		for (int i = 0; i < L.length; i++) {
			L[i] = (byte) (L[i] ^ R[i]);
		}

		return StrUtil.bytes2HexString(L);
	}

	public String negate(String src) {
		byte[] srcBytes = StrUtil.hexString2Bytes(src);

		for (int i = 0; i < srcBytes.length; i++) {
			// The cast keeps only the low byte, 0xFF, so each byte is bit-inverted: 0x3C becomes
			// 0xC3.
			byte val = (byte) 0xFFFF;
			srcBytes[i] = (byte) (srcBytes[i] ^ val);
		}

		return StrUtil.bytes2HexString(srcBytes);
	}

	/**
	 * Encrypts the padded data in CBC mode and keeps only the last 8-byte block, 16 hex chars, as
	 * the MAC. A 16-hex-char key selects single DES and a 32-hex-char key selects double-length
	 * 3DES. Example: 20 data bytes with PADDING become 24 bytes, which is three cipher blocks, and
	 * the MAC is the third.
	 */
	protected String Mac1(String keyHex, String dataHex, String ivHex,
			PADDING padding) {
		String result = "";
		int keyLen = keyHex.length();
		switch (keyLen) {
		case 16:
			result = DesEnData(keyHex, dataHex, ivHex, padding);
			break;
		case 32:
			result = Des2EnData(keyHex, dataHex, ivHex, padding);
			break;
		default:
			result = "";
			break;
		}

		// Catches the empty result left by an unsupported key length or a failed encryption.
		if (result.length() < 16)
			return "";
		result = result.substring(result.length() - 16);

		return result;
	}

	/**
	 * Needs a 32-hex-char key. Every block but the last is chained through single DES with the
	 * first key half, then the last block is encrypted with the full 3DES key, using the previous
	 * cipher block as its IV. Example: 24 padded bytes give round 3, so the blocks at offsets 0
	 * and 8 go through DES and the block at offset 16 goes through 3DES.
	 */
	protected String Mac3(String keyHex, String dataHex, String ivHex,
			PADDING padding) {
		String result = "";
		if (keyHex.length() != 32) {
			result = "";
			return result;
		}
		byte[] key = new byte[24];
		byte[] data = new byte[dataHex.length() / 2];
		byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
		byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);
		// An empty ivHex falls back to the zero IV.
		byte[] ivBytes = (ivHex.length() > 0) ? StrUtil
				.hexString2Bytes(ivHex) : iv_zero;

		data = Padding(dataBytes, padding);

		// expand the double-length key to K1 K2 K1
		System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);
		System.arraycopy(keyBytes, 0, key, keyBytes.length,
				keyBytes.length / 2);

		try {
			// Uses only the first 8 key bytes, K1, for the single-DES steps.
			SecretKeySpec deskey = new SecretKeySpec(key, 0, 8, "DES");
			Cipher c1 = Cipher.getInstance("DES/CBC/NoPadding", "SunJCE");

			int round = data.length / 8;
			byte[] resultBytes = null;
			IvParameterSpec iv = new IvParameterSpec(ivBytes);

			int offset = 0;
			// Re-initialising with the previous cipher block as IV links each DES step to the
			// next, just as one CBC pass would. With a single block the loop is skipped, and the
			// 3DES step uses the starting IV.
			for (int i = 0; i < round - 1; i++) {
				c1.init(Cipher.ENCRYPT_MODE, deskey, iv);
				resultBytes = c1.doFinal(data, offset, 8);
				offset += 8;
				iv = new IvParameterSpec(resultBytes);
			}

			// Takes the last 8-byte block, however many blocks the loop handled.
			offset = data.length - 8;
			SecretKeySpec deskey2 = new SecretKeySpec(key, "DESede");
			Cipher c2 = Cipher.getInstance("DESede/CBC/NoPadding", "SunJCE");
			c2.init(Cipher.ENCRYPT_MODE, deskey2, iv);
			resultBytes = c2.doFinal(data, offset, 8);

			result = StrUtil.bytes2HexString(resultBytes);
		} catch (Exception e) {
			result = "";
			System.out.println(e.getMessage());
			return result;
		}

		result = result.substring(result.length() - 16, 16);

		return result;
	}

	/**
	 * Single DES CBC decryption. A key that is not 16 hex chars returns an empty string without
	 * throwing, and a null or empty ivHex selects the zero IV.
	 */
	protected String DesDeCbcData(String keyHex, String dataHex, String ivHex)
	{
		String result = "";

		try
		{
			if (keyHex.length() == 16)
			{
				Cipher c1 = Cipher.getInstance("DES/CBC/NoPadding");
				byte[] data = new byte[dataHex.length() / 2];
				byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
				byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);
				byte[] ivBytes = StrUtil.hexString2Bytes(ivHex);
				DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey deskey = keyFactory.generateSecret(desKeySpec);
				IvParameterSpec iv = null;

				if (ivHex == null || ivHex.length() == 0)
				{
					iv = new IvParameterSpec(iv_zero);
				}
				else
				{
					byte[] ivByteTmp = StrUtil.hexString2Bytes(ivHex);
					System.arraycopy(iv_zero, 0, ivByteTmp, ivByteTmp.length, 8 - ivByteTmp.length);
					iv = new IvParameterSpec(ivByteTmp);
				}

				c1.init(Cipher.DECRYPT_MODE, deskey, iv);
				byte[] resultBytes = c1.doFinal(dataBytes);
				result = StrUtil.bytes2HexString(resultBytes);
			}
		}
		catch (Exception e)
		{
			result = "";
		}

		return result;
	}

	/**
	 * Single DES ECB decryption, where each 8-byte block is decrypted on its own, so no IV is
	 * involved.
	 */
	protected String DesDeEcbData(String keyHex, String dataHex)
	{
		String result = "";

		try
		{
			if (keyHex.length() == 16)
			{
				Cipher c1 = Cipher.getInstance("DES/ECB/NoPadding");
				byte[] data = new byte[dataHex.length() / 2];
				byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
				byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);
				DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey deskey = keyFactory.generateSecret(desKeySpec);
				c1.init(Cipher.DECRYPT_MODE, deskey);
				byte[] resultBytes = c1.doFinal(dataBytes);
				result = StrUtil.bytes2HexString(resultBytes);
			}
		}
		catch (Exception e)
		{
			result = "";
		}

		return result;
	}

	/**
	 * 3DES CBC decryption with the double-length key. Any key length other than 32 hex chars
	 * returns empty.
	 */
	protected String Des2DeCbcData(String keyHex, String dataHex, String ivHex)
	{
		String result = "";

		try
		{
			if (keyHex.length() != 32)
			{
				result = "";
				return result;
			}

			Cipher c1 = Cipher.getInstance("DESede/CBC/NoPadding");
			byte[] key = new byte[24];
			byte[] data = new byte[dataHex.length() / 2];
			byte[] ivByte = StrUtil.hexString2Bytes(ivHex);
			byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
			byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);

			// Copies all 16 key bytes, then the first 8 again, building the 24-byte K1 K2 K1 key
			// that DESedeKeySpec needs. With K1 in both outer positions this acts as two-key 3DES.
			System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);
			System.arraycopy(keyBytes, 0, key, keyBytes.length,
					keyBytes.length / 2);

			DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey deskey = keyFactory.generateSecret(desKeySpec);
			IvParameterSpec iv;
			
			if (ivHex == null || ivHex.length() == 0)
			{
				iv = new IvParameterSpec(iv_zero);
			}
			else
			{
				byte[] ivBytesTmp = StrUtil.hexString2Bytes(ivHex);
				System.arraycopy(iv_zero, 0, ivBytesTmp, ivBytesTmp.length, 8 - ivBytesTmp.length);
				iv = new IvParameterSpec(ivBytesTmp);
			}

			c1.init(Cipher.DECRYPT_MODE, deskey, iv);
			byte[] resultBytes = c1.doFinal(dataBytes);
			result = StrUtil.bytes2HexString(resultBytes);
		}
		catch (Exception se)
		{
			System.out.println("de CBC Exception error info:" + se.getMessage());
			result = "";
		}

		return result;
	}

	/**
	 * Works like Des2DeCbcData but in ECB mode, with no IV.
	 */
	protected String Des2DeEcbData(String keyHex, String dataHex)
	{
		String result = "";
		try
		{
			if (keyHex.length() != 32)
			{
				result = "";
				return result;
			}

			Cipher c1 = Cipher.getInstance("DESede/ECB/NoPadding");
			byte[] key = new byte[24];
			byte[] data = new byte[dataHex.length() / 2];
			byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
			byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);

			System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);
			System.arraycopy(keyBytes, 0, key, keyBytes.length,
					keyBytes.length / 2);

			DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey deskey = keyFactory.generateSecret(desKeySpec);

			c1.init(Cipher.DECRYPT_MODE, deskey);
			byte[] resultBytes = c1.doFinal(dataBytes);
			result = StrUtil.bytes2HexString(resultBytes);
		}
		catch (Exception se)
		{
			System.out.println("de ECB Exception error info:" + se.getMessage());
			result = "";
		}

		return result;
	}

	/**
	 * Does the same work as Des2DeEcbData and does not strip padding itself; the five-argument
	 * DesDeData does that.
	 */
	protected String Des2DeEcbData_Padding(String keyHex, String dataHex)
	{
		String result = "";

		try
		{
			if (keyHex.length() != 32)
			{
				result = "";
				return result;
			}

			Cipher c1 = Cipher.getInstance("DESede/ECB/NoPadding");
			byte[] key = new byte[24];
			byte[] data = new byte[dataHex.length() / 2];
			byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
			byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);

			System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);
			System.arraycopy(keyBytes, 0, key, keyBytes.length,keyBytes.length / 2);

			DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey deskey = keyFactory.generateSecret(desKeySpec);

			c1.init(Cipher.DECRYPT_MODE, deskey);
			byte[] resultBytes = c1.doFinal(dataBytes);
			result = StrUtil.bytes2HexString(resultBytes);
		}
		catch (Exception se)
		{
			System.out.println("de ECB Exception error info:" + se.getMessage());
			result = "";
		}

		return result;
	}
	
	/**
	 * Pads the data, then encrypts with single DES CBC. Any key that is not 16 hex chars gives an
	 * empty string.
	 */
	protected String DesEnData(String keyHex, String dataHex, String ivHex, PADDING padding)
	{
		String result = "";

		try
		{
			if (keyHex.length() == 16)
			{
				Cipher c1 = Cipher.getInstance("DES/CBC/NoPadding");
				byte[] data = new byte[dataHex.length() / 2];
				byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
				byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);
				// Padding has to run before doFinal, because a NoPadding cipher rejects input that
				// is not a multiple of 8 bytes.
				dataBytes = Padding(dataBytes, padding);
				DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey deskey = keyFactory.generateSecret(desKeySpec);
				IvParameterSpec iv = null;
				
				if (ivHex == null || ivHex.length() == 0)
				{
					iv = new IvParameterSpec(iv_zero);
				}
				else
				{
					byte[] ivByteTmp = StrUtil.hexString2Bytes(ivHex);
					System.arraycopy(iv_zero, 0, ivByteTmp, ivByteTmp.length, 8 - ivByteTmp.length);
					iv = new IvParameterSpec(ivByteTmp);
				}
				
				c1.init(Cipher.ENCRYPT_MODE, deskey, iv);
				byte[] resultBytes = c1.doFinal(dataBytes);
				result = StrUtil.bytes2HexString(resultBytes);
			}
		}
		catch (Exception e)
		{
			result = "";
		}

		return result;
	}

	/**
	 * Single DES ECB encryption of the padded data.
	 */
	protected String DesEnData(String keyHex, String dataHex, PADDING padding)
	{
		String result = "";

		try
		{
			if (keyHex.length() == 16)
			{
				Cipher c1 = Cipher.getInstance("DES/ECB/NoPadding");
				byte[] data = new byte[dataHex.length() / 2];
				byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
				byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);
				dataBytes = Padding(dataBytes, padding);
				DESKeySpec desKeySpec = new DESKeySpec(keyBytes);
				SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
				SecretKey deskey = keyFactory.generateSecret(desKeySpec);
				c1.init(Cipher.ENCRYPT_MODE, deskey);
				byte[] resultBytes = c1.doFinal(dataBytes);
				result = StrUtil.bytes2HexString(resultBytes);
			}
		}
		catch (Exception e)
		{
			result = "";
		}

		return result;
	}

	/**
	 * 3DES CBC encryption. Unlike the other workers, it logs a bad key length before returning
	 * empty.
	 */
	protected String Des2EnData(String keyHex, String dataHex, String ivHex, PADDING padding)
	{
		String result = "";
		try
		{
			if (keyHex.length() != 32)
			{
				result = "";
				System.out.println("Key len error len:" + keyHex.length());
				return result;
			}

			Cipher c1 = Cipher.getInstance("DESede/CBC/NoPadding");
			byte[] key = new byte[24];
			byte[] data = new byte[dataHex.length() / 2];
			byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
			byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);

			System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);
			System.arraycopy(keyBytes, 0, key, keyBytes.length,
					keyBytes.length / 2);

			dataBytes = Padding(dataBytes, padding);
			DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
			SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
			SecretKey deskey = keyFactory.generateSecret(desKeySpec);

			IvParameterSpec iv = null;
			
			if (ivHex == null || ivHex.length() == 0)
			{
				iv = new IvParameterSpec(iv_zero);
			}
			else
			{
				byte[] ivBytesTmp = StrUtil.hexString2Bytes(ivHex);
				System.arraycopy(iv_zero, 0, ivBytesTmp, ivBytesTmp.length, 8 - ivBytesTmp.length);
				iv = new IvParameterSpec(ivBytesTmp);
			}
			
			c1.init(Cipher.ENCRYPT_MODE, deskey, iv);
			byte[] resultBytes = c1.doFinal(dataBytes);
			result = StrUtil.bytes2HexString(resultBytes);
		}
		catch (Exception se)
		{
			System.out.println("Exception error info:" + se.getMessage());
			result = "";
		}

		return result;
	}

	/**
	 * 3DES ECB encryption with the K1 K2 K1 key. A wrong key length returns empty without logging.
	 */
	protected String Des2EnData(String keyHex, String dataHex, PADDING padding)
	{
		String result = "";

		try
		{
			if (keyHex.length() == 32)
			{
				// 取得Cipher对象
				Cipher c1 = Cipher.getInstance("DESede/ECB/NoPadding");
				byte[] key = new byte[24];
				byte[] data = new byte[dataHex.length() / 2];
				byte[] keyBytes = StrUtil.hexString2Bytes(keyHex);
				byte[] dataBytes = StrUtil.hexString2Bytes(dataHex);

				System.arraycopy(keyBytes, 0, key, 0, keyBytes.length);
				System.arraycopy(keyBytes, 0, key, keyBytes.length,
						keyBytes.length / 2);

				dataBytes = Padding(dataBytes, padding);

				DESedeKeySpec desKeySpec = new DESedeKeySpec(key);
				SecretKeyFactory keyFactory = SecretKeyFactory
						.getInstance("DESede");
				SecretKey deskey = keyFactory.generateSecret(desKeySpec);
				c1.init(Cipher.ENCRYPT_MODE, deskey);
				byte[] resultBytes = c1.doFinal(dataBytes);

				result = StrUtil.bytes2HexString(resultBytes);
			}
		}
		catch (Exception e)
		{
			result = "";
		}

		return result;
	}

	/**
	 * Hex-string wrapper around the byte-array Padding, converting with TransUtil rather than
	 * StrUtil.
	 */
	public static String Padding(String src, PADDING padding)
	{
		byte[] bytes = TransUtil.HexString2Bytes(src);

		bytes = Padding(bytes, padding);

		return TransUtil.Bytes2HexString(bytes);
	}

	/**
	 * Appends 0x80 and then zeros up to a multiple of 8. PADDING adds nothing to data that is
	 * already aligned, ALLPADDING always adds 1 to 8 bytes, and NOPADDING returns the same array.
	 */
	protected static byte[] Padding(byte[] src, PADDING padding)
	{
		byte[] dest = null;
		switch (padding)
		{
			case NOPADDING:
				dest = src;
				break;
			case PADDING:
			{
				int len = 0;
				if (src.length % 8 != 0)
				{
					// Example: 5 bytes give len 8, so 80 00 00 is appended.
					len = 8 - (src.length % 8) + src.length;
				}
				else
				{
					len = src.length;
				}
				dest = new byte[len];
				System.arraycopy(src, 0, dest, 0, src.length);
				System.arraycopy(PAD, 0, dest, src.length, len - src.length);
			}
			break;
			case ALLPADDING:
			{
				// Example: 8 bytes give len 16, so a whole block 80 00 00 00 00 00 00 00 is
				// appended. 5 bytes give 8, the same as with PADDING.
				int len = 8 - (src.length % 8) + src.length;
				dest = new byte[len];
				System.arraycopy(src, 0, dest, 0, src.length);
				System.arraycopy(PAD, 0, dest, src.length, len - src.length);
			}
			break;
		}

		return dest;
	}

	/**
	 * Cuts the hex string at the last "80" only when "00" follows it. A trailing "80" with nothing
	 * after it, or one followed by other digits, leaves the string unchanged. Example:
	 * "112233800000" becomes "112233".
	 */
	protected String RemovePadding(String src)
	{
		String result = "";
		int index = src.lastIndexOf("80");
		if (index == -1)
		{
			result = src;
			return result;
		}

		if (index + 4 > src.length())
		{
			result = src;
			return result;
		}

		String nextStr = src.substring(index + 2, index + 4);
		if (nextStr.equals("00"))
		{
			result = src.substring(0, index);
			return result;
		}

		result = src;

		return result;
	}

	/**
	 * Cuts at the last "80" whatever follows it, so "1122338000" and "11223380" both become
	 * "112233". A string with no "80" is returned as is.
	 */
	protected String RemoveAllPadding(String src)
	{
		String result = "";
		int index = src.lastIndexOf("80");
		if (index == -1)
		{
			result = src;
			return result;
		}

		result = src.substring(0, index);

		return result;
	}
}
