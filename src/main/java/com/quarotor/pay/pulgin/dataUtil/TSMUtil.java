/*
 * Computes and checks 3DES CBC MACs over string messages, and wraps AlgoManager's 3DES with F
 * padding for odd-length data. A MAC passes from CalcMac through dataPadding and keyPadding into
 * tdes_cbc_mac, which keeps the last block of tdes_cbc_encrypt's output. VerifyMac recomputes that
 * MAC with the key from KeyManager.getMAK(). DecMapData decrypts one field of a map in place with
 * KeyManager.getSK().
 */
package com.quarotor.pay.pulgin.dataUtil;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TSMUtil 
{
	/**
	 * 计算mac值
	 * @param mackey 计算mac的密钥
	 * @param data 原始数据包
	 * @return
	 */
	public static String CalcMac(String mackey, String data) 
	{
		
		// Length is counted in characters. Data whose length is a multiple of 16 gets a whole
		// extra 16-character block, so a 32-character message becomes 48 characters. Other lengths
		// are padded at byte level by dataPadding instead.
		if((data.length() % 16) == 0)
		{
			data=data + "8000000000000000";
		}
		// 生成key，16字节的algorithm密钥
		byte[] key = ConversionTools.stringToByteArr(mackey);
		byte[] sourceData = ConversionTools.stringToByteArr(data);
		
		// 生成算法初始为 0 字符串
		byte[] algorithm = ConversionTools.stringToByteArr("0000000000000000");
		// 数据块填充
		byte[] datapad = dataPadding(sourceData);
		// 密钥扩展
		byte[] keyPadding = keyPadding(key);

		// mackey must convert to exactly 16 bytes. For any other length keyPadding returns null
		// and building the SecretKeySpec throws, which VerifyMac turns into false.
		byte[] mac = tdes_cbc_mac(keyPadding, datapad, algorithm);

		return ConversionTools.ByteArrayToString(mac, mac.length);
	}

	/**
	 * 校验mac值
	 * @param mac 传送过来的mac
	 * @param data 计算mac的数据内容
	 * @return
	 */
	public static Boolean VerifyMac(String mac, String data)
	{
		boolean isTrue = false;
		try 
		{
			String macFromSet = CalcMac(KeyManager.getMAK(), data);
			// A MAC that differs only in letter case still matches. Any exception during
			// calculation leaves the result false.
			isTrue = macFromSet.equalsIgnoreCase(mac);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		} 
		return isTrue;
	}
	
	/**
	 * 如果长度不是的偶数，在字符串后面添加F
	 * @param input
	 * @return
	 */
	public static String paddingWithF(String input)
	{
		String returnString;
		if (input == null)
		{
			return null;
		}
		else if (input.length() % 2 == 0)
		{
			returnString = input;
		}
		else
		{
			returnString = input + "F";
		}

		return returnString;
	}

	/**
	 * 清除字符串后面补的F
	 * @param input
	 * @return
	 */
	public static String unpaddingWithF(String input)
	{
		String returnString;
		if (input == null)
		{
			returnString = null;
		}
		else if (input.length() % 2 == 1)
		{
			returnString = input;
		}
		else if (input.substring(input.length() - 1).equalsIgnoreCase("F"))
		{
			returnString = input.substring(0, input.length() - 1);
		}
		else
		{
			returnString = input;
		}

		return returnString;
	}

	/**
	 * TDES算法，没有的话长度添F
	 * @param key
	 * @param source
	 * @param isEncrypt
	 * @param isHexKey
	 * @return
	 */
	public static String TDesCryptionWithPaddingF(String key, String source, boolean isEncrypt, Boolean isHexKey)
	{
		String outData;
		// Encryption pads before calling AlgoManager and decryption strips the F afterwards, so
		// the two directions mirror each other under the same key.
		if (isEncrypt)
		{
			//添加F
			outData = AlgoManager.TDesCryption(key, paddingWithF(source), isEncrypt, isHexKey);
		}
		else
		{
			//清除后面f/F并解密
			outData = unpaddingWithF(AlgoManager.TDesCryption(key, source, isEncrypt, isHexKey));
		}
		return outData;
	}

	/**
	 * 0x80+0x00填充数据块
	 * @param sourceData
	 * @return
	 */
	public static byte[] dataPadding(byte[] sourceData)
	{
		int sourceLen = sourceData.length;
		int dataPadLen = 0;
		// For 13 bytes, dataPadLen is 13 + 8 - 5 = 16, with 0x80 at index 13 and zeros at indexes
		// 14 and 15. A length that is already a multiple of 8, including 0, returns the same array
		// untouched.
		if(0 != (sourceLen %8))
		{
			dataPadLen = sourceLen + 8   - sourceLen % 8;
		}
		else
		{
			return sourceData;
		}
		byte[] dataPad = new byte[dataPadLen];
		System.arraycopy(sourceData, 0, dataPad, 0, sourceData.length);
		dataPad[sourceData.length] = (byte) 0x80;
		if(dataPadLen> sourceData.length + 1)
		{
			for(int i = sourceData.length+1; i<dataPadLen; i++)
			{
				dataPad[i] = 0x00;
			}
		}
			
		return dataPad;
	}

	
	/**
	 * 求mac的密码的拓展，8个字节拓展
	 * @param key
	 * @return
	 */
	public static byte[] keyPadding(byte[] key)
	{
		if (key.length != 16)
		{
			return null;
		} else
		{
			// The 24-byte key is the 16 bytes followed by their first 8 bytes again, giving the K1
			// K2 K1 layout that DESede takes for a two-part key.
			byte[] keyPad = new byte[key.length + 8];
			System.arraycopy(key, 0, keyPad, 0, key.length);
			System.arraycopy(key, 0, keyPad, key.length, 8);
			return keyPad;
		}
	}

	/**
	 * 对密钥和数据进行TDES加密，产生mac
	 * @param keyPadding
	 * @param dataPadding
	 * @param algorithm
	 * @return
	 */
	public static byte[] tdes_cbc_mac(byte[] keyPadding, byte[] dataPadding, byte[] algorithm)
	{
		byte[] tdes_cbc_encrypt = tdes_cbc_encrypt(keyPadding, dataPadding, algorithm);
		byte[] mac = new byte[8];
		// The MAC is the final 8-byte cipher block. Input must already be a multiple of 8 bytes
		// because the cipher runs without padding.
		System.arraycopy(tdes_cbc_encrypt, tdes_cbc_encrypt.length - 8, mac, 0, 8);
		return mac;

	}

	public static byte[] tdes_cbc_encrypt(byte[] keyPadding, byte[] dataPadding, byte[] algorithm)
	{
		SecretKey key;
		Cipher cipher;
		byte[] data = null;

		AlgorithmParameterSpec algoparams = new IvParameterSpec(algorithm);
		key = new SecretKeySpec(keyPadding, "DESede");
		try
		{
			// Each failure below is only printed, so data stays null whenever doFinal does not
			// complete.
			cipher = Cipher.getInstance("DESede/CBC/NoPadding");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			cipher = null;
		} catch (NoSuchPaddingException e1) {
			e1.printStackTrace();
			cipher = null;
		}
		try {
			cipher.init(Cipher.ENCRYPT_MODE, key, algoparams);
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}

		try 
		{
			data = cipher.doFinal(dataPadding);
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		}
		return data;
	}

	
	/**
	 * 进行解密。是否utf8编码，是否有添加F
	 * @param dataJson
	 * @param dataName
	 * @param isUTF8
	 * @param flagPadding
	 * @return
	 */
	public static Map<String, Object> DecMapData(Map<String, Object> dataJson, String dataName, Boolean isUTF8, Boolean flagPadding)
	{
		try
		{
			// A non-String value makes this cast throw, and the catch below then stores an empty
			// string in the map.
			String temp = (String) dataJson.get(dataName);
			if (temp == null)
			{
				return dataJson;
			}
			else if (temp.equals(""))
			{
				return dataJson;
			}
			else
			{
				// flagPadding selects the decrypt path that strips a trailing F. Either result is
				// upper-cased before the optional UTF8 conversion.
				if(flagPadding)
				{
					temp = TSMUtil.TDesCryptionWithPaddingF(KeyManager.getSK(), temp, false, false).toUpperCase();
				}
				else
				{
					temp = AlgoManager.TDesCryption(KeyManager.getSK(), temp, false, false).toUpperCase();
				}
				if(isUTF8)
				{
					temp = ConversionTools.UTF82String(temp);
				}
				// The caller's map is changed in place and also returned. On any failure the field
				// is set to "" rather than removed.
				dataJson.put(dataName, temp);
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			dataJson.put(dataName, "");
		}
		return dataJson;
	}
}
